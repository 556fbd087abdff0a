/*
 * Shows a list of orders, each as a card whose header gives the order number, staff name, payment,
 * line-item count and creation time, and whose body is a nested list of that order's items.
 * onBindViewHolder builds a fresh ItemsAdapter for every card. ItemsAdapter picks a single-item or
 * combo row for each entry, and a combo row in turn gets a ComboItemsAdapter fed with
 * ComboItemBean rows built from the combo's parts. All nested adapters inflate through the outer
 * mContext and share the two generalSpec helpers. Tapping a card opens the order details only when
 * Config.PHARMACY_MANAGER is set.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.ComProductBean;
import com.peldetix.medicine.lzy.bean.ComboItemBean;
import com.peldetix.medicine.lzy.bean.MyOrderItem;
import com.peldetix.medicine.lzy.bean.OrderMangerBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.views.activitys.OrderInfoActivity;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerAdapter extends RecyclerView.Adapter<OrderManagerAdapter.MyViewHolder> {

    /**
     * The list handed to the constructor is kept as is, not copied, so refresh and add also change
     * the caller's list, and getItemCount reads its size directly.
     */
    private List<OrderMangerBean> mDatas;
    /**
     * Shared by every nested adapter and holder for inflation, string resources, image loading and
     * starting the details screen.
     */
    private Context mContext;

    public OrderManagerAdapter(List<OrderMangerBean> data, Context context) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_manager, null);
        MyViewHolder viewHolderLayout = new MyViewHolder(view);
        return viewHolderLayout;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final OrderMangerBean orderMangerBean = mDatas.get(position);

        // The id is turned into an Integer and zero-padded to eight digits before it goes into the
        // order_id string, so id 42 shows as 00000042; an id longer than eight digits is shown in
        // full.
        holder.tvAllOrderItemid.setText(mContext.getString(R.string.order_id, String.format("%08d", Integer.valueOf(orderMangerBean.getId()))));
        holder.tvAllOrderDoctor.setText(mContext.getString(R.string.order_doctor, orderMangerBean.getStaff().getName()));
        holder.tvAllOrderMoney.setText(mContext.getString(R.string.money_type, orderMangerBean.getPayment()));
        // The count is the number of line items, not the sum of their quantities: two lines with
        // quantities 3 and 1 show 2.
        holder.tvAllOrderNum.setText(mContext.getString(R.string.order_total_num, orderMangerBean.getItems().size() + ""));
        // The creation time is formatted by DateUtil and shown in the view bound to the
        // tv_item_allorder_state id.
        holder.tvAllOrderTime.setText(DateUtil.getHtoMinuteArray(orderMangerBean.getCreateAt()));

        List<MyOrderItem> items = orderMangerBean.getItems();

        // A new child adapter and layout manager are set on every bind, so a recycled card never
        // keeps the previous order's items.
        ItemsAdapter mAdapter = new ItemsAdapter(items);
        holder.rvChild.setHasFixedSize(true);
        holder.rvChild.setAdapter(mAdapter);
        holder.rvChild.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        holder.rvChild.setItemAnimator(new DefaultItemAnimator());
        // The listener is replaced on each bind and captures this position's order, so a tap opens
        // the order the card currently shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For non-managers a toast is shown and no screen opens.
                if (!Config.PHARMACY_MANAGER) {
                    ToastUtil.showMessage("只有店长才能查看详情");
                    return;
                }
                // With no customer, the member_mobile extra is sent as null; otherwise it carries
                // the customer's name.
                String customerName = null;
                if (orderMangerBean.getCustomer() != null) {
                    customerName = orderMangerBean.getCustomer().getName();
                }
                mContext.startActivity(new Intent(mContext, OrderInfoActivity.class).putExtra("id", orderMangerBean.getId()).putExtra("member_mobile", customerName));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the contents. The old rows are cleared, and because the list is then empty,
     * inserting at index 0 keeps the new rows in their given order; notifyDataSetChanged then
     * redraws every card.
     */
    public void refresh(List<OrderMangerBean> data) {
        if (mDatas != null && mDatas.size() != 0) {
            mDatas.clear();
        }
        mDatas.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so 10 orders plus 5 gives rows 0 to 14, and then the whole
     * list is redrawn rather than only the new range.
     */
    public void add(List<OrderMangerBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one order card; mView is the card root and receives the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llAllOrderItem;
        private TextView tvAllOrderItemid;
        private RecyclerView rvChild;
        private TextView tvAllOrderNum;
        private TextView tvAllOrderTime;
        private TextView tvAllOrderMoney;
        private TextView tvAllOrderDoctor;
        private View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            llAllOrderItem = (LinearLayout) itemView.findViewById(R.id.ll_item_allorder_header);
            tvAllOrderItemid = (TextView) itemView.findViewById(R.id.tv_item_allorder_orderid);
            tvAllOrderNum = (TextView) itemView.findViewById(R.id.total_order_num);
            tvAllOrderTime = (TextView) itemView.findViewById(R.id.tv_item_allorder_state);
            tvAllOrderMoney = (TextView) itemView.findViewById(R.id.tv_item_allorder_total);
            tvAllOrderDoctor = (TextView) itemView.findViewById(R.id.tv_item_allorder_submit);
            rvChild = (RecyclerView) itemView.findViewById(R.id.child_rv);
        }
    }

    /**
     * Lists the items of one order in the order's own item order, with getItemViewType deciding
     * which of the two holders each row uses.
     */
    class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MyOrderItem> items;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_COMBO = 1;

        public ItemsAdapter(List<MyOrderItem> list) {
            items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only the two types checked below, so holder is never left
            // null.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, parent, false);
                holder = new MyChildHolderContent(view);
            } else if (viewType == TYPE_COMBO) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_combo_order_content, null);
                holder = new ComboHolder(view);
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyOrderItem item = items.get(position);
            MyOrderItem.Item bean = item.getItem();
            if (holder instanceof MyChildHolderContent) {
                MyChildHolderContent itemHolder = (MyChildHolderContent) holder;
                // The description line is the item's spec values joined by semicolons.
                itemHolder.tvAllOrderItemDes.setText(generalSpec(bean));
                itemHolder.tvAllOrderItemTitle.setText(item.getItem().getName());

                itemHolder.tvAllOrderItemNum.setText(mContext.getString(R.string.x_num_type, String.valueOf(item.getQuantity())));

                itemHolder.tvAllOrderItemPrice.setText(mContext.getString(R.string.money_type, bean.getSalesPrice()));
                // With no image the picture is cleared, so a recycled holder does not show the
                // previous picture.
                if (bean.getImage() != null) {
                    Glide.with(mContext).load(ImageUtils.getImgUrl(bean.getImage().getId(), bean.getImage().getExt())).error(R.mipmap.default_pet_info_icon).into(itemHolder.ivAllOrderItemPic);
                } else {
                    Glide.clear(itemHolder.ivAllOrderItemPic);
                }

            } else if (holder instanceof ComboHolder) {
                ComboHolder itemHolder = (ComboHolder) holder;
                itemHolder.tvName.setText(bean.getName());
                itemHolder.tvBuyNum.setText(mContext.getString(R.string.x_num_type, String.valueOf(item.getQuantity())));

                // Each part of the combo becomes one ComboItemBean with its image URL (left unset
                // when the part has no image), its name and its joined spec, and each part's sales
                // price is added to salesPrice.
                List<ComProductBean> units = bean.getSkus();
                List<ComboItemBean> list = new ArrayList<ComboItemBean>();
                double salesPrice = 0.0;
                double comboPrice = 0.0;
                for (ComProductBean unit : units) {
                    ComboItemBean comboItemBean = new ComboItemBean();
                    if (unit.getImage() != null) {
                        comboItemBean.setComboUrl(ImageUtils.getImgUrl(unit.getImage().getId(), unit.getImage().getExt()));
                    }
                    comboItemBean.setSkusName(unit.getName());
                    comboItemBean.setCombo_spec(generalSpec(unit));
                    list.add(comboItemBean);
                    salesPrice += Double.valueOf(unit.getSalesPrice());
                }
                comboPrice += Double.valueOf(bean.getSalesPrice());
                // salesPrice is the sum of the parts' own prices and comboPrice is the combo's
                // price. With parts at 12.5 and 7.5 and a combo at 18, the row shows 18.00 as the
                // current price and 20.00 struck through.
                itemHolder.tvComboPrice.setText(mContext.getString(R.string.money_type, String.format("%.2f", comboPrice)));
                itemHolder.tvSalePrice.setText(mContext.getString(R.string.money_type, String.format("%.2f", salesPrice)));
                // The parts list is rebuilt on every bind and given to a fresh ComboItemsAdapter,
                // which replaces whatever a recycled holder showed.
                ComboItemsAdapter mAdapter = new ComboItemsAdapter(list);
                itemHolder.rvCombo.setHasFixedSize(true);
                itemHolder.rvCombo.setAdapter(mAdapter);
                itemHolder.rvCombo.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
                itemHolder.rvCombo.setItemAnimator(new DefaultItemAnimator());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            MyOrderItem dataBean = items.get(position);
            // Only the type "sku" gives a single-item row; any other type string is drawn as a
            // combo.
            return dataBean.getItem().getType().equals("sku") ? TYPE_ITEM : TYPE_COMBO;
        }
    }

    /**
     * Joins the spec values with a semicolon between each pair and none at the end. Values Red and
     * 500mg give "Red;500mg", a single value gives just that value, and no specs give an empty
     * string.
     */
    private String generalSpec(MyOrderItem.Item been) {
        StringBuilder spec = new StringBuilder();
        List<MyOrderItem.Item.Specs> list = been.getSpecs();
        for (int j = 0; j < list.size(); j++) {
            spec.append(list.get(j).getValue());
            if (j < list.size() - 1) {
                spec.append(";");
            }
        }
        return spec.toString();
    }

    /**
     * Same joining as the other generalSpec, applied to a combo part's specs.
     */
    private String generalSpec(ComProductBean unit) {
        StringBuilder spec = new StringBuilder();
        List<ComProductBean.Spec> list = unit.getSpecs();
        for (int j = 0; j < list.size(); j++) {
            spec.append(list.get(j).getValue());
            if (j < list.size() - 1) {
                spec.append(";");
            }
        }
        return spec.toString();
    }

    /**
     * Holder for a single-item row inside an order card.
     */
    class MyChildHolderContent extends RecyclerView.ViewHolder {

        private LinearLayout llAllOrderItem;
        private TextView tvAllOrderItemDes;
        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemPrice;
        private TextView tvAllOrderItemNum;

        public MyChildHolderContent(View itemView) {
            super(itemView);
            llAllOrderItem = itemView.findViewById(R.id.ll_item_allorder);
            tvAllOrderItemDes = itemView.findViewById(R.id.tv_description);
            ivAllOrderItemPic = itemView.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = itemView.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemPrice = itemView.findViewById(R.id.tv_item_allorder_item_price);
            tvAllOrderItemNum = itemView.findViewById(R.id.tv_item_allorder_item_num);
        }
    }

    /**
     * Holder for a combo row. The before-price view gets the strike-through flag once, when the
     * holder is created, so the flag stays in place when the holder is reused.
     */
    class ComboHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvBuyNum;
        private TextView tvComboPrice;
        private TextView tvSalePrice;
        private RecyclerView rvCombo;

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
     * Lists the parts of one combo from the ComboItemBean rows prepared in
     * ItemsAdapter.onBindViewHolder.
     */
    class ComboItemsAdapter extends RecyclerView.Adapter<ComboChildHolder> {

        private List<ComboItemBean> items;

        public ComboItemsAdapter(List<ComboItemBean> list) {
            items = list;
        }

        @Override
        public ComboChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_combo_child_content, parent, false);
            return new ComboChildHolder(view);
        }

        @Override
        public void onBindViewHolder(ComboChildHolder holder, int position) {
            ComboItemBean item = items.get(position);
            holder.tvAllOrderItemTitle.setText(item.getSkusName());

            // If the load fails, the default icon is shown.
            Glide.with(mContext).load(item.getComboUrl()).error(R.mipmap.default_pet_info_icon).into(holder.ivAllOrderItemPic);
            holder.tvSpec.setText(item.getCombo_spec());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    class ComboChildHolder extends RecyclerView.ViewHolder {

        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemNum;
        private TextView tvSpec;

        public ComboChildHolder(View itemView) {
            super(itemView);
            ivAllOrderItemPic = itemView.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = itemView.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemNum = itemView.findViewById(R.id.tv_item_storage);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            // The storage view of the part layout is hidden, so a part row shows only its picture,
            // name and spec.
            tvAllOrderItemNum.setVisibility(View.GONE);
        }
    }
}
