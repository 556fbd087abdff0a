/*
 * Lists candidate staff by name and mobile number and reports a tap on add to the screen through a
 * Handler instead of acting on it. The adapter owns its own list: addDatas fills it page by page
 * and clearDatas empties it. Each of these sends a range notification, so only the changed rows
 * animate. setLayoutMode should be called before rows bind, since each bind reads the mode; the
 * handler is read only at tap time.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.DocUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Users who may join the pharmacy's staff. In layout mode 1 each row has an add button, which
 * sends the row's DocUserBean to the ui handler as message 200; other modes list the users only.
 */
public class ShopDoctorListAdapter extends RecyclerView.Adapter<ShopDoctorListAdapter.MyViewHolder> {

    private ArrayList<DocUserBean> mLists = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler uiHandler;
    /**
     * 0 by default, which hides the add button until mode 1 is set.
     */
    private int layoutMode;

    public ShopDoctorListAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_shop_doctor_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DocUserBean bean = mLists.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPhone.setText(bean.getMobile());
        holder.btAdd.setVisibility(layoutMode == 1 ? View.VISIBLE : View.GONE);
        holder.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler set, a tap does nothing.
                if (uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = bean;
                    uiHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Appends a page after the current rows.
     */
    public void addDatas(List<DocUserBean> list) {
        int start = mLists.size();
        mLists.addAll(list);
        // The new rows are announced at their own positions; 20 rows plus a page of 10 inserts
        // positions 20 to 29.
        notifyItemRangeInserted(start, list.size());
    }

    public void clearDatas() {
        int size = mLists.size();
        mLists.clear();
        // The old size is saved before clearing, because the removal notice needs the count of
        // rows that were there.
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvPhone, btAdd;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            btAdd = (TextView) itemView.findViewById(R.id.bt_add);
        }
    }
}
