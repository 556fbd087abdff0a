package com.peldetix.medicine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.DoctorBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.activitys.DoctorInfoActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pharmacy's staff, one row each, and a last row saying whether more can be loaded. A row
 * opens DoctorInfoActivity with the DoctorBean as the "doctor" extra.
 */
public class RefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Load-more status shown by the footer: 0 more can be loaded, 1 loading, 2 no more.
     */
    private int loadMoreStatus = 0;
    private Context mContext;
    private List<DoctorBean> mDatas;

    public RefreshAdapter(Context context, List<DoctorBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer has its own layout and holder; every other position is a staff row.
            return new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_refresh_footer, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_refresh, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // Indexed by loadMoreStatus, so their order must follow the 0, 1, 2 meaning.
            String[] texts = {"上拉加载更多", "正在加载...", "没有更多了"};
            ((FooterHolder) holder).tvFooter.setText(texts[loadMoreStatus]);
            return;
        }
        MyViewHolder itemHolder = (MyViewHolder) holder;
        // Final so the click listener opens the doctor bound to this holder.
        final DoctorBean bean = mDatas.get(position);
        // With no portrait, an empty URL goes to Glide so the error placeholder is shown.
        String url = "";
        if (bean.getPortrait() != null) {
            url = ImageUtils.getImgUrl(bean.getPortrait().getId(), bean.getPortrait().getExt());
        }
        Glide.with(mContext).load(url).error(R.mipmap.default_pet_info_icon).into(itemHolder.ivAvatar);
        itemHolder.tvName.setText(bean.getName());
        itemHolder.tvPhone.setText(bean.getMobile());
        // The row shows "禁用" for a disabled staff member and "启用" otherwise.
        itemHolder.tvState.setText(bean.isDisabled() ? "禁用" : "启用");
        itemHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DoctorBean travels in the intent, so it must stay Parcelable or
                // Serializable.
                mContext.startActivity(DoctorInfoActivity.newIntent(mContext).putExtra("doctor", bean));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last row; with no rows it is at position 0 and is the
        // only row.
        return position == mDatas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * The rows plus the footer.
     */
    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    public void changeMoreStatus(int status) {
        loadMoreStatus = status;
        // Only the footer is rebound; its position equals the row count.
        notifyItemChanged(mDatas.size());
    }

    /**
     * A first page (new filter, search, refresh or resume): its rows replace the current ones.
     */
    public void AddHeaderItem(List<DoctorBean> items) {
        // This clears and refills the list passed to the constructor.
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A load-more page: appended after the current rows.
     */
    public void AddFooterItem(List<DoctorBean> items) {
        mDatas.addAll(items);
        // The appended rows push the footer to the new end; the full rebind draws it there.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView ivAvatar;
        private TextView tvName, tvPhone, tvState;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivAvatar = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView tvFooter;

        public FooterHolder(View itemView) {
            super(itemView);
            tvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}
