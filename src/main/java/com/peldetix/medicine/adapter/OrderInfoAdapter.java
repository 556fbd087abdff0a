/*
 * Shows order lines in a RecyclerView. Lines whose item type is "sku" get a plain product row, and
 * all others get a combo row holding a nested RecyclerView of their component SKUs plus two
 * prices. The adapter keeps its own list, which addDatas replaces or extends. Each change is
 * reported with range notifications and followed by a scroll on the RecyclerView given to the
 * constructor. Spec text for both row kinds is made by joining spec values with ";", and the load
 * callbacks only toggle a loading flag.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetix.medicine.R;
import com.peldetix.medicine.listener.OnLoadMoreLisener;
import com.peldetix.medicine.lzy.bean.ComProductBean;
import com.peldetix.medicine.lzy.bean.ComboItemBean;
import com.peldetix.medicine.lzy.bean.MyOrderItem;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Adapter
 * 包含：普通商品SKU(type=sku) 与 项目组合商品(type!=sku)
 */
public class OrderInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnLoadMoreLisener {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_COMBO = 1;

    private Context mContext;
    /**
     * addDatas copies element references into this list, so later changes to a caller's list do
     * not change the rows.
     */
    private ArrayList<MyOrderItem> mLists = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Used only to scroll after the data changes.
     */
    private RecyclerView mRecyclerView;

