/*
 * Lets the user search medicines by text, or scan a barcode or QR code, and put the chosen items
 * into a local order list kept through DBOrderManager. Search results arrive from
 * HttpService.searchMedicines in pages of ten and go into MedicineSubAdapter. That adapter is
 * handed mHandler, whose what-300 case takes an id, fetches its SKUs, reshapes them into a
 * ProductAttrsBean and opens the SKU dialog. The dialog's attribute adapter reports picks through
 * the SKUInterface methods, which set orderItemBean, selectInventory and isSelectAll; the add
 * button reads these to insert a row. Scan results come back in onActivityResult, where a barcode
 * adds or bumps one row and a shopping-list QR code replaces the whole local order and closes the
 * screen.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.MedicineSubAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.GoodManagerBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.bean.QRMedicineBean;
import com.peldetix.medicine.lzy.bean.ScanResultBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.widget.sku.ProductAttrsAdapter;
import com.peldetix.medicine.lzy.widget.sku.ProductAttrsBean;
import com.peldetix.medicine.lzy.widget.sku.ProductSkuDialog;
import com.peldetix.medicine.lzy.widget.sku.SKUBean;
import com.peldetix.medicine.lzy.widget.sku.SKUInterface;
import com.peldetix.medicine.lzy.widget.sku.SKUVO;
import com.peldetix.medicine.lzy.widget.sku.SpecBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.NiceLog;
import com.peldetix.medicine.views.widgets.DividerItemDecoration;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SKUInterface so that the ProductAttrsAdapter created in showDialog, which receives
 * this activity through setSKUInterface, can report attribute picks and deselections back here.
 */
public class SelectMedicineActivity extends AbsBaseActivity implements SKUInterface {
    /**
     * Request code for the scan screen; onActivityResult handles a result only when it carries
     * this code and RESULT_OK.
     */
    private static final int REQUEST_MEDICINE = 1001;


