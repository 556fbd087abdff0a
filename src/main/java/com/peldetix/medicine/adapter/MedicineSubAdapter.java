/*
 * Lists goods in one row layout with brand logo, brand name, name and minimum and maximum price.
 * Tapping a row's buy button posts a message with code 300 and the goods id to the Handler given
 * through setHandler; with no handler set, the tap does nothing. The data list is the caller's own
 * object, changed in place by clear, refresh and add.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.GoodManagerBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MedicineSubAdapter extends RecyclerView.Adapter<MedicineSubAdapter.MyViewHolderContent> {

    private Context context;
    /**
     * The caller's list itself, changed in place by clear, refresh and add.
     */
    private List<GoodManagerBean> data;
    /**
     * Null until setHandler is called; the buy listener checks it at tap time, so a handler set
     * after binding still gets later taps.
     */
    private Handler handler;

    public MedicineSubAdapter(Context context, List<GoodManagerBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolderContent onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_medicine, parent, false);
        MyViewHolderContent orderContent = new MyViewHolderContent(view);
        return orderContent;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onBindViewHolder(MyViewHolderContent holder, int position) {
        final GoodManagerBean itemBean = data.get(position);

        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBOrderManager manager = new DBOrderManager();
            }
        });

        String url = "";
        // The logo id and extension are read only when a logo object exists; otherwise the empty
        // URL is passed to Glide.
        if (itemBean.getBrandLogoImage() != null) {
            url = ImageUtils.getImgUrl(itemBean.getBrandLogoImage().getId(), itemBean.getBrandLogoImage().getExt());
        }
        Glide.with(context).load(url)
                .error(R.mipmap.default_pet_info_icon).into(holder.ivPic);
        holder.tvDesc.setText(itemBean.getBrandName());
        holder.tvName.setText(itemBean.getName());
        // Both prices go through the same money format resource.
        holder.tvMaxPrice.setText(context.getString(R.string.money_type, itemBean.getMaxSalesPrice()));
        holder.tvMinPrice.setText(context.getString(R.string.money_type, itemBean.getMinSalesPrice()));
        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将商品id通过handler发送出去
                if (handler != null) {
                    // what 300 marks the message kind for the receiving handler, and obj carries
                    // the goods id as returned by getId.
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = itemBean.getId();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one layout, so the type is always 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clear() {
        int size = data.size();
        if (data != null && size > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the same list object, copies the given entries into it, then rebinds all rows.
     */
    public void refresh(List<GoodManagerBean> data) {
        if (this.data.size() != 0) {
            this.data.clear();
        }
        this.data.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries and rebinds everything.
     */
    public void add(List<GoodManagerBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class MyViewHolderContent extends RecyclerView.ViewHolder {
        View mCardView;
        private ImageView ivPic;
        private TextView tvName, tvDesc, tvBuy, tvMinPrice, tvMaxPrice;

        public MyViewHolderContent(View view) {
            super(view);
            mCardView = view;
            ivPic = (ImageView) view.findViewById(R.id.item_order_pic);
            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvDesc = (TextView) view.findViewById(R.id.tv_item_dec);
            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            tvMinPrice = (TextView) view.findViewById(R.id.tv_item_min_price);
            tvMaxPrice = (TextView) view.findViewById(R.id.tv_item_max_price);
        }
    }
}
