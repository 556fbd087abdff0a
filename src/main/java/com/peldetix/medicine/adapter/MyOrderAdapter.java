/*
 * Shows a RecyclerView list of order summaries, where each row uses either a single-item layout or
 * a group layout with a nested list, chosen by how many items the summary holds. The isAdd flag,
 * fixed in the constructor, switches every row between showing a buy button and showing the
 * quantity area. Group rows also fill the prices and title, and attach a nested BaseAdapter over
 * the summary's item list. Refresh, Add and clear edit the list passed to the constructor in
 * place, then notify the RecyclerView.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.bean.OrderSummaryBean;
import com.peldetix.medicine.lzy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * This is the caller's own list, so changes made by Refresh, Add and clear are visible to the
     * caller too. Every element must be an OrderSummaryBean, because both binding and view-type
     * lookup cast to it.
     */
    private List<Object> data;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    /**
     * getItemViewType returns ITEM_LIST for summaries with more than one item and ITEM_CONTENT
     * otherwise.
     */
    private int ITEM_LIST = 2;
    private int ITEM_CONTENT = 1;
    /**
     * When true, rows show the buy button and hide the quantity area; when false, the reverse.
     */
    boolean isAdd;
    public MyOrderAdapter(Context context, List<Object> data, boolean isAdd) {
        this.context = context;
        this.data = data;
        this.isAdd=isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns ITEM_CONTENT or ITEM_LIST, so one of these branches always
        // runs.
        if (viewType == ITEM_CONTENT) {
            v = LayoutInflater.from(context).inflate(R.layout.item_lzy_order_content, parent, false);
            holder = new MyViewHolderContent(v);
        } else if (viewType == ITEM_LIST) {
            v = LayoutInflater.from(context).inflate(R.layout.item_lzy_orders_content, parent, false);
            holder = new MyViewHolderList(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast happens before the holder check, so content rows also need an OrderSummaryBean
        // at this position.
        final OrderSummaryBean summaryBean= (OrderSummaryBean) data.get(position);
        if (holder instanceof MyViewHolderList){
            if (isAdd){
                ((MyViewHolderList) holder).tvBuy.setVisibility(View.VISIBLE);
                ((MyViewHolderList) holder).llNum.setVisibility(View.GONE);
                ((MyViewHolderList) holder).tvBuy.setText("选购");
                ((MyViewHolderList) holder).tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MyViewHolderList) holder).tvBuy.setText("撤销选购");
                    }
                });
            }else{
                ((MyViewHolderList) holder).tvBuy.setVisibility(View.GONE);
                ((MyViewHolderList) holder).llNum.setVisibility(View.VISIBLE);
            }
            ((MyViewHolderList) holder).tvBeforePrice.setText(context.getString(R.string.money_type,"1200"));
            ((MyViewHolderList) holder).tvNowPrice.setText(context.getString(R.string.money_type,summaryBean.getSummaryPrice()));
            ((MyViewHolderList) holder).tvGroupName.setText(summaryBean.getTitleName());
            ((MyViewHolderList) holder).listItem.setAdapter( new InnerAdatper(summaryBean.getOrderItemList()));
        }else if (holder instanceof MyViewHolderContent){
            if (isAdd){
                ((MyViewHolderContent) holder).tvBuy.setVisibility(View.VISIBLE);
                ((MyViewHolderContent) holder).llNum.setVisibility(View.GONE);
            }else{
                ((MyViewHolderContent) holder).tvBuy.setVisibility(View.GONE);
                ((MyViewHolderContent) holder).llNum.setVisibility(View.VISIBLE);
            }
        }

    }
    @Override
    public int getItemViewType(int position) {
        // For example, a summary with 3 items gives ITEM_LIST (2), and one with 1 or 0 items gives
        // ITEM_CONTENT (1).
        OrderSummaryBean dataBean = (OrderSummaryBean) data.get(position);
        return dataBean.getOrderItemList().size() > 1 ? ITEM_LIST : ITEM_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return data == null ? 0 : data.size();
    }

    class MyViewHolderContent extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvStorage;
        private TextView tvDesc;
        private LinearLayout llNum;
        private TextView tvBuy;
        private TextView tvPrice;

        public MyViewHolderContent(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.item_order_pic);
            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvStorage = (TextView) view.findViewById(R.id.tv_item_storage);
            tvDesc= (TextView) view.findViewById(R.id.tv_item_dec);
            llNum= (LinearLayout) view.findViewById(R.id.ll_item_num);
            tvBuy= (TextView) view.findViewById(R.id.tv_buy);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_price);
        }
    }

    class MyViewHolderList extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private MyListView listItem;
        private TextView tvNowPrice;
        private TextView tvBeforePrice;
        private LinearLayout llNum;
        private TextView tvBuy;

        public MyViewHolderList(View view) {
            super(view);
            tvGroupName = (TextView) view.findViewById(R.id.order_group_name);
            listItem = (MyListView) view.findViewById(R.id.item_list);
            tvNowPrice = (TextView) view.findViewById(R.id.tv_now_item_price);
            tvBeforePrice = (TextView) view.findViewById(R.id.tv_item_before_price);
            // The previous price is drawn struck through, keeping the paint's other flags.
            tvBeforePrice.getPaint().setFlags(tvBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            llNum= (LinearLayout) view.findViewById(R.id.ll_item_num);
            tvBuy= (TextView) view.findViewById(R.id.tv_buy);

        }
    }

    /**
     * Adapter for the nested MyListView in group rows. It inflates a row only when no convertView
     * is passed in, and otherwise reuses the ItemHolder stored in the view's tag.
     */
    private class InnerAdatper extends BaseAdapter {
        /**
         * The constructor argument replaces this initial empty list, so getCount needs a non-null
         * list to be passed in.
         */
        List<OrderItemBean> list = new ArrayList<>();

        public InnerAdatper(List<OrderItemBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public OrderItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // A recycled view already carries its ItemHolder as its tag, which avoids repeating
            // the findViewById calls.
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lzy_order_content, parent, false);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            }
            OrderItemBean bean = getItem(position);
            return convertView;
        }
    }

    /**
     * Holds the views of one nested row. It hides both the quantity area and the buy button, so
     * nested rows show neither, whatever isAdd is set to.
     */
    class ItemHolder {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvStorage;
        private TextView tvDesc;
        private TextView tvPrice;
        private final LinearLayout llNum;
        private TextView tvBuy;

        public ItemHolder(View view) {
            ivPic = (ImageView) view.findViewById(R.id.item_order_pic);
            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvStorage = (TextView) view.findViewById(R.id.tv_item_storage);
            tvDesc = (TextView) view.findViewById(R.id.tv_item_dec);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_price);
            llNum = (LinearLayout) view.findViewById(R.id.ll_item_num);
            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            llNum.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only runs when there is something to remove, and reports the removal of every old row.
     */
    public void clear() {
        if (data != null && data.size() > 0) {
            int size = data.size();
            data.clear();
            // The size is read before the list is cleared, because afterwards it would be 0. For
            // example, 5 rows give notifyItemRangeRemoved(0, 5).
            notifyItemRangeRemoved(0, size);
        }
    }

    public void Refresh(List<OrderSummaryBean> items) {
        // The list is emptied first, so inserting at index 0 leaves it holding exactly the new
        // items. The full notify then redraws every row.
        if (data.size() != 0) {
            data.clear();
        }
        data.addAll(0,items);
        notifyDataSetChanged();
    }

    public void Add(List<OrderSummaryBean> items) {
        // New summaries go at the end, but the whole list is redrawn instead of only the added
        // range.
        data.addAll(items);
        notifyDataSetChanged();
    }
}
