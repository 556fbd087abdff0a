/*
 * Shows the user's pharmacies with logo, name and region, and tracks one chosen row in index.
 * setDefaultIndex sets the choice from a known pharmacy id and a tap changes it. getPharmacyId and
 * getManager read the chosen row, so callers read the choice only after the list is filled. Each
 * change calls notifyDataSetChanged, so every row rebinds and only the row at index shows checked.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.CPharmacyBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.view.CheckLinearLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The user's pharmacies, one of them chosen at a time; a tap chooses a row.
 */
public class PharamcyAdapter extends RecyclerView.Adapter<PharamcyAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<CPharmacyBean> mDatas;
    /**
     * Starts at 0, the first row, until setDefaultIndex or a tap changes it.
     */
    private int index;

    public PharamcyAdapter(Context context, ArrayList<CPharmacyBean> data) {
        mContext = context;
        mDatas = data;
    }

    /**
     * Chooses the pharmacy with this id; the first row when the id is null or not in the list.
     */
    public void setDefaultIndex(String pharmacyId) {
        index = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            // equals runs on the row's id, so a null argument matches no row; with ids A, B and C,
            // "B" gives index 1 and "Z" gives 0.
            if (mDatas.get(i).getPharmacyID().equals(pharmacyId)) {
                index = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public String getPharmacyId() {
        // Needs at least one row, since index 0 is read even when nothing was chosen.
        return mDatas.get(index).getPharmacyID();
    }

    /**
     * Whether the user manages the chosen pharmacy.
     */
    public boolean getManager() {
        return mDatas.get(index).isManager();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pharamcy, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CPharmacyBean bean = mDatas.get(position);
        String url = "";
        if (bean.getLogo() != null) {
            url = ImageUtils.getImgUrl(bean.getLogo().getId(), bean.getLogo().getExt());
        }
        Glide.with(mContext).load(url).error(R.mipmap.phamacy_default).into(holder.ivLogo);
        holder.tvName.setText(bean.getName());
        holder.tvRegion.setText(bean.getRegion());
        holder.mView.setMyCheck(position == index);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position, which stays right after
                // rows move, unlike the position captured at bind time.
                index = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckLinearLayout mView;
        private ImageView ivLogo;
        private TextView tvName, tvRegion;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = (CheckLinearLayout) itemView;
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRegion = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
