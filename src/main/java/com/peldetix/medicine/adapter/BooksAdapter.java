/*
 * Shows the knowledge-base sections as icon-and-name rows and turns a tap into a move to that
 * section's topics. The adapter keeps the caller's list by reference and reads it on each bind, so
 * the caller's changes show only after it notifies the adapter. Each bind builds the icon URL from
 * the bean's image id and extension through ImageUtils and hands it to Glide. It then sets a fresh
 * click listener that carries the bound bean's id.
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
import com.peldetix.medicine.lzy.bean.BooksBean;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.views.activitys.BookIconListActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per section of the knowledge base; a row opens BookIconListActivity with the section's
 * id as the "id" extra.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.MyViewHolder> {

    private Context mContext;
    private List<BooksBean> mDatas;

    public BooksAdapter(Context context, List<BooksBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_books, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below captures this row's bean; a recycled holder gets a new
        // listener on its next bind, so a tap never opens a section from an earlier row.
        final BooksBean bean = mDatas.get(position);
        // With no icon, an empty URL goes to Glide so the error placeholder is shown.
        String url = "";
        if (bean.getIcon() != null) {
            url = ImageUtils.getImgUrl(bean.getIcon().getId(), bean.getIcon().getExt());
        }
        Glide.with(mContext).load(url).error(R.mipmap.default_pet_info_icon).into(holder.ivIcon);
        holder.tvName.setText(bean.getName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BookIconListActivity.class).putExtra("id", bean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per section with no header or footer, so positions map straight to list indices.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView ivIcon;
        private TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
