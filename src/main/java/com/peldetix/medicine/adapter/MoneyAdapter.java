/*
 * Shows a fixed run of ten rows from item_sale_money; binding only makes each row open
 * GoodsInfoActivity, and no SaleInfoBean field is shown. The SaleInfoBean list in mLists is
 * replaced, extended or emptied by addDatas and clearDatas, which send range notifications and
 * scroll the attached RecyclerView. onLoadStart and onLoadFinish, from OnLoadMoreLisener, set and
 * reset the isLoading flag.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldetix.medicine.R;
import com.peldetix.medicine.listener.OnLoadMoreLisener;
import com.peldetix.medicine.model.SaleInfoBean;
import com.peldetix.medicine.views.activitys.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.MyViewHolder> implements OnLoadMoreLisener {
    /**
     * Owned by the adapter: entries from the given lists are copied in, not the lists themselves.
     */
    private ArrayList<SaleInfoBean> mLists = new ArrayList();
    private Context mContext;
    /**
     * Scrolled after each data change so the new entries come into view.
     */
    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    private boolean isLoading;
    private View mRootView;
    private Handler uiHandler;

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    public MoneyAdapter(Context context, RecyclerView recyclerView){
        mContext = context;
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_sale_money, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position isn't read, so every row opens the same screen.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(GoodsInfoActivity.newIntent(mContext));
            }
        });
    }

    @Override
    public int getItemCount() {
        //固定返回10条
        return 10;
    }

    //添加数据(刷新)

    public void addDatas(List<SaleInfoBean> list){
        // The old size is read before clearing so the removal notice covers every old row.
        // Example: 5 old and 3 new entries send removal of 0 to 4, insertion of 0 to 2, then a
        // scroll to the top.
        int start = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0,start);
        mLists.addAll(list);
        notifyItemRangeInserted(0,list.size());
        mRecyclerView.scrollToPosition(0);
    }
    //添加数据（加载更多）
    public void addDatas(List<SaleInfoBean> list, boolean isLoadMore){
        if(!isLoadMore){
            addDatas(list);
        }else {
            // The new items go in after the last element.
            int start = mLists.size();
            // Example: with 10 entries and 5 new ones, positions 10 to 14 are inserted and the
            // view scrolls to 10, the first new entry.
            mLists.addAll(start,list);
            notifyItemRangeInserted(start,list.size());
            mRecyclerView.scrollToPosition(start);
        }
    }
    //清空数据
    public void clearDatas(){
        mLists.clear();
        notifyItemRangeRemoved(0,mLists.size());
    }

    //OnLoadMoreLister
    @Override
    public void onLoadStart() {
        if(!isLoading){
            isLoading = true;
        }
    }

    @Override
    public void onLoadFinish() {
        if(isLoading){
            isLoading = false;
        }
    }

    private int getLoadingMoreItemPosition(){
        // While loading this is the last row, 9 with the fixed count of 10; otherwise -1.
        return isLoading?getItemCount()-1:-1;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        View mCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
