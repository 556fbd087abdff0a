/*
 * Shows each attribute group as its name plus one button per value, and lets the user pick at most
 * one value per group. When there is more than one stock entry, it enables only values that some
 * entry can still match. bindData builds the buttons and stores them in childrenViews by group and
 * value index. A click updates saveClick and selectedValue, notifies the SKUInterface, calls
 * getSelected to mark picks, then calls canClickOptions to enable or disable the rest. The
 * interface must be set before the first click, and a group has buttons only after it has been
 * bound.
 */
package com.peldetix.medicine.lzy.widget.sku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.uitls.NiceLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductAttrsAdapter extends BaseRecyclerAdapter<ProductAttrsBean.AttributesBean> {

    /**
     * Operation codes a click listener carries: SELECTED picks its button and CANCEL clears it.
     * onClick and getSelected swap a button's listener between the two.
     */
    private final int SELECTED = 0X100;
    private final int CANCEL = 0X101;

    /**
     * The same group list given to the base adapter; canClickOptions uses it to map a group index
     * to its tab ID and value text.
     */
    private List<ProductAttrsBean.AttributesBean> list;

    // 已选中的位置 (分组下标 -> 属性值下标)
    private Map<Integer, Integer> saveClick = new HashMap<Integer, Integer>();
    // 焦点位置G
    private int focusPositionG;
    // 焦点位置C
    private int focusPositionC;

    // 所选中的值
    private String[] selectedValue;
    // 保存所有的可点击按钮
    private TextView[][] childrenViews;

    // 总库存列表
    private List<ProductAttrsBean.StockProductBean> stockGoodsList;

    private SKUInterface myInterface;

    /**
     * Both arrays are sized from the group count given here, and bindData writes
     * childrenViews[position], so a group added to the list later has no slot. Each group starts
     * with an empty button row until it is bound.
     */
    public ProductAttrsAdapter(Context ctx, List<ProductAttrsBean.AttributesBean> list, List<ProductAttrsBean.StockProductBean> stockGoodsList) {
        super(ctx, list);
        this.list = list;
        this.stockGoodsList = stockGoodsList;
        //下标为,属性名字 0:颜色，1：尺码
        childrenViews = new TextView[list.size()][0];

        //new一个属性值集合的长度值
        selectedValue = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // 选中的属性赋值为""
            selectedValue[i] = "";
        }
    }

    /**
     * Must be called before the first click, because onClick calls this listener without a null
     * check and would throw a NullPointerException.
     */
    public void setSKUInterface(SKUInterface inter) {
        myInterface = inter;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_skuattrs;
    }


    /**
     * Builds a fresh row of buttons on every bind, each wired with a SELECTED listener, and
     * replaces the group's row in childrenViews. A rebind therefore draws the row in the default
     * gray style even while saveClick still holds a pick for that group.
     */
    @Override
    public void bindData(RecyclerViewHolder holder, final int position, ProductAttrsBean.AttributesBean item) {
        TextView tv_ItemName = holder.getTextView(R.id.tv_ItemName);
        SKUViewGroup vg_skuItem = (SKUViewGroup) holder.getView(R.id.vg_skuItem);

        // 设置属性名称(颜色、尺码等)
        tv_ItemName.setText(item.getTabName());

        // 动态添加属性值(黑色、白色...S、M、L、XL...)
        List<String> childrens = item.getAttributesItem();

        int childrenSize = childrens.size();

        TextView[] textViews = new TextView[childrenSize];
        vg_skuItem.removeAllViews();
        for (int i = 0; i < childrenSize; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 0);

            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(15, 5, 15, 5);
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(R.drawable.bg_shape_gray_solid);
            textView.setText(childrens.get(i));
            // canClickOptions reads this tag back as the button's attribute key and casts it to
            // int.
            textView.setTag(list.get(position).getTabID());
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setEnabled(true);
            textView.setFocusable(true);

            textViews[i] = textView;
            textView.setOnClickListener(new MyOnClickListener(SELECTED, position, i) {
            });
            textView.setOnFocusChangeListener(new MyOnFocusChangeListener(position, i) {
            });


            // The group is emptied before the loop, so binding the same view again adds no
            // duplicates.
            vg_skuItem.addView(textViews[i]);
        }
        // Later passes reach buttons only through this array, so views from an earlier bind are no
        // longer updated.
        childrenViews[position] = textViews;
    }

    /**
     * 判断所有可点击的按钮
     */
    private void canClickOptions() {
        // With exactly one stock entry nothing is tested, and every button keeps its current
        // style.
        if (stockGoodsList.size() != 1) {
            for (int i = 0; i < childrenViews.length; i++) {
                // With exactly one pick, the clicked group is skipped so that its other values
                // stay open for switching.
                if (i == focusPositionG && saveClick.size() == 1) {
                    continue;
                }
                for (int j = 0; j < childrenViews[i].length; j++) {
                    boolean isCheckable = false;
                    TextView textView = childrenViews[i][j];
                    String name = textView.getText().toString(); // 属性value
                    int keyId = (int) textView.getTag();//属性key

                    // Picked buttons keep their green style and are never disabled here. The
                    // clicked button is tested again only when the click removed it from
                    // saveClick, as after a cancel.
                    if (i == focusPositionG && j == focusPositionC) {
                        // 跳过自身点击
                        boolean isUnSelectClick = true;
                        for (Map.Entry<Integer, Integer> entry : saveClick.entrySet()) {
                            if (entry.getKey() == i && entry.getValue() == j) {
                                isUnSelectClick = false;
                                break;
                            }
                        }
                        if (!isUnSelectClick) {
                            continue;
                        }
                    } else {
                        boolean isSelect = false;
                        for (Map.Entry<Integer, Integer> entry : saveClick.entrySet()) {
                            if (entry.getKey() == i && entry.getValue() == j) {
                                isSelect = true;
                                break;
                            }
                        }
                        if (isSelect) {
                            continue;
                        }
                    }

                    // A button is enabled when at least one stock entry holds its own key and
                    // value and also matches every pick in the other groups. Example: the picks
                    // are Red in group 0 and M in group 1, and the button is L in group 1. length
                    // is 2, the group 1 pick is skipped and sets hasSelectID, and Red raises
                    // hasLength to 1, which equals 2 minus 1. So any entry holding both Red and L
                    // enables L.
                    for (int t = 0; t < stockGoodsList.size(); t++) {
                        List<ProductAttrsBean.StockProductBean.ProductInfoBean> productInfo = stockGoodsList.get(t).getProductInfo();

                        boolean hasNow = false;
                        boolean hasSelect = false;

                        // hasLength adds up matches across all specs of this entry and is not
                        // reset between specs.
                        int length = saveClick.size();
                        int hasLength = 0;
                        boolean hasSelectID = false;

                        ProductAttrsBean.StockProductBean.ProductInfoBean s;
                        for (Iterator<ProductAttrsBean.StockProductBean.ProductInfoBean> sIt = productInfo.iterator(); sIt.hasNext(); ) {
                            // The result is checked before reading each next spec and again after
                            // the loop, so a match on the last spec still counts.
                            if (hasNow && hasSelect) {
                                isCheckable = true;
                                break;
                            }
                            // 判断可否点击并改变对应的isCheckable
                            s = sIt.next();

                            // The pick test below still runs on the button's own attribute, so a
                            // SKU with a single spec key is tested against the picks too.
                            if (s.getTabID() == keyId && name.equals(s.getTabValue())) {
                                hasNow = true;
                            }

                            // With no picks, length is 0 and hasSelect turns true on the first
                            // spec, so only hasNow decides.
                            for (Map.Entry<Integer, Integer> entry : saveClick.entrySet()) {
                                int nowKeyId = list.get(entry.getKey()).getTabID();
                                String nowValue = list.get(entry.getKey()).getAttributesItem().get(entry.getValue());
                                if (nowKeyId == keyId) {
                                    hasSelectID = true;
                                    continue;
                                }
                                if (s.getTabID() == nowKeyId && nowValue.equals(s.getTabValue())) {
                                    hasLength++;
                                }
                            }
                            // A pick in the button's own group is left out of the count, because
                            // choosing this button would replace it.
                            if (hasSelectID) {
                                if (hasLength == length - 1) {
                                    hasSelect = true;
                                }
                            } else {
                                if (hasLength == length) {
                                    hasSelect = true;
                                }
                            }
                        }
                        if (hasNow && hasSelect) {
                            isCheckable = true;
                            break;
                        }
                    }

                    // 根据最终的变量，判断是哪一种Style的按钮
                    if (!isCheckable) {
                        // Disabled and unfocusable, so a value with no matching stock entry cannot
                        // be picked.
                        textView.setEnabled(false);
                        textView.setFocusable(false);
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        textView.setBackgroundResource(R.drawable.bg_shape_primary_seleced);
                    } else {
                        textView.setEnabled(true);
                        textView.setFocusable(true);
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        textView.setBackgroundResource(R.drawable.bg_shape_gray_solid);
                    }
                }
            }
        }
    }

    /**
     * 获取已选中的button
     */
    private void getSelected() {
        // Paints green each button whose label equals its group's entry in selectedValue and gives
        // it a CANCEL listener. The match is by label text, not by the index kept in saveClick.
        for (int i = 0; i < childrenViews.length; i++) {
            for (int j = 0; j < childrenViews[i].length; j++) {
                TextView textView = childrenViews[i][j];
                String value = textView.getText().toString();

                if (selectedValue[i].equals(value)) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    textView.setBackgroundResource(R.drawable.bg_shape_green_solid);

                    textView.setOnClickListener(new MyOnClickListener(CANCEL, i, j) {
                    });
                }
            }
        }
    }

    /**
     * 点击按钮
     */
    private class MyOnClickListener implements View.OnClickListener{
        /**
         * The action this listener performs, plus the group and value index of its button. A new
         * listener is created whenever the action changes.
         */
        private int operation;
        private int positionG;
        private int positionC;

        public MyOnClickListener(int operation, int positionG, int positionC) {
            this.operation = operation;
            this.positionG = positionG;
            this.positionC = positionC;
        }

        /**
         * Records the clicked position for canClickOptions and applies the pick or the cancel. It
         * then recomputes which buttons can be clicked, so availability reflects the updated
         * saveClick.
         */
        @Override
        public void onClick(View v) {
            NiceLog.d("------------------------------- tag click -------------------------");


            focusPositionG = positionG;
            focusPositionC = positionC;
            String value = childrenViews[positionG][positionC].getText().toString();
            /**
             * 每个小分类里，只可以选一次
             */
            switch (operation) {
                case SELECTED:
                    // 将可选样式赋予之前所选的按钮
                    if (saveClick == null) {
                        saveClick = new HashMap<Integer, Integer>();
                    }
                    // A group allows one pick, so the previous pick is restored to the enabled
                    // gray style with a SELECTED listener before the new pick is stored.
                    if (saveClick.get(positionG) != null) {
                        childrenViews[positionG][saveClick.get(positionG)].setEnabled(true);
                        childrenViews[positionG][saveClick.get(positionG)].setFocusable(true);

                        childrenViews[positionG][saveClick.get(positionG)].setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        childrenViews[positionG][saveClick.get(positionG)].setBackgroundResource(R.drawable.bg_shape_gray_solid);
                        childrenViews[positionG][saveClick.get(positionG)].setOnClickListener(new MyOnClickListener(SELECTED, focusPositionG, saveClick.get(positionG)) {
                        });
                    }
                    // 存入集合
                    saveClick.put(positionG, positionC);
                    //颜色 ： 黑色
                    selectedValue[positionG] = value;
                    // 点击之后为当前按钮设置取消监听
                    childrenViews[focusPositionG][focusPositionC].setOnClickListener(new MyOnClickListener(CANCEL, focusPositionG, focusPositionC) {
                    });
                    // 回调选中的属性给上层
                    myInterface.selectedAttribute(selectedValue);
                    // Runs after the callback and paints the new pick green. The callback receives
                    // the adapter's own selectedValue array, not a copy.
                    getSelected();
                    break;
                // Removes the group's pick and restores the button's gray style and SELECTED
                // listener without touching its enabled state. canClickOptions then re-tests the
                // button as clicked and unpicked, unless exactly one pick remains and that group
                // is skipped.
                case CANCEL:
                    // 从集合中删除
                    saveClick.remove(positionG);
                    // 获取下标 取消选中的属性值
                    for (int i = 0; i < selectedValue.length; i++) {
                        // Clears the cancelled group's own pick, even when an earlier group holds
                        // the same label.
                        if (i == positionG) {
                            selectedValue[i] = "";
                            break;
                        }
                    }
                    // 重回可选状态
                    childrenViews[focusPositionG][focusPositionC].setOnClickListener(new MyOnClickListener(SELECTED, focusPositionG, focusPositionC) {
                    });
                    childrenViews[focusPositionG][focusPositionC].setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    childrenViews[focusPositionG][focusPositionC].setBackgroundResource(R.drawable.bg_shape_gray_solid);
                    // 回调接口给上层
                    myInterface.uncheckAttribute(selectedValue);
                    break;
            }
            // Runs for both operations, after saveClick holds its new content.
            canClickOptions();
        }
    }


    /**
     * Sets a pink background on focus and a saddlebrown one on blur. The text color changes only
     * on buttons that are not the group's current pick.
     */
    class MyOnFocusChangeListener implements View.OnFocusChangeListener{

        private int positionG;
        private int positionC;

        public MyOnFocusChangeListener(int positionG, int positionC) {
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // String concatenation turns a missing pick into the text null, which never equals an
            // index. So in a group without a pick, every button gets the text color change.
            String clickpositionC ="" + saveClick.get(positionG);

            if(hasFocus){
                // setBackgroundColor replaces the shape drawable set by the click and availability
                // code until that code sets one again.
                v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink));
                if(TextUtils.isEmpty(clickpositionC)){
                    ((TextView)v).setTextColor(ContextCompat.getColor(mContext, R.color.dodgerblue));

                }else if(!clickpositionC.equals("" + positionC)){
                    ((TextView)v).setTextColor(ContextCompat.getColor(mContext, R.color.dodgerblue));
                }

            }else{
                v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.saddlebrown));
                if(TextUtils.isEmpty(clickpositionC)){
                    ((TextView)v).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }else if(!clickpositionC.equals("" + positionC)){
                    ((TextView)v).setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        }
    }

}
