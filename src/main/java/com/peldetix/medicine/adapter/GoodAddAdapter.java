/*
 * Shows catalogue-wide product search results with brand logo, name, brand and a price range, and
 * opens the SKU list of a tapped product. Results arrive by page: AddHeaderItem starts over and
 * AddFooterItem extends. Both work on the list passed to the constructor, which the adapter holds
 * by reference, so the caller's list changes with them. Both end in notifyDataSetChanged, so every
 * visible row is rebound.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.GoodAddBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.activitys.SkuGoodListActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Products found in the whole catalogue. A row opens SkuGoodListActivity on all SKUs of the
 * product ("isPharmacy" false), not only those this pharmacy stocks.
 */
public class GoodAddAdapter extends RecyclerView.Adapter<GoodAddAdapter.MyViewHolder> {

    private Context mContext;
    private List<GoodAddBean> mDatas;

    public GoodAddAdapter(Context context, List<GoodAddBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_add, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GoodAddBean bean = mDatas.get(position);
        // Stays empty when the product has no brand logo, so Glide falls back to the error
        // placeholder.
        String url = "";
        if (bean.getBrandLogoImage() != null) {
            url = ImageUtils.getImgUrl(bean.getBrandLogoImage().getId(), bean.getBrandLogoImage().getExt());
        }
        Glide.with(mContext).load(url).error(R.mipmap.default_pet_info_icon).into(holder.ivPic);
        holder.tvName.setText(bean.getName());
        holder.tvDesc.setText(bean.getBrandName());
        // The min and max sale prices each go through the money_type format and are then joined as
        // "min ~ max"; both halves are shown even when the two prices are equal.
        holder.tvPrice.setText(mContext.getString(R.string.money_type, bean.getMinSalesPrice()) + " ~ "
                + mContext.getString(R.string.money_type, bean.getMaxSalesPrice()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id rides in the "id" extra; because the bean is final, this listener
                // keeps the product that was bound to this row at bind time.
                mContext.startActivity(new Intent(mContext, SkuGoodListActivity.class)
                        .putExtra("id", bean.getId()).putExtra("isPharmacy", false));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * A new search or a refresh: its rows replace the current ones.
     */
    public void AddHeaderItem(List<GoodAddBean> items) {
        // Cleared before adding, so an empty result leaves an empty list rather than the previous
        // search's rows.
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A load-more page: appended after the current rows.
     */
    public void AddFooterItem(List<GoodAddBean> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView ivPic;
        private TextView tvName, tvDesc, tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivPic = (ImageView) itemView.findViewById(R.id.item_order_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_item_dec);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_min_price);
        }
    }
}
