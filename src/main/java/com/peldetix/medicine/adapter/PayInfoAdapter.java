/*
 * Shows the items of an order being paid for, either as plain item rows or as combo rows that
 * carry a nested list of their parts. getItemViewType treats a bean with a null combo price as a
 * plain item. For a combo, onBindViewHolder splits three comma-separated strings into
 * ComboItemBean rows for the inner ItemsAdapter. addDatas and clearDatas change the shared list
 * and report exact ranges to RecyclerView. addDatas also scrolls through the RecyclerView captured
 * in onAttachedToRecyclerView, so it needs the adapter to be attached first.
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
import com.peldetix.medicine.lzy.bean.ComboItemBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PayInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept as is, so
     * changes made here also change the caller's list.
     */
    private List<OrderItemBean> mLists = new ArrayList<>();
    private boolean isLoading;
    private LayoutInflater mInflater;
    /**
     * Set only in onAttachedToRecyclerView and used for scrolling in addDatas.
     */
    private RecyclerView mRecyclerView;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_COMBO = 1;

    public PayInfoAdapter(Context context, List<OrderItemBean> list) {
        mContext = context;
        mLists = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_order_content, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_COMBO) {
            View view = mInflater.inflate(R.layout.item_combo_order_content, null);
            holder = new ComboHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderItemBean bean = mLists.get(position);
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // A plain row shows price, spec text, name, quantity and a cover image; if the image
            // fails to load, the default icon is shown.
            itemHolder.tvPrice.setText(mContext.getString(R.string.money_type, bean.getSalesPrice()));
            itemHolder.tvDes.setText(bean.getSpec());
            itemHolder.tvName.setText(bean.getSkuName());
            itemHolder.tvNum.setText(mContext.getString(R.string.x_num_type, bean.getBuyNum()));
            Glide.with(mContext).load(ImageUtils.getImgUrl(bean.getImageId(), bean.getImageEXT())).error(R.mipmap.default_pet_info_icon).into(itemHolder.imgCover);
        } else if (holder instanceof ComboHolder) {
            ComboHolder itemHolder = (ComboHolder) holder;
            // The combo price is shown as the current price, and the sales price goes into the
            // struck-through view.
            itemHolder.tvComboPrice.setText(mContext.getString(R.string.money_type, bean.getComboPrice()));
            itemHolder.tvSalePrice.setText(mContext.getString(R.string.money_type, bean.getSalesPrice()));
            itemHolder.tvName.setText(bean.getComboName());
            itemHolder.tvBuyNum.setText(mContext.getString(R.string.x_num_type, bean.getBuyNum()));

            // combo parts come as comma-separated parallel lists
            String arrayUrl = bean.getComboUrl();
            String arrayName = bean.getSkusName();
            String arraySpec = bean.getComboSpec();
            // The number of child rows comes from the URL list, so the name and spec lists must
            // hold at least as many entries. For example, "a.jpg,b.jpg", "A,B" and "x,y" give two
            // rows, (a.jpg, A, x) and (b.jpg, B, y). String.split drops trailing empty entries, so
            // "a.jpg," counts as one.
            String[] url = arrayUrl.split(",");
            String[] name = arrayName.split(",");
            String[] spec = arraySpec.split(",");
            List<ComboItemBean> list = new ArrayList<>();
            for (int i = 0; i < url.length; i++) {
                ComboItemBean comboItemBean = new ComboItemBean();
                comboItemBean.setComboUrl(url[i]);
                comboItemBean.setSkusName(name[i]);
                comboItemBean.setCombo_spec(spec[i]);
                list.add(comboItemBean);
            }
            // A fresh inner adapter is set on every bind, so a reused combo row never keeps the
            // previous combo's parts.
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
        OrderItemBean dataBean = mLists.get(position);
        // A null combo price marks a plain item; any non-null value makes a combo row.
        return dataBean.getComboPrice() == null ? TYPE_ITEM : TYPE_COMBO;
    }

    /**
     * Replaces the whole list, reporting the removed old range before the inserted new one. With 5
     * old rows and 3 new ones, rows 0 to 4 are reported removed and rows 0 to 2 inserted, and then
     * the view scrolls to the top.
     */
    public void addDatas(List<OrderItemBean> list) {
        int size = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0, size);
        mLists.addAll(list);
        notifyItemRangeInserted(0, list.size());
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * With isAppend false, this is the full replace above.
     */
    public void addDatas(List<OrderItemBean> list, boolean isAppend) {
        if (!isAppend) {
            addDatas(list);
        } else {
            // The new items go in after the last row.
            int index = mLists.size();
            // With 10 rows and 4 new ones, the new rows take positions 10 to 13 and the view
            // scrolls to 10, the first of them.
            mLists.addAll(index, list);
            notifyItemRangeInserted(index, list.size());
            mRecyclerView.scrollToPosition(index);
        }
    }

    /**
     * Empties the list and reports the removed range without scrolling, so it does not need
     * mRecyclerView.
     */
    public void clearDatas() {
        int size = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0, size);
    }

    class ComboHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvBuyNum;
        private TextView tvComboPrice;
        private TextView tvSalePrice;
        private RecyclerView rvCombo;

        /**
         * The before-price view gets the strike-through flag once, at creation, and keeps it
         * across reuse.
         */
        public ComboHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvBuyNum = itemView.findViewById(R.id.tv_buy_num);
            tvComboPrice = itemView.findViewById(R.id.tv_now_price);
            tvSalePrice = itemView.findViewById(R.id.tv_before_price);
            rvCombo = itemView.findViewById(R.id.rv_combo);
            tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
    }

    /**
     * Lists the parts of one combo from the ComboItemBean rows built in onBindViewHolder.
     */
    class ItemsAdapter extends RecyclerView.Adapter<PayInfoAdapter.MyChildHolderContent> {

        private List<ComboItemBean> items;

        public ItemsAdapter(List<ComboItemBean> list) {
            items = list;
        }

        @Override
        public PayInfoAdapter.MyChildHolderContent onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_combo_child_content, parent, false);
            return new PayInfoAdapter.MyChildHolderContent(view);
        }

        @Override
        public void onBindViewHolder(PayInfoAdapter.MyChildHolderContent holder, int position) {
            ComboItemBean item = items.get(position);
            holder.tvAllOrderItemTitle.setText(item.getSkusName());
            holder.tvSpec.setText(item.getCombo_spec());
            // Each part's image is loaded from its split URL, with the default icon shown on
            // failure.
            Glide.with(mContext).load(item.getComboUrl()).error(R.mipmap.default_pet_info_icon).into(holder.ivAllOrderItemPic);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    class MyChildHolderContent extends RecyclerView.ViewHolder {

        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemNum;
        private TextView tvSpec;

        public MyChildHolderContent(View itemView) {
            super(itemView);
            ivAllOrderItemPic = itemView.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = itemView.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemNum = itemView.findViewById(R.id.tv_item_storage);
            tvSpec = itemView.findViewById(R.id.tv_spec);
            // The storage view of the part layout is hidden, so a part shows only its picture,
            // name and spec.
            tvAllOrderItemNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView that both addDatas methods scroll.
        mRecyclerView = recyclerView;
    }

    /**
     * Plain-item holder whose annotated fields are filled by ButterKnife.bind in the constructor;
     * the fields are not private, so the binding class can assign them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_allorder_pic)
        ImageView imgCover;
        @BindView(R.id.tv_item_allorder_item_price)
        TextView tvPrice;
        @BindView(R.id.tv_item_allorder_title)
        TextView tvName;
        @BindView(R.id.tv_item_allorder_item_num)
        TextView tvNum;
        @BindView(R.id.tv_description)
        TextView tvDes;
        /**
         * The row's root view.
         */
        View mCardView;

        public ItemHolder(final View itemView) {
            super(itemView);
            mCardView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