    public OrderInfoAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = mInflater.inflate(R.layout.item_order_content, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_COMBO) {
            view = mInflater.inflate(R.layout.item_combo_order_content, null);
            holder = new ComboHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both row kinds read the same nested item; getItemViewType has already dereferenced it to
        // read its type.
        MyOrderItem item = mLists.get(position);
        MyOrderItem.Item bean = item.getItem();
        if (holder instanceof ItemHolder) {

            ItemHolder itemHolder = (ItemHolder) holder;

            // The spec values are joined, for example "Red;L".
            itemHolder.tvDes.setText(generalSpec(bean));
            itemHolder.tvName.setText(bean.getName());
            itemHolder.tvNum.setText(mContext.getString(R.string.x_num_type, String.valueOf(item.getQuantity())));
            itemHolder.tvPrice.setText(mContext.getString(R.string.money_type, bean.getSalesPrice()));

            // With no image, the cover is cleared, so a recycled holder does not keep the previous
            // row's picture.
            if (bean.getImage() != null) {
                Glide.with(mContext).load(ImageUtils.getImgUrl(bean.getImage().getId(), bean.getImage().getExt()))
                        .error(R.mipmap.default_pet_info_icon)
                        .into(itemHolder.imgCover);
            } else {
                Glide.clear(itemHolder.imgCover);
            }

        } else if (holder instanceof ComboHolder) {

            ComboHolder itemHolder = (ComboHolder) holder;

            itemHolder.tvName.setText(bean.getName());
            itemHolder.tvBuyNum.setText(mContext.getString(R.string.x_num_type, String.valueOf(item.getQuantity())));

            List<ComProductBean> combos = bean.getSkus();
            List<ComboItemBean> list = new ArrayList<>();
            double salesPrice = 0;
            double comboPrice = 0;
            // Builds one child row per SKU and sums their sale prices as the original price, e.g.
            // 12.5 + 7.5 shows 20.00. A non-numeric price throws NumberFormatException.
            for (ComProductBean unit : combos) {

                // When a SKU has no image, comboUrl is left unset, and the child bind still passes
                // that value to Glide.
                ComboItemBean comboItemBean = new ComboItemBean();

                if (unit.getImage() != null)
                    comboItemBean.setComboUrl(ImageUtils.getImgUrl(unit.getImage().getId(), unit.getImage().getExt()));

                comboItemBean.setSkusName(unit.getName());
                comboItemBean.setCombo_spec(generalSpec(unit));
                list.add(comboItemBean);

                salesPrice+= Double.valueOf(unit.getSalesPrice());
            }
            // The combo's own price is the price charged, shown beside the struck-through sum of
            // its parts.
            comboPrice+= Double.valueOf(bean.getSalesPrice());

            // Both prices are shown to two decimals, for example a combo price of 15 shows as
            // "15.00".
            itemHolder.tvComboPrice.setText(mContext.getString(R.string.money_type, String.format("%.2f", comboPrice)));
            itemHolder.tvSalePrice.setText(mContext.getString(R.string.money_type, String.format("%.2f", salesPrice)));
            // A new child adapter, layout manager and animator are attached on every bind, so the
            // nested rows always match this item's SKUs.
            ItemsAdapter mAdapter = new ItemsAdapter(list);
            itemHolder.rvCombo.setHasFixedSize(true);
            itemHolder.rvCombo.setAdapter(mAdapter);
            itemHolder.rvCombo.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            itemHolder.rvCombo.setItemAnimator(new DefaultItemAnimator());

        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public int getItemViewType(int position) {

        MyOrderItem dataBean = mLists.get(position);

        // The comparison is exact and case-sensitive, so "SKU" or any other value gives
        // TYPE_COMBO. The type must not be null.
        return dataBean.getItem().getType().equals("sku") ? TYPE_ITEM : TYPE_COMBO;
    }

    public void addDatas(List<MyOrderItem> list) {
        // Replaces everything: for 3 old items and 5 new ones, this reports removed(0, 3), then
        // inserted(0, 5), then scrolls to the top.
        int size = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0,size);

        mLists.addAll(list);
        notifyItemRangeInserted(0, list.size());
        mRecyclerView.scrollToPosition(0);

    }

    public void addDatas(List<MyOrderItem> list, boolean isAppend) {
        if (!isAppend) {
            addDatas(list);
        } else {
            // The new items go in after the current last element.
            int index = mLists.size();
            mLists.addAll(index, list);
            notifyItemRangeInserted(index, list.size());
            mRecyclerView.scrollToPosition(index);
        }
    }

    public void clearDatas() {
        // The count is taken before clearing so the removal range covers every old row.
        int size = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public void onLoadStart() {
        // Calling this again while already loading leaves the flag true.
        if (!isLoading) {
            isLoading = true;
        }
    }

    @Override
    public void onLoadFinish() {
        if (isLoading) {
            isLoading = false;
        }
    }

    /**
     * Set by the load callbacks and read only by getLoadingMoreItemPosition.
     */
    private boolean isLoading;

    private int getLoadingMoreItemPosition() {
        // For example, with 8 items while loading this gives 7, the last position; when not
        // loading it gives -1.
        return isLoading ? getItemCount() - 1 : -1;
    }

    /**
     * 子条目
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_allorder_pic)
        ImageView imgCover;
        @BindView(R.id.tv_description)
        TextView tvDes;
        @BindView(R.id.tv_item_allorder_title)
        TextView tvName;
        @BindView(R.id.tv_item_allorder_item_num)
        TextView tvNum;
        @BindView(R.id.tv_item_allorder_item_price)
        TextView tvPrice;

        View mCardView;

        public ItemHolder(View itemView) {
            super(itemView);
            mCardView = itemView;
            // The fields are filled only here, and binding fails if any required view is missing
            // from item_order_content.
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * Holder for one SKU row inside a combo. The storage view is hidden, so only the picture,
     * title and spec appear.
     */
    class MyChildHolderContent extends RecyclerView.ViewHolder {
        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemNum;
        private TextView tvSpec;


        public MyChildHolderContent(View view) {
            super(view);
            ivAllOrderItemPic = (ImageView) view.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = (TextView) view.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemNum = (TextView) view.findViewById(R.id.tv_item_storage);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            tvAllOrderItemNum.setVisibility(View.GONE);
        }
    }

    /**
     * 组合项目
     */
    class ComboHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvBuyNum;
        private TextView tvComboPrice;
        private TextView tvSalePrice;
        private RecyclerView rvCombo;

        public ComboHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvBuyNum = (TextView) view.findViewById(R.id.tv_buy_num);
            tvComboPrice = (TextView) view.findViewById(R.id.tv_now_price);
            tvSalePrice = (TextView) view.findViewById(R.id.tv_before_price);
            rvCombo = (RecyclerView) view.findViewById(R.id.rv_combo);
            tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Child adapter for a combo's SKUs. It is an inner class so it can use the outer mContext, and
     * it reads the list built in the outer bind without copying it.
     */
    class ItemsAdapter extends RecyclerView.Adapter<MyChildHolderContent> {
        private List<ComboItemBean> items;

        public ItemsAdapter(List<ComboItemBean> items) {
            this.items = items;
        }

        @Override
        public MyChildHolderContent onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_combo_child_content, parent, false);
            return new MyChildHolderContent(v);
        }

        @Override
        public void onBindViewHolder(MyChildHolderContent holder, int position) {
            ComboItemBean item = items.get(position);

            holder.tvAllOrderItemTitle.setText(item.getSkusName());
            holder.tvSpec.setText(item.getCombo_spec());
            // Glide shows the default icon if the image fails to load.
            Glide.with(mContext).load(item.getComboUrl())
                    .error(R.mipmap.default_pet_info_icon)
                    .into(holder.ivAllOrderItemPic);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Joins the spec values with ";" and adds no trailing separator, so ["Red", "L"] gives
     * "Red;L", one value gives that value, and an empty list gives "".
     */
    private String generalSpec(MyOrderItem.Item been) {
        StringBuilder spec = new StringBuilder();
        List<MyOrderItem.Item.Specs> list = been.getSpecs();
        for (int j = 0; j < list.size(); j++) {
            spec.append(list.get(j).getValue());
            if (j < list.size() - 1)
                spec.append(";");
        }
        return spec.toString();
    }

    /**
     * Does the same join for a combo's SKU, so child rows format specs the same way as plain rows.
     */
    private String generalSpec(ComProductBean unit) {
        StringBuilder spec = new StringBuilder();
        List<ComProductBean.Spec> list = unit.getSpecs();
        for (int j = 0; j < list.size(); j++) {
            spec.append(list.get(j).getValue());
            if (j < list.size() - 1)
                spec.append(";");
        }
        return spec.toString();
    }
}
