package com.peldetix.medicine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.NewSkuGoodBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.widget.sku.SpecBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The SKUs of one product with this pharmacy's price and stock. With isPharmacy false the list
 * holds every SKU of the catalogue, so each row also says whether it is on this pharmacy's shelf;
 * with isPharmacy true the server sends only SKUs on the shelf.
 */
public class GoodSkuAdapter extends RecyclerView.Adapter<GoodSkuAdapter.MyViewHolder> {

    private Context mContext;
    private List<NewSkuGoodBean> mDatas;
    /**
     * Fixed for the adapter's life; it decides whether the shelf state is shown.
     */
    private boolean isPharmacy;

    public GoodSkuAdapter(Context context, List<NewSkuGoodBean> data, boolean isPharmacy) {
        mContext = context;
        mDatas = data;
        this.isPharmacy = isPharmacy;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_sku, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewSkuGoodBean bean = mDatas.get(position);
        // With no image, an empty URL goes to Glide so the error placeholder is shown.
        String url = "";
        if (bean.getImage() != null) {
            url = ImageUtils.getImgUrl(bean.getImage().getId(), bean.getImage().getExt());
        }
        Glide.with(mContext).load(url).error(R.mipmap.default_pet_info_icon).into(holder.ivPic);
        holder.tvName.setText(bean.getName());
        // Specs must not be null; an empty list leaves the description blank.
        holder.tvDesc.setText(generalSpec(bean.getSpecs()));
        // Price and stock are the values for this pharmacy, each put through its own string
        // format.
        holder.tvPrice.setText(mContext.getString(R.string.money_type, bean.getSalesPrice()));
        holder.tvStorage.setText(mContext.getString(R.string.storage_type, bean.getInventory()));
        // Hidden when isPharmacy is true, since every SKU in that list is on the shelf.
        holder.tvState.setVisibility(isPharmacy ? View.GONE : View.VISIBLE);
        // The text is set even while hidden, so the row is right if visibility changes.
        holder.tvState.setText(bean.isOnShelf() ? "上架" : "下架");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Joins spec values with ";", e.g. 60片, 香橙 gives "60片;香橙"; no specs gives "".
     */
    private String generalSpec(List<SpecBean> list) {
        StringBuilder spec = new StringBuilder();
        // The separator goes only between values, so one value gives just that value with no ";".
        for (int j = 0; j < list.size(); j++) {
            spec.append(list.get(j).getValue());
            if (j < list.size() - 1) {
                spec.append(";");
            }
        }
        return spec.toString();
    }

    /**
     * A refresh: its rows replace the current ones.
     */
    public void AddHeaderItem(List<NewSkuGoodBean> items) {
        // This clears and refills the list passed to the constructor.
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A load-more page: appended after the current rows.
     */
    public void AddFooterItem(List<NewSkuGoodBean> items) {
        // A full rebind, so every visible row is bound again, not only the new ones.
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName, tvDesc, tvPrice, tvStorage, tvState;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.item_order_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_item_dec);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_min_price);
            tvStorage = (TextView) itemView.findViewById(R.id.tv_item_storage);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
