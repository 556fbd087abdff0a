/*
 * Supplies the single entry row of the sales screen, inflated from item_sale_manager, and turns a
 * tap on it into a start of MoneyChartActivity through that activity's newIntent.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldetix.medicine.R;
import com.peldetix.medicine.views.activitys.MoneyChartActivity;

/**
 * The entries of the sales screen. Its one row, the amount statistics, opens MoneyChartActivity.
 */
public class SaleManagerAdapter extends RecyclerView.Adapter<SaleManagerAdapter.MyViewHolder> {

    private Context mContext;

    public SaleManagerAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sale_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the adapter's context, with no extras added here.
                mContext.startActivity(MoneyChartActivity.newIntent(mContext));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so this adapter holds no data list and every bind shows the same row.
        return 1;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
