/*
 * Lists the topics of one section as cover-and-title rows, with no tap handling. The list is the
 * caller's, held by reference. Each bind reads the bean at the row's position, builds the cover
 * URL from its image id and extension through ImageUtils and loads it with Glide, falling back to
 * the default placeholder.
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
import com.peldetix.medicine.lzy.bean.BooksIconBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per topic of a section: its cover and title.
 */
public class BooksIconAdapter extends RecyclerView.Adapter<BooksIconAdapter.MyViewHolder> {

    private Context mContext;
    private List<BooksIconBean> mDatas;

    public BooksIconAdapter(Context context, List<BooksIconBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_books_icon, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BooksIconBean bean = mDatas.get(position);
        // With no cover, an empty URL goes to Glide so the error placeholder is shown.
        String url = "";
        if (bean.getCover() != null) {
            url = ImageUtils.getImgUrl(bean.getCover().getId(), bean.getCover().getExt());
        }
        // The error placeholder also covers a cover whose URL fails to load, not only a missing
        // cover.
        Glide.with(mContext).load(url).error(R.mipmap.default_pet_info_icon).into(holder.ivIcon);
        holder.tvName.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly; an empty list shows no rows.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
