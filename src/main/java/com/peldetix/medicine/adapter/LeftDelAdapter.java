/*
 * Shows the order's chosen goods as rows of two kinds, single items and combos, picked per row by
 * whether the bean has a combo price. Each row's plus and minus buttons change the buy count, save
 * it through DBOrderManager.update by the bean's id and redraw the count. Its delete button
 * removes the database row and the list entry, then calls DelListener. Every bind hands the row's
 * MSLinearLayout to its DataHolder, scrolls it back to the start and attaches the shared scroll
 * listener. Combo rows split comma-joined fields into ComboItemBeans shown by a nested
 * ItemsAdapter, and the data list is the caller's own object, changed in place.
 */
package com.peldetix.medicine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.ComboItemBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.view.MSLinearLayout;
import com.peldetix.medicine.views.activitys.CreateOrderActivity;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LeftDelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy: delete, clear, refresh and add all change it in place,
     * so the caller sees the same entries the adapter shows.
     */
    private List<CreateOrderActivity.DataHolder> data;
    /**
     * Shared by all rows; each bind attaches it to that row's MSLinearLayout.
     */
    private MSLinearLayout.ContinueScrollerListener continueScrollerListener;
    /**
     * May be null; when set, it is called after each row deletion.
     */
    private DelListener delListener;
    private static final int TYPE_ITEM = 0;
    /**
     * View type 1, returned by getItemViewType for rows whose bean has a combo price.
     */
    private static final int TYPE_COMBO = TYPE_ITEM + 1;

    public LeftDelAdapter(Context context, List<CreateOrderActivity.DataHolder> data,
                          MSLinearLayout.ContinueScrollerListener continueScrollerListener, DelListener delListener) {
        this.context = context;
        this.data = data;
        this.continueScrollerListener = continueScrollerListener;
        this.delListener = delListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than TYPE_ITEM or TYPE_COMBO; getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        View view;
        if(viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_left_del_order_content, parent, false);
            holder = new MyViewHolderContent(view);
        }else if(viewType == TYPE_COMBO) {
            view = LayoutInflater.from(context).inflate(R.layout.item_left_combo_order_content, parent, false);
            holder = new MyComboHolderContent(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class picks the branch, and it matches getItemViewType for this position
        // because onCreateViewHolder builds MyViewHolderContent for TYPE_ITEM and
        // MyComboHolderContent for TYPE_COMBO.
        final CreateOrderActivity.DataHolder dataHolder = data.get(position);
        final OrderItemBean itemBean = dataHolder.bean;
        if(holder instanceof MyViewHolderContent) {
            final MyViewHolderContent itemHolder = (MyViewHolderContent) holder;
            // The item layout has both a buy button and count controls; only the count controls
            // are shown here.
            itemHolder.tvBuy.setVisibility(View.GONE);
            itemHolder.llNum.setVisibility(View.VISIBLE);
            itemHolder.tvNum.setText(itemBean.getBuyNum());
            itemHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buyNum and inventory must parse as integers, or Integer.valueOf throws.
                    // The count is capped at inventory. With buyNum "3" and inventory "3" it stays
                    // 3; a count already at or over the stock, even a stock of 0, stays as it is.
                    int num = Integer.valueOf(itemBean.getBuyNum());
                    num++;
                    if(num > Integer.valueOf(itemBean.getInventory())) {
                        num--;
                    }
                    // The bean, the stored order row and the label are changed together, so a
                    // later rebind from the bean shows the same count the database holds.
                    itemBean.setBuyNum(String.valueOf(num));
                    DBOrderManager manager = new DBOrderManager();
                    manager.update(itemBean.getId(), String.valueOf(num));
                    itemHolder.tvNum.setText(String.valueOf(num));
                }
            });
            itemHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count can't be lowered below 1 here: from 2 it becomes 1, and from 1 it
                    // drops to 0 and is set back to 1, so the delete button is the only way to
                    // drop the item.
                    int num = Integer.valueOf(itemBean.getBuyNum());
                    num--;
                    if(num == 0) {
                        num = 1;
                    }
                    itemBean.setBuyNum(String.valueOf(num));
                    DBOrderManager manager = new DBOrderManager();
                    manager.update(itemBean.getId(), String.valueOf(num));
                    itemHolder.tvNum.setText(String.valueOf(num));
                }
            });

            // The URL is built from the image id and extension; if loading fails the default icon
            // is shown.
            Glide.with(context).load(ImageUtils.getImgUrl(itemBean.getImageId(), itemBean.getImageEXT()))
                    .error(R.mipmap.default_pet_info_icon).into(itemHolder.ivPic);
            itemHolder.tvDesc.setText(itemBean.getSpec());
            itemHolder.tvName.setText(itemBean.getSkuName());
            // Inventory and price are put into formatted string resources rather than shown raw.
            itemHolder.tvStorage.setText(context.getString(R.string.storage_type, itemBean.getInventory()));
            itemHolder.tvPrice.setText(context.getString(R.string.money_type, itemBean.getSalesPrice()));
            // The DataHolder keeps this row's layout so code holding the list can reach the view;
            // it is reassigned on each bind because recycled holders move between entries.
            dataHolder.layout = itemHolder.rootLayout;
            // A recycled row may keep the scroll offset of the entry it showed before, so it is
            // reset to the start.
            dataHolder.layout.scrollTo(0, 0);
            dataHolder.layout.setContinueScrollListener(continueScrollerListener);

            itemHolder.itemDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过id 来删除
                    DBOrderManager manager = new DBOrderManager();
                    // The row goes from the database by bean id first, then from the shared list
                    // at the bound position; notifyDataSetChanged makes every visible row rebind
                    // with its new position.
                    manager.delete(itemBean.getId());
                    data.remove(position);
                    notifyDataSetChanged();
                    if(null != delListener) {
                        delListener.del();
                    }
                }
            });
        }else if(holder instanceof MyComboHolderContent) {
            MyComboHolderContent comboHolder = (MyComboHolderContent) holder;
            // The sale price is the struck-through figure (the holder sets that flag) and the
            // combo price is the current one.
            comboHolder.tvSalePrice.setText(context.getString(R.string.money_type, itemBean.getSalesPrice()));
            comboHolder.tvComboPrice.setText(context.getString(R.string.money_type, itemBean.getComboPrice()));
            comboHolder.tvName.setText(itemBean.getComboName());
            comboHolder.tvNum.setText(itemBean.getBuyNum());

            String arrayInventory = itemBean.getCombo_sku_inventory();
            String arrayUrl = itemBean.getComboUrl();
            String arrayName = itemBean.getSkusName();
            String arraySpec = itemBean.getComboSpec();

            // The four fields are comma-joined lists read in parallel, so index i of each array
            // describes the same product, and each must be non-null. The loop runs over the URL
            // count, so every other field needs at least as many entries. Example: url "a,b" and
            // name "x,y" give two beans, (a, x) and (b, y); String.split drops trailing empty
            // strings, so "a,b," still gives two.
            String[] inventory = arrayInventory.split(",");
            String[] url = arrayUrl.split(",");
            String[] name = arrayName.split(",");
            String[] spec = arraySpec.split(",");
            List<ComboItemBean> list = new ArrayList<>();
            for(int i = 0; i < url.length; i++) {
                ComboItemBean bean = new ComboItemBean();
                bean.setComboUrl(url[i]);
                bean.setSkusName(name[i]);
                bean.setCombo_sku_inventory(inventory[i]);
                bean.setCombo_spec(spec[i]);
                list.add(bean);
            }
            // A new child adapter and layout manager are made on each bind, so a recycled combo
            // row never shows the previous combo's products.
            ItemsAdapter mAdapter = new ItemsAdapter(list);
            comboHolder.rvCombo.setHasFixedSize(true);
            comboHolder.rvCombo.setAdapter(mAdapter);
            comboHolder.rvCombo.setLayoutManager(new WrapContentLinearLayoutManager(context));
            comboHolder.rvCombo.setItemAnimator(new DefaultItemAnimator());

            comboHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same capped step as for single items: the count rises by one unless that
                    // would pass the combo's inventory.
                    int num = Integer.valueOf(itemBean.getBuyNum());
                    num++;
                    if(num > Integer.valueOf(itemBean.getInventory())) {
                        num--;
                    }
                    itemBean.setBuyNum(String.valueOf(num));
                    DBOrderManager manager = new DBOrderManager();
                    // A combo row's sku_id is the "no_sku" key DBOrderManager.insert gave it.
                    manager.update(itemBean.getId(), String.valueOf(num));
                    comboHolder.tvNum.setText(String.valueOf(num));
                }
            });
            comboHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As for single items, a count of 1 stays at 1.
                    int num = Integer.valueOf(itemBean.getBuyNum());
                    num--;
                    if(num == 0) {
                        num = 1;
                    }
                    itemBean.setBuyNum(String.valueOf(num));
                    DBOrderManager manager = new DBOrderManager();
                    manager.update(itemBean.getId(), String.valueOf(num));
                    comboHolder.tvNum.setText(String.valueOf(num));
                }
            });
            // Same layout handover and scroll reset as for single items.
            dataHolder.layout = comboHolder.rootLayout;
            dataHolder.layout.scrollTo(0, 0);
            dataHolder.layout.setContinueScrollListener(continueScrollerListener);
            comboHolder.itemDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same delete steps as for single items: database by id, then the list entry,
                    // a full rebind and the listener.
                    DBOrderManager manager = new DBOrderManager();
                    manager.delete(itemBean.getId());
                    data.remove(position);
                    notifyDataSetChanged();
                    if(null != delListener) {
                        delListener.del();
                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        OrderItemBean dataBean = data.get(position).bean;
        // Only a null combo price means a single item; any non-null value, even an empty string,
        // makes the row a combo.
        if(dataBean.getComboPrice() == null) {
            return TYPE_ITEM;
        }else {
            return TYPE_COMBO;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Notifies only when there was something to remove.
     */
    public void clear() {
        int size = data.size();
        if (data != null && size > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the same list object and copies the given entries into it, so the list first passed
     * to the constructor changes too.
     */
    public void refresh(List<CreateOrderActivity.DataHolder> data) {
        if (this.data.size() != 0) {
            this.data.clear();
        }
        this.data.addAll(0, data);
        notifyDataSetChanged();
    }

    public void add(List<CreateOrderActivity.DataHolder> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * One product inside a combo; the storage view shows that product's inventory.
     */
    class MyChildHolderContent extends RecyclerView.ViewHolder {
        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemNum;
        private TextView tvSpec;

        public MyChildHolderContent(View view) {
            super(view);
            ivAllOrderItemPic = (ImageView) view.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = (TextView) view.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemNum = (TextView) view.findViewById(R.id.tv_item_storage);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
        }
    }

    class MyComboHolderContent extends RecyclerView.ViewHolder {

        private LinearLayout llNum;
        private TextView tvName, tvSalePrice, tvComboPrice, tvNum, tvDel, tvAdd, itemDel;
        private RecyclerView rvCombo;
        private MSLinearLayout rootLayout;

        public MyComboHolderContent(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvComboPrice = (TextView) view.findViewById(R.id.tv_now_price);
            tvSalePrice = (TextView) view.findViewById(R.id.tv_before_price);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvDel = (TextView) view.findViewById(R.id.tv_del);
            tvAdd = (TextView) view.findViewById(R.id.tv_add);
            itemDel = (TextView) view.findViewById(R.id.item_del);
            rootLayout = (MSLinearLayout) view.findViewById(R.id.root_layout);
            rvCombo = (RecyclerView) view.findViewById(R.id.rv_combo);
            // OR-ing the strike-through flag into the paint keeps its existing flags as they were.
            tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    class MyViewHolderContent extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName, tvStorage, tvDesc, tvBuy, tvPrice, tvNum, tvDel, tvAdd, itemDel;
        private LinearLayout llNum;
        private MSLinearLayout rootLayout;

        public MyViewHolderContent(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.item_order_pic);
            tvName = (TextView) view.findViewById(R.id.tv_item_name);
            tvStorage = (TextView) view.findViewById(R.id.tv_item_storage);
            tvDesc = (TextView) view.findViewById(R.id.tv_item_dec);
            llNum = (LinearLayout) view.findViewById(R.id.ll_item_num);
            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_price);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvDel = (TextView) view.findViewById(R.id.tv_del);
            tvAdd = (TextView) view.findViewById(R.id.tv_add);
            itemDel = (TextView) view.findViewById(R.id.item_del);
            rootLayout = (MSLinearLayout) view.findViewById(R.id.root_layout);
        }
    }

    /**
     * An inner, non-static class, so it can use the outer adapter's context for inflating and
     * string formatting.
     */
    class ItemsAdapter extends RecyclerView.Adapter<MyChildHolderContent> {

        private List<ComboItemBean> items;

        public ItemsAdapter(List<ComboItemBean> items) {
            this.items = items;
        }

        @Override
        public MyChildHolderContent onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_combo_child_content, parent, false);
            MyChildHolderContent childHolder = new MyChildHolderContent(view);
            return childHolder;
        }

        @Override
        public void onBindViewHolder(MyChildHolderContent holder, int position) {
            ComboItemBean item = items.get(position);
            holder.tvAllOrderItemTitle.setText(item.getSkusName());
            holder.tvAllOrderItemNum.setText(context.getString(R.string.storage_type, item.getCombo_sku_inventory()));
            holder.tvSpec.setText(item.getCombo_spec());
            // The combo URL is loaded as given, unlike single items, whose URL is built by
            // ImageUtils.getImgUrl.
            Glide.with(context).load(item.getComboUrl())
                    .error(R.mipmap.default_pet_info_icon).into(holder.ivAllOrderItemPic);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Called with no arguments after a row is removed from both the database and the list.
     */
    public interface DelListener{
        public void del();
    }
}
