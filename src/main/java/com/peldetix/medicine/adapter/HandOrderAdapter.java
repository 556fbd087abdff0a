/*
 * Lists the held orders with their creation time, item count and total, and each order carries a
 * nested list of its lines. The lines come from a map keyed by the order's link id, built by the
 * caller. Each bind looks up that order's lines and gives them to a new ItemsAdapter in the row's
 * inner RecyclerView. Taking an order writes its lines through DBOrderManager, removes the held
 * order through DBHandOrderManager by the same link id, then finishes the hosting Activity. The
 * context given must be that Activity, since the click casts it.
 */
package com.peldetix.medicine.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.db.DBHandOrderManager;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * The held orders ("挂单"), each with its lines and total. Taking one puts its lines back into
 * the cart, drops the held order and closes the screen; the cart screen reloads on resume.
 */
public class HandOrderAdapter extends RecyclerView.Adapter<HandOrderAdapter.MyViewHolder> {

    private Context mContext;
    private List<HandOrderBean> mDatas;
    /**
     * Keys must match each HandOrderBean's link id, because both the lookup at bind time and the
     * delete on take use it.
     */
    private Map<String, List<HandItemBean>> mItems;

    public HandOrderAdapter(Context context, List<HandOrderBean> data, Map<String, List<HandItemBean>> items) {
        mContext = context;
        mDatas = data;
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hand_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HandOrderBean bean = mDatas.get(position);
        final List<HandItemBean> items = mItems.get(bean.getLinkId());
        holder.tvTime.setText(DateUtil.getAllString(bean.getCreateTime()));
        holder.tvNum.setText(mContext.getString(R.string.order_total_num, bean.getSubNum()));
        // The subtotal is turned into a double and rounded to two decimals before the money_type
        // format, so 12.5 shows as 12.50.
        holder.tvTotal.setText(mContext.getString(R.string.money_type, String.format("%.2f", Double.valueOf(bean.getSubPrice()))));
        // A fresh child adapter on each bind, so a recycled row shows the lines of the order now
        // bound to it, not of the order it showed before.
        holder.rvChild.setAdapter(new ItemsAdapter(items));
        holder.rvChild.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        holder.btTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the lines back into the order table before the held copy is deleted by link
                // id; both calls use the items and link id captured when this row was bound.
                new DBOrderManager().insertAll(items);
                new DBHandOrderManager().deleteAll(bean.getLinkId());
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tvNum, tvTotal, btTake;
        private RecyclerView rvChild;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNum = (TextView) itemView.findViewById(R.id.total_order_num);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_item_allorder_total);
            btTake = (TextView) itemView.findViewById(R.id.bt_take);
            rvChild = (RecyclerView) itemView.findViewById(R.id.child_rv);
        }
    }

    /**
     * The lines of one held order. A line with a combo price is a combo: it shows the combo's
     * name and price, its parts' specs and its first part's picture.
     */
    class ItemsAdapter extends RecyclerView.Adapter<MyChildHolder> {

        private List<HandItemBean> items;

        public ItemsAdapter(List<HandItemBean> items) {
            this.items = items;
        }

        @Override
        public MyChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, parent, false);
            return new MyChildHolder(view);
        }

        @Override
        public void onBindViewHolder(MyChildHolder holder, int position) {
            HandItemBean item = items.get(position);
            // A null combo price marks a single-SKU line; any non-null value, including zero,
            // makes the line a combo.
            if (item.getComboPrice() == null) {
                holder.tvName.setText(item.getSkuName());
                holder.tvDes.setText(item.getSpec());
                holder.tvPrice.setText(mContext.getString(R.string.money_type, item.getSalesPrice()));
                Glide.with(mContext).load(ImageUtils.getImgUrl(item.getImageId(), item.getImageEXT())).error(R.mipmap.default_pet_info_icon).into(holder.imgCover);
            } else {
                holder.tvName.setText(item.getComboName());
                holder.tvDes.setText(item.getComboSpec());
                holder.tvPrice.setText(mContext.getString(R.string.money_type, item.getComboPrice()));
                // The combo URL is a comma-separated list and only its first entry is loaded, so
                // "u1,u2" loads u1; a string without commas loads as a whole.
                Glide.with(mContext).load(item.getComboUrl().split(",")[0]).error(R.mipmap.default_pet_info_icon).into(holder.imgCover);
            }
            // Both kinds of line show their quantity through the x_num_type format.
            holder.tvNum.setText(mContext.getString(R.string.x_num_type, item.getBuyNum()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class MyChildHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        private TextView tvName, tvDes, tvPrice, tvNum;

        public MyChildHolder(View itemView) {
            super(itemView);
            imgCover = (ImageView) itemView.findViewById(R.id.iv_item_allorder_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_allorder_title);
            tvDes = (TextView) itemView.findViewById(R.id.tv_description);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_allorder_item_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_item_allorder_item_num);
        }
    }
}