    /**
     * Every search, refresh and load-more call to initData reads the current text of this box
     * again.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Shown when a fresh query returns no items, hidden when it returns some; load-more results
     * never change it.
     */
    @BindView(R.id.empty_layout)
    View emptyView;
    /**
     * Hosts both pull-to-refresh and load-more; its load-more mode is switched off and on by
     * initData and initPullRefresh.
     */
    @BindView(R.id.swipe_layout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;

    /**
     * Attribute tabs and stock rows built by mHandler from mSkuBeanList. showDialog refuses to
     * open unless both lists are present and non-empty, and selectedAttribute reads tab names from
     * it by index.
     */
    private ProductAttrsBean dataBean;
    /**
     * Replaced by a new dialog on each showDialog call.
     */
    private ProductSkuDialog mSkuDialog;
    /**
     * Filled by mHandler before each dialog opens; selectedAttribute matches the user's picks
     * against these SKUs.
     */
    private List<SKUBean> mSkuBeanList = new ArrayList<>(); // 产品sku列表
    /**
     * These dialog views are set in showDialog and written by the SKUInterface callbacks, so they
     * stay null until a dialog has been shown.
     */
    private TextView productSKUName;
    private TextView productSKUPrice;
    private ImageView productSKUCover;
    private TextView productInventory;
    private TextView productNum;
    /**
     * Set from the matched SKU's inventory in selectedAttribute; the plus button never raises the
     * count past it.
     */
    private int selectInventory;//sku已选库存数量

    /**
     * A row offset sent to the server, not a page number: 0 for a new query, then 10, 20 and so on
     * for each load-more.
     */
    private int pager = 0;

    private MedicineSubAdapter mAdapter;//medicine adapter
    /**
     * Only seeds the adapter when the first non-empty result arrives; later pages go through the
     * adapter's add and refresh instead.
     */
    private List<GoodManagerBean> mAllOrderList = new ArrayList<>(); //order list

    /**
     * The SKU row being built in the dialog; it is non-null only after selectedAttribute has
     * matched every picked value to one SKU.
     */
    private OrderItemBean orderItemBean;
    /**
     * True once a full SKU match exists. The add button inserts only when it is set, and
     * showDialog and uncheckAttribute reset it.
     */
    boolean isSelectAll;

    /**
     * Clear button; doClick empties the search box but runs no new search.
     */
    @BindView(R.id.clear_input)
    ImageView ivClear;

    /**
     * Runs a first search with whatever the box holds, as a fresh non-refresh query, then wires
     * the keyboard search action, pull-to-refresh and load-more.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        initData(false, false, etContent.getText().toString());
        initListener();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_medicine;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from initData only when the first non-empty page arrives; the mAdapter null check
     * there keeps it from running a second time.
     */
    private void initRecyclerView() {
        DBOrderManager manager = new DBOrderManager();
        manager.queryProductId();
        mAdapter = new MedicineSubAdapter(this, mAllOrderList);
        // Hands mHandler to the adapter; mHandler's what-300 case is what opens the SKU dialog.
        mAdapter.setHandler(mHandler);
        View emptyViewl = getLayoutInflater().inflate(
                R.layout.empty_view, null);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    /**
     * Fetches one page of search results for content and routes it to the list. With isAdd the
     * offset grows by 10 and the page is appended; otherwise the offset resets to 0 and the page
     * replaces the list. isRefresh only marks that a pull-to-refresh animation is running.
     * Example: a first search sends "0", two load-mores send "10" then "20", and the next submit
     * from the search box sends "0" again.
     */
    private void initData(boolean isAdd, boolean isRefresh, String content) {
        if (!isAdd) {
            pager = 0;
        } else {
            pager += 10;
        }
        // The offset is sent as a string, and the third argument is passed as null.
        HttpService.searchMedicines(content, pager + "", null, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Only a pull-to-refresh started the refresh animation, so only that path stops
                // it, whatever the answer.
                if (isRefresh) {
                    easyLayout.refreshComplete();
                }
                // A reply without a success key, or a JSON error below, leaves the list and the
                // empty view as they were.
                if (result.has("success")) {
                    try {
                        // The items sit in success.list, and fastjson maps each one to a
                        // GoodManagerBean.
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        List<GoodManagerBean> beanList = JSONArray.parseArray(jsonArray, GoodManagerBean.class);

                        // Load-more path: the load-more animation is stopped, then the page is
                        // appended to what is shown.
                        if (isAdd) {
                            easyLayout.loadMoreComplete();
                            // A page shorter than 10 items, or a null list, is taken as the last
                            // page, so load-more is switched off. Pull-to-refresh or a new search's
                            // full page switches it back on.
                            if (beanList == null || beanList.size() < 10) {
                                easyLayout.setLoadMoreModel(LoadModel.NONE);
                            }
                            mAdapter.add(beanList);
                        } else {
                            // A fresh query with no items shows the empty view and empties the
                            // adapter if one exists; before the first non-empty page there is no
                            // adapter to clear.
                            if (beanList == null || beanList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // A full page of 10 or more means more may follow, so load-more is
                                // switched on; a shorter fresh page leaves the mode unchanged.
                                if (beanList.size() >= 10) {
                                    easyLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                                }
                                // On the first non-empty result the list seeds a new adapter;
                                // after that each fresh result replaces the adapter's items.
                                if (mAdapter == null) {
                                    mAllOrderList.addAll(beanList);
                                    initRecyclerView();
                                } else {
                                    mAdapter.refresh(beanList);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        });
    }

    /**
     * Public and taking a View, the form a layout onClick attribute calls; it closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Bound by ButterKnife to the scan icon and the clear button. The scanner's answer comes back
     * in onActivityResult under REQUEST_MEDICINE.
     */
    @OnClick({R.id.img_scan, R.id.clear_input})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_MEDICINE);

                break;
            case R.id.clear_input:
                etContent.setText("");
                break;
        }
    }

    /**
     * Only the keyboard search action runs a query; returning false for any other action leaves it
     * to the default handling.
     */
    private void initListener() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        initData(false, false, etContent.getText().toString());
                        return true;
                    default:
                        return false;
                }
            }
        });
        initPullRefresh();
    }

    /**
     * Load-more asks for the next offset. Refresh restarts at offset 0 and switches load-more back
     * on at once, since an earlier short page may have switched it off.
     */
    private void initPullRefresh() {
        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                initData(true, false, etContent.getText().toString());
            }

            @Override
            public void onRefreshing() {
                initData(false, true, etContent.getText().toString());
                easyLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
        });
    }

    /**
     * Builds and shows a fresh SKU dialog from dataBean; without at least one attribute and one
     * stock row it only logs and returns. The header starts with the first stock row's name, price
     * and cover until a full pick in selectedAttribute replaces them. The dialog's buttons act on
     * orderItemBean, selectInventory and the count view, which the SKUInterface callbacks keep
     * current.
     */
    private void showDialog() {
        if (dataBean == null) {
            NiceLog.e("product sku is null");
            return;
        }

        if (dataBean.getAttributes() == null || dataBean.getStockProduct() == null) {
            NiceLog.e("product sku is null");
            return;
        }
        if (dataBean.getStockProduct().size() == 0 || dataBean.getAttributes().size() == 0) {
            NiceLog.e("product sku is null");
            return;
        }
        // A new dialog starts with no pick, so an earlier product's SKU cannot be added.
        orderItemBean = null;
        isSelectAll = false;
        mSkuDialog = new ProductSkuDialog(this, R.style.product_dialog);
        mSkuDialog.outDuration(200);
        mSkuDialog.inDuration(300);
        mSkuDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_shop_sku, null);

        productSKUName = (TextView) contentView.findViewById(R.id.tv_product_name);

        productSKUName.setText(dataBean.getStockProduct().get(0).getProductName());

        productSKUPrice = (TextView) contentView.findViewById(R.id.tv_product_price);

        productSKUPrice.setText(dataBean.getStockProduct().get(0).getProductPrice());
        // The tag keeps the first row's price even after the text is overwritten by a matched SKU.
        productSKUPrice.setTag(dataBean.getStockProduct().get(0).getProductPrice());

        productSKUCover = (ImageView) contentView.findViewById(R.id.iv_product_cover);

        // Glide shows the default icon when the cover cannot be loaded, including the empty URL
        // given to SKUs without an image.
        Glide.with(this).load(dataBean.getStockProduct().get(0).getProductCover()).error(R.mipmap.default_pet_info_icon).into(productSKUCover);

        productInventory = (TextView) contentView.findViewById(R.id.tv_product_inventory);
        productNum = (TextView) contentView.findViewById(R.id.tv_shop_num);
        TextView tvAddBox = (TextView) contentView.findViewById(R.id.tv_add_box);
        TextView tvBuy = (TextView) contentView.findViewById(R.id.tv_buy);

        // Adds the picked SKU to the local order with the count shown in the dialog and the memId
        // extra of the intent that opened this screen, then closes the dialog.
        tvAddBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectAll is set only right after orderItemBean is built, so a true flag means
                // the row exists.
                if (isSelectAll) {
                    String memId = getIntent().getStringExtra("memId");

                    DBOrderManager manager = new DBOrderManager();
                    orderItemBean.setBuyNum(productNum.getText().toString());
                    orderItemBean.setMember_id(memId);
                    manager.insert(orderItemBean);
                    ToastUtil.showMessage("已添加至下单列表");

                    mSkuDialog.dismiss();
                } else {
                    ToastUtil.showMessage("请选择完整规格");
                }
            }

        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectAll) {
                    ToastUtil.showMessage("请选择完整规格");
                }
            }
        });

        RecyclerView rv_sku = (RecyclerView) contentView.findViewById(R.id.rv_sku);
        // The attribute adapter receives both the tabs and the stock rows, and reports picks back
        // to this activity.
        ProductAttrsAdapter attrsAdapter = new ProductAttrsAdapter(this, dataBean.getAttributes(), dataBean.getStockProduct());
        rv_sku.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_sku.setFocusable(false);
        attrsAdapter.setSKUInterface(this);
        rv_sku.setAdapter(attrsAdapter);
        // Minus never goes below 1; the count is parsed from the view's text on each click, so a
        // count of 0, set for a SKU without stock, stays at 0.
        contentView.findViewById(R.id.btn_shop_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(productNum.getText().toString());
                if (num > 1)
                    productNum.setText(String.valueOf(num - 1));
            }
        });

        // Plus stops at selectInventory. Example: with inventory 3 the count goes 1, 2, 3 and the
        // next click shows the maximum-stock toast; with inventory 0 the zero-stock toast shows
        // instead.
        contentView.findViewById(R.id.btn_shop_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(productNum.getText().toString());


                if (num >= selectInventory) {
                    if (selectInventory == 0) {
                        ToastUtil.showMessage("该规格库存为0,请先添加库存");
                    } else {
                        ToastUtil.showMessage("已到最大库存");
                    }
                } else {
                    productNum.setText(String.valueOf(num + 1));
                }
            }
        });

        mSkuDialog.setContentView(contentView);
        // The close icon only dismisses; nothing is written to the order.
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSkuDialog.dismiss();
            }
        });
        mSkuDialog.show();
    }

    /**
     * Receives one value per attribute tab, with empty entries for tabs not yet picked; attr is
     * indexed in step with dataBean's attribute list. It builds a readable summary for the log
     * and, when every tab has a value, looks for a SKU whose spec values are all among the picks.
     * The first such SKU fills orderItemBean and the dialog header, sets selectInventory and the
     * count, and marks the pick complete.
     */
    @Override
    public void selectedAttribute(String[] attr) {
        String str = "";
        int i;
        for (i = 0; i < attr.length; i++) {
            str += " " + dataBean.getAttributes().get(i).getTabName() + "：";

            // An unpicked entry is written as the placeholder, and the placeholder's presence in
            // str is what marks the pick as incomplete below.
            String ss = TextUtils.isEmpty(attr[i]) ? "无" : attr[i];
            str += ss + " ";
        }

        // Matching runs only when every tab has a value.
        if (!str.contains("无")) {
            for (SKUBean bean : mSkuBeanList) {
                List<SpecBean> specs = bean.getSpecs();
                int length = 0;
                // Counts how many of this SKU's spec values appear among the picks; a match needs
                // all of them. Example: specs [red, L] against picks [red, L] give 2 of 2 and
                // match; against [red, M] they give 1 and do not. Values are compared alone,
                // whatever tab they came from.
                for (SpecBean specBean : specs) {
                    String value = specBean.getValue();
                    for (int k = 0; k < attr.length; k++) {
                        if (value.equals(attr[k])) {

                            length++;
                            break;
                        }
                    }
                }

                if (length == specs.size()) {
                    orderItemBean = new OrderItemBean();
                    orderItemBean.setId(bean.getId());
                    orderItemBean.setProductID(bean.getProductID());
                    orderItemBean.setInventory(bean.getInventory());
                    // The on-shelf flag is stored as the text of the boolean.
                    orderItemBean.setIsOnshelf(String.valueOf(bean.isOnShelf()));
                    orderItemBean.setSkuName(bean.getName());
                    orderItemBean.setSalesPrice(bean.getSalesPrice());
                    // Spec values are stored joined with semicolons by generalSpec.
                    orderItemBean.setSpec(generalSpec(bean.getSpecs()));
                    if (productSKUCover != null) {
                        // Without an image the empty URL makes Glide fall back to the default
                        // icon.
                        String url = "";
                        if (bean.getImage() != null) {
                            url = ImageUtils.getImgUrl(bean.getImage().getId(), bean.getImage().getExt());
                            orderItemBean.setImageId(bean.getImage().getId());
                            orderItemBean.setImageEXT(bean.getImage().getExt());
                        }
                        Glide.with(this).load(url).error(R.mipmap.default_pet_info_icon).into(productSKUCover);
                    }

                    if (productSKUName != null) {
                        productSKUName.setText(bean.getName());
                    }

                    if (productSKUPrice != null) {
                        productSKUPrice.setText(bean.getSalesPrice());
                    }

                    if (productInventory != null) {
                        productInventory.setText("库存" + bean.getInventory());
                        // The inventory text is parsed as an int, and this assignment happens only
                        // while the dialog's stock view exists.
                        selectInventory = Integer.valueOf(bean.getInventory());
                    }

                    // A SKU without stock shows a count of 0; any other SKU restarts the count at
                    // 1.
                    if (selectInventory == 0) {
                        if (productNum != null)
                            productNum.setText("0");
                    } else {
                        productNum.setText("1");
                    }
                    isSelectAll = true;
                    break;
                } else {
                    if (productInventory != null) {
                        productInventory.setText("");
                    }
                }
            }
        }
        NiceLog.d(str);
    }

    /**
     * Any deselection drops the pick: no SKU row, the flag cleared, the stock text emptied and the
     * count back to 1.
     */
    @Override
    public void uncheckAttribute(String[] attr) {
        orderItemBean = null;
        isSelectAll = false;
        productInventory.setText("");
        productNum.setText("1");
    }

    /**
     * Handles the scanner's answer only when it returned RESULT_OK for REQUEST_MEDICINE. The code
     * extra holds the scanned text, and isBarCode picks between the barcode service and the
     * QR-code path. A progress dialog is shown first, and the branches below dismiss it on each
     * reply and on a network error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MEDICINE) {
                String code = data.getStringExtra("code");
                boolean isBarCode = data.getBooleanExtra("isBarCode", false);
                showECProgressDialog("正在解析");
                if (isBarCode) {
                    HttpService.decodeBarCode(code, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            super.onSuccess(result);
                            try {
                                if (result.has("success")) {
                                    // A success value of JSON null comes back from optString as
                                    // the text "null", which here means the barcode is not a known
                                    // product.
                                    if (result.optString("success").equals("null")) {
                                        ToastUtil.showMessage("请扫描医药e家专用条形码");
                                        dismissECProgressDialog();
                                    } else {
                                        String jsonObject = result.getJSONObject("success").toString();
                                        // fastjson reads the success object straight into an
                                        // OrderItemBean.
                                        OrderItemBean goodBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject, OrderItemBean.class);
                                        DBOrderManager manager = new DBOrderManager();
                                        // A scanned barcode adds one unit: a new SKU comes in with
                                        // 1, a SKU already in the order gains one, up to its stock.
                                        goodBean.setBuyNum("1");
                                        List<OrderItemBean> rows = manager.queryAll();
                                        // When the SKU id is already in the local order, that
                                        // stored row replaces the fresh one and its count goes up
                                        // by one, capped at its inventory. Example: stored count 2
                                        // with inventory 5 becomes 3; stored count 5 with
                                        // inventory 5 stays 5.
                                        for (int i = 0; rows != null && i < rows.size(); i++) {
                                            if (goodBean.getId().equals(rows.get(i).getId())) {
                                                goodBean = rows.get(i);
                                                goodBean.setBuyNum(String.valueOf(Math.min(Integer.valueOf(goodBean.getBuyNum()) + 1, Integer.valueOf(goodBean.getInventory()))));
                                            }
                                        }
                                        // insert is given either the fresh row with a count of 1
                                        // or the stored row with the same id and its raised count.
                                        manager.insert(goodBean);
                                        dismissECProgressDialog();
                                        ToastUtil.showMessage("已添加至下单列表");
                                    }
                                } else {
                                    ToastUtil.showMessage("无法识别");
                                    dismissECProgressDialog();
                                }

                            } catch (JSONException e) {
                                dismissECProgressDialog();
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            dismissECProgressDialog();
                        }
                    });
                } else {
                    // A QR payload that is no JSON object with "key" is not parsed and is reported
                    // as unrecognised.
                    if (code.contains("key") && com.alibaba.fastjson.JSON.isValidObject(code)) {

                        // fastjson maps the scanned text to a key and a value.
                        ScanResultBean scanResultBean = com.alibaba.fastjson.JSONObject.parseObject(code, ScanResultBean.class);
                        // Only "shoppingList" QR codes are handled. Any other key only closes the
                        // progress dialog.
                        if ("shoppingList".equals(scanResultBean.getKey())) {
                            // The value is sent with the configured pharmacy id; the reply lists
                            // the shopping-list items under success and the member they belong to
                            // under meta.
                            HttpService.decodeQRCode(scanResultBean.getValue(), Config.PHARMACY_ID, new MyCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    try {
                                        if (result.has("success")) {
                                            String memId = result.getJSONObject("meta").getString("member_id");
                                            String jsonArray = result.getJSONArray("success").toString();
                                            List<QRMedicineBean> list = JSONArray.parseArray(jsonArray, QRMedicineBean.class);
                                            DBOrderManager manager = new DBOrderManager();

                                            //开始编辑前先清除数据库
                                            manager.clear();
                                            // Every row gets the member id from meta, and the
                                            // item's type decides which other fields are filled.
                                            OrderItemBean orderItemBean;
                                            for (QRMedicineBean bean : list) {
                                                orderItemBean = new OrderItemBean();
                                                orderItemBean.setMember_id(memId);
                                                QRMedicineBean.Item item = bean.getItem();
                                                // A plain SKU row copies the item's fields; its name
                                                // fills both the SKU and product name, and the buy
                                                // count is the listed quantity.
                                                if (item.getType().equals("sku")) {
                                                    orderItemBean.setId(item.getId());
                                                    orderItemBean.setInventory(item.getInventory());
                                                    orderItemBean.setSkuName(item.getName());
                                                    orderItemBean.setProductName(item.getName());
                                                    if (item.getImage() != null) {
                                                        orderItemBean.setImageId(item.getImage().getId());
                                                        orderItemBean.setImageEXT(item.getImage().getExt());
                                                    }
                                                    orderItemBean.setSalesPrice(item.getSalesPrice());
                                                    orderItemBean.setBuyNum(bean.getQuantity());
                                                    orderItemBean.setSpec(generalSpec(item.getSpecs()));
                                                    orderItemBean.setProductID(item.getProductID());
                                                }
                                                // A "combo" item becomes one row that describes all
                                                // its member SKUs. salesPrice is the sum of the
                                                // member prices, and comboPrice is the combo's own
                                                // price. For example, members at 12.5 and 7.5 give a
                                                // salesPrice of "20.00", while comboPrice keeps
                                                // the server's value in the same form.
                                                if (item.getType().equals("combo")) {
                                                    double price = 0;
                                                    StringBuffer bufferName = new StringBuffer();
                                                    StringBuffer bufferUrl = new StringBuffer();
                                                    StringBuffer bufferNum = new StringBuffer();
                                                    StringBuffer bufferId = new StringBuffer();
                                                    StringBuffer bufferSpec = new StringBuffer();

                                                    // The combo's own price is read before the loop adds
                                                    // up the member prices.
                                                    double combPrice = Double.valueOf(item.getSalesPrice());

                                                    // Each member adds its price and one
                                                    // comma-terminated entry to every buffer, so entry n
                                                    // of each joined string belongs to the same member.
                                                    for (QRMedicineBean.Item.ComboItem comboItem : item.getSkus()) {
                                                        double price1 = Double.valueOf(comboItem.getSalesPrice());
                                                        price += price1;
                                                        bufferName.append(comboItem.getName() + ",");
                                                        // A member without an image gets an empty entry,
                                                        // which keeps the URL list in step with the others.
                                                        bufferUrl.append((comboItem.getImage() == null ? "" : ImageUtils.getImgUrl(comboItem.getImage().getId(), comboItem.getImage().getExt())) + ",");
                                                        bufferNum.append(comboItem.getInventory() + ",");
                                                        bufferId.append(comboItem.getId() + ",");
                                                        bufferSpec.append(generalSpec(comboItem.getSpecs()) + ",");
                                                    }
                                                    // Drops the trailing comma, so entries "A," and "B,"
                                                    // join to "A,B".
                                                    String arrayName = bufferName.substring(0, bufferName.length() - 1);
                                                    String arrayUrl = bufferUrl.substring(0, bufferUrl.length() - 1);
                                                    String arrayNum = bufferNum.substring(0, bufferNum.length() - 1);
                                                    String arrayId = bufferId.substring(0, bufferId.length() - 1);
                                                    String arraySpec = bufferSpec.substring(0, bufferSpec.length() - 1);
                                                    orderItemBean.setComboPrice(String.format("%.2f", combPrice));
                                                    orderItemBean.setSalesPrice(String.format("%.2f", price));
                                                    orderItemBean.setComboName(item.getName());
                                                    orderItemBean.setProductSKUComboID(item.getId());
                                                    orderItemBean.setCombo_sku_inventory(arrayNum);
                                                    orderItemBean.setSkusName(arrayName);
                                                    orderItemBean.setSkusId(arrayId);
                                                    orderItemBean.setComboUrl(arrayUrl);
                                                    orderItemBean.setComboSpec(arraySpec);
                                                    // For a combo row both inventory and buy count take
                                                    // the listed quantity.
                                                    orderItemBean.setInventory(bean.getQuantity());
                                                    orderItemBean.setBuyNum(bean.getQuantity());
                                                }
                                                // An item of any other type is still inserted,
                                                // holding only the member id.
                                                manager.insert(orderItemBean);
                                            }
                                            ToastUtil.showMessage("已添加至下单列表");
                                            // After a successful import the screen closes; the
                                            // progress dialog is dismissed right after.
                                            finish();

                                        } else {
                                            // A reply without success is reported as an expired
                                            // code, and the local order is left untouched.
                                            ToastUtil.showMessage("二维码已过期");
                                        }

                                        dismissECProgressDialog();
                                    } catch (JSONException e) {
                                        dismissECProgressDialog();
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    dismissECProgressDialog();
                                }
                            });

                        } else {
                            dismissECProgressDialog();
                        }

                    } else {
                        ToastUtil.showMessage("无法识别");
                        dismissECProgressDialog();
                    }

                }
            }
        }
    }

    /**
     * Joins spec values in list order with semicolons and no trailing separator. Example: values
     * 10mg and 20 tablets give "10mg;20 tablets"; an empty list gives an empty string.
     */
    private String generalSpec(List<SpecBean> been) {
        StringBuilder spec = new StringBuilder();
        for (int j = 0; j < been.size(); j++) {
            spec.append(been.get(j).getValue());
            if (j < been.size() - 1) {
                spec.append(";");
            }
        }
        return spec.toString();
    }


    /**
     * Created with the thread that builds the activity, so messages run on the main thread. Only
     * what 300 is handled: obj is taken as a product id string, that product's SKUs are fetched
     * and reshaped into tabs and stock rows, and the SKU dialog opens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:
                    String id = (String) msg.obj;
                    HttpService.searchSkuByAllId(id, "true", new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                if (result.has("success")) {
                                    String jsonArray = result.getJSONArray("success").toString();
                                    List<SKUBean> beans = JSONArray.parseArray(jsonArray, SKUBean.class);
                                    // An empty list means no SKU is available, so only a toast
                                    // shows and no dialog opens.
                                    if (beans.size() == 0) {
                                        ToastUtil.showMessage("产品对应sku已下架");
                                    } else {
                                        // The soft keyboard is hidden before the dialog opens.
                                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (im != null) {
                                            im.hideSoftInputFromWindow(SelectMedicineActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                                        }
                                        // The earlier product's SKUs are replaced, so
                                        // selectedAttribute matches only against this product.
                                        mSkuBeanList.clear();
                                        mSkuBeanList.addAll(beans);
                                        if (mSkuBeanList != null) {
                                            dataBean = new ProductAttrsBean();
                                            //规格map
                                            Map<Integer, List<SKUVO>> values = new HashMap<>();
                                            // values groups every spec value by its key id across
                                            // all SKUs, and becomes the attribute tabs below.
                                            List<ProductAttrsBean.AttributesBean> attributes = new ArrayList<>();
                                            List<ProductAttrsBean.StockProductBean> stockGoods = new ArrayList<>();

                                            //封装
                                            for (SKUBean item : mSkuBeanList) {
                                                // Each SKU becomes one stock row with its id, name,
                                                // price and cover URL, which is the empty string
                                                // when it has no image.
                                                ProductAttrsBean.StockProductBean stockProductBean = new ProductAttrsBean.StockProductBean();
                                                stockProductBean.setProductSKUID(item.getId());
                                                stockProductBean.setProductName(item.getName());
                                                stockProductBean.setProductPrice(item.getSalesPrice());
                                                stockProductBean.setProductCover(item.getImage() == null ? "" : ImageUtils.getImgUrl(item.getImage().getId(), item.getImage().getExt()));

                                                List<ProductAttrsBean.StockProductBean.ProductInfoBean> goodsInfos = new ArrayList<>();
                                                //每种规格
                                                for (SpecBean specBean : item.getSpecs()) {
                                                    ProductAttrsBean.StockProductBean.ProductInfoBean productInfoBean = new ProductAttrsBean.StockProductBean.ProductInfoBean();
                                                    productInfoBean.setTabName(specBean.getKeyName());
                                                    productInfoBean.setTabID(specBean.getKeyID());
                                                    productInfoBean.setTabValue(specBean.getValue());
                                                    goodsInfos.add(productInfoBean);

                                                    // A seen key id gets the value appended to its list,
                                                    // a new one starts a list; duplicates are kept here
                                                    // and removed when tabs are built.
                                                    if (values.containsKey(specBean.getKeyID())) {
                                                        List<SKUVO> vals = values.get(specBean.getKeyID());
                                                        vals.add(new SKUVO(specBean.getKeyID(), specBean.getKeyName(), specBean.getValue()));
                                                        values.put(specBean.getKeyID(), vals);
                                                        continue;
                                                    }

                                                    List<SKUVO> temp = new ArrayList<>();
                                                    temp.add(new SKUVO(specBean.getKeyID(), specBean.getKeyName(), specBean.getValue()));
                                                    values.put(specBean.getKeyID(), temp);
                                                }
                                                stockProductBean.setProductInfo(goodsInfos);
                                                stockGoods.add(stockProductBean);
                                            }

                                            // One tab per key id, its values de-duplicated in
                                            // first-seen order. Example: SKUs red/S, red/M and
                                            // blue/S give a colour tab [red, blue] and a size tab
                                            // [S, M]. HashMap iteration decides the order of the
                                            // tabs, and each tab takes the key name of its last
                                            // entry.
                                            for (int key : values.keySet()) {
                                                ProductAttrsBean.AttributesBean attrBean = new ProductAttrsBean.AttributesBean();
                                                attrBean.setTabID(key);
                                                List<String> attributesItem = new ArrayList<>();
                                                for (SKUVO skuvo : values.get(key)) {
                                                    attrBean.setTabName(skuvo.getTitle());
                                                    if (!attributesItem.contains(skuvo.getValue())) {
                                                        attributesItem.add(skuvo.getValue());
                                                    }
                                                }
                                                attrBean.setAttributesItem(attributesItem);
                                                attributes.add(attrBean);
                                            }

                                            dataBean.setAttributes(attributes);
                                            dataBean.setStockProduct(stockGoods);
                                            // Opens the dialog; its own checks stop it when no tab
                                            // or stock row was built.
                                            showDialog();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    break;
            }
        }
    };

}
