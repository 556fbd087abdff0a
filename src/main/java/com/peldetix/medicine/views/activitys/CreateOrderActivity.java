/*
 * Keeps the order being built. Items live in a table reached through DBOrderManager and are shown
 * as DataHolder rows in a swipe-to-delete list, with a text showing the row count. Items come from
 * a scan passed in the starting intent when "isMain" is true, or from a scan returned by
 * ScanQRCodeActivity. decodeScan sends barcodes and QR payloads to HttpService and writes the
 * decoded items to both the table and the adapter. onResume reloads rows and the held-order badge
 * from the database, skipping one reload after a scan result. The bottom buttons hold, clear or
 * pay for the order, or open the held orders.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.LeftDelAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.bean.QRMedicineBean;
import com.peldetix.medicine.lzy.bean.ScanResultBean;
import com.peldetix.medicine.lzy.db.DBHandOrderManager;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.LeftDelRecyclerView;
import com.peldetix.medicine.lzy.view.MSLinearLayout;
import com.peldetix.medicine.lzy.view.MyTopBar;
import com.peldetix.medicine.lzy.widget.sku.SpecBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.DividerItemDecoration;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own top-bar click handler, as the row scroll listener and as the row delete listener
 * for LeftDelAdapter; the bound views are filled in by CreateOrderActivity_ViewBinding before
 * initViews runs.
 */
public class CreateOrderActivity extends AbsBaseActivity implements View.OnClickListener,
        MSLinearLayout.ContinueScrollerListener, LeftDelAdapter.DelListener
{
    @BindView(R.id.rl_sheet)
    RelativeLayout mRoot;
    @BindView(R.id.rv_order)
    LeftDelRecyclerView mRecyclerView;
    @BindView(R.id.get_sql_orders)
    RelativeLayout rlGetOrder;
    @BindView(R.id.save_order)
    LinearLayout llSaveOrder;
    @BindView(R.id.sql_order_num)
    TextView sqlNum;
    @BindView(R.id.top_bar)
    MyTopBar topBar;
    @BindView(R.id.order_good_num)
    TextView orderNum;
    private LeftDelAdapter mAdapter;
    /**
     * Handed to LeftDelAdapter at construction; the barcode branch of decodeScan searches this
     * list for a matching id, so a scan can only raise the count of a row present here.
     */
    private List<DataHolder> holders = new ArrayList<>();

    /**
     * Row last reported by onContinueScroll; it is slid back to 0,0 when another row starts
     * scrolling, so at most one row stays swiped open.
     */
    private MSLinearLayout mLastView;

    /**
     * Set by onActivityResult just before an asynchronous decode starts; onResume consumes it to
     * skip one database reload.
     */
    private boolean isResult;

    /**
     * Stays true until the first onPause, so the first onResume reloads even if isResult is set.
     */
    boolean isFirst = true;

    /**
     * Carries no extras, so initScanResult finds "isMain" false and decodes nothing.
     */
    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        return intent;
    }

    /**
     * initRecyclerView must run before initScanResult, because decodeScan and onResume both use
     * mAdapter.
     */
    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        StatusBarUtils.setWindowStatusBarColor(CreateOrderActivity.this, R.color.colorPrimary);

        topBar.setTopBar(this, false, true, true);
        initRecyclerView();
        initScanResult();

    }

    /**
     * A scan from the starting intent is decoded only when "isMain" is true; here no progress
     * dialog is shown, but decodeScan still dismisses one on its exit paths.
     */
    private void initScanResult()
    {
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        boolean isBarCode = intent.getBooleanExtra("isBarCode", false);
        if (intent.getBooleanExtra("isMain", false))
        {
            decodeScan(code, isBarCode);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order_create;
    }

    /**
     * Member id of the current order: taken from the first stored item on resume, replaced by the
     * QR response's meta, cleared on hold, clear or an empty table, and passed to
     * SelectMedicineActivity, PayActivity and each new barcode item.
     */
    private String mem_Id;
    /**
     * Row count shown in orderNum; a new barcode item adds one, del subtracts one, and clearing,
     * holding or an empty table resets it to 0.
     */
    int num;

    /**
     * After a scan result (isResult true and not the first resume) the reload is skipped and the
     * flag reset, so the decode started in onActivityResult fills the rows instead; otherwise
     * rows, member id, count and badge are rebuilt from the database.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (isResult && !isFirst)
        {
            isResult = false;
        } else
        {
            DBOrderManager manager = new DBOrderManager();
            List<OrderItemBean> list = manager.queryAll();
            List<DataHolder> holderList = new ArrayList<>();
            if (list == null || list.size() == 0)
            {
                mem_Id = null;
                num = 0;
                orderNum.setText(getString(R.string.good_num_type, num));
                mAdapter.clear();
            } else
            {
                for (OrderItemBean orderItemBean : list)
                {
                    DataHolder holder = new DataHolder();
                    holder.bean = orderItemBean;
                    holderList.add(holder);
                }
                // The member id is taken from the first stored item only.
                mem_Id = holderList.get(0).bean.getMember_id();
                mAdapter.refresh(holderList);
                num = list.size();
                orderNum.setText(getString(R.string.good_num_type, num));
            }
            // The badge shows how many held orders exist and is hidden when there are none.
            DBHandOrderManager handOrderManager = new DBHandOrderManager();
            List<HandOrderBean> orderBean = handOrderManager.queryAll();
            if (orderBean != null && orderBean.size() != 0)
            {
                sqlNum.setVisibility(View.VISIBLE);
                sqlNum.setText(orderBean.size() + "");
            } else
            {
                sqlNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // After this first pause, isResult can make the next onResume skip its reload.
        isFirst = false;
    }

    private void initRecyclerView()
    {
        // The activity is passed twice, once as the scroll listener and once as the delete
        // listener.
        mAdapter = new LeftDelAdapter(CreateOrderActivity.this, holders, this, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {
            @Override
            public void onChildViewAttachedToWindow(View view)
            {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view)
            {

            }
        });
    }

    /**
     * Empties the order table and the count but not the adapter; the QR branch then replaces the
     * adapter rows with refresh.
     */
    private void clearData()
    {
        DBOrderManager manager1 = new DBOrderManager();
        manager1.clear();
        num = 0;
        orderNum.setText(getString(R.string.good_num_type, num));
    }

    /**
     * img_right2 opens the scanner for a result under REQUEST_MEDICINE_SKU so onActivityResult
     * decodes what it returns; img_right1 passes the current member id, which may be null.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right2:
                startActivityForResult(new Intent(CreateOrderActivity.this, ScanQRCodeActivity.class), REQUEST_MEDICINE_SKU);
                break;
            case R.id.img_right1:
                startActivity(new Intent(CreateOrderActivity.this, SelectMedicineActivity.class).putExtra("memId", mem_Id));
                break;
            default:
                break;
        }
    }

    /**
     * Called through the debounced listeners set up in CreateOrderActivity_ViewBinding.
     */
    @OnClick({R.id.get_sql_orders, R.id.save_order, R.id.clear_order, R.id.to_pay_order})
    public void doClick(View view)
    {
        switch (view.getId())
        {
            case R.id.get_sql_orders:
                startActivity(new Intent(CreateOrderActivity.this, HandOrderActivity.class));
                break;
            case R.id.save_order://挂单
                // The adapter and table are emptied before the check, so an empty order only
                // clears the screen and leaves the count and badge as they were.
                mAdapter.clear();
                DBOrderManager manager = new DBOrderManager();
                // The items are read before the table is cleared so they can be copied into the
                // held-order table.
                List<OrderItemBean> list = manager.queryAll();
                manager.clear();
                if (list != null && list.size() != 0)
                {
                    DBHandOrderManager handOrderManager = new DBHandOrderManager();
                    handOrderManager.insert(list);
                    // The badge counts every held order in the table, not only the one just added.
                    List<HandOrderBean> orderBean = handOrderManager.queryAll();
                    sqlNum.setVisibility(View.VISIBLE);
                    sqlNum.setText(orderBean.size() + "");
                    mem_Id = null;
                    num = 0;
                    orderNum.setText(getString(R.string.good_num_type, num));
                }
                break;
            case R.id.clear_order://清空订单
                DBOrderManager manager1 = new DBOrderManager();
                manager1.clear();
                mAdapter.clear();
                mem_Id = null;
                num = 0;
                orderNum.setText(getString(R.string.good_num_type, num));
                break;
            case R.id.to_pay_order:
                // Payment is gated on the adapter's row count, not on num.
                if (mAdapter.getItemCount() == 0)
                {
                    ToastUtil.showMessage("请先添加订单");
                } else
                {
                    startActivity(new Intent(CreateOrderActivity.this, PayActivity.class).putExtra("memId", mem_Id));
                }
                break;
        }
    }

    @Override
    public void onContinueScroll(MSLinearLayout view)
    {
        if (mLastView != null)
        {
            // The previous row is closed before the new one is remembered.
            mLastView.smoothTo(0, 0);
        }
        mLastView = view;
    }

    /**
     * Pairs an order item with its row layout; only bean is set in this class.
     */
    public class DataHolder
    {
        public MSLinearLayout layout;
        public OrderItemBean bean;

    }

    @Override
    public void del()
    {
        // Each delete callback from the adapter lowers the count by one.
        num--;
        orderNum.setText(getString(R.string.good_num_type, num));
    }

    /**
     * Request code shared by the scanner launch in onClick and the check in onActivityResult.
     */
    private static final int REQUEST_MEDICINE_SKU = 2001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MEDICINE_SKU)
        {
            String code = data.getStringExtra("code");
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            // The dialog is shown before the flag is set and the decode starts; decodeScan
            // dismisses it on its success, rejection, JSONException and onError paths.
            showECProgressDialog("正在解析");
            isResult = true;
            decodeScan(code, isBarCode);
        }
    }

    /**
     * 解析二维码、条码
     *
     * @param code      扫描结果
     * @param isBarCode true/false 条形码/二维码
     */
    private void decodeScan(String code, boolean isBarCode)
    {
        // Barcodes are looked up one item at a time on the server and added to the current order;
        // QR codes must carry a JSON payload and replace the whole order with the server's list.
        Log.e("scan", "code:" + code + "isBarCode:" + isBarCode);

        if (isBarCode)
        {
            //条形码扫描,后台调用接口返回商品信息
            HttpService.decodeBarCode(code, new MyCallBack<JSONObject>()
            {
                @Override
                public void onSuccess(JSONObject result)
                {
                    super.onSuccess(result);
                    try
                    {
                        // A missing "success" key and a JSON null value both count as a foreign
                        // barcode; org.json's optString returns "null" for a null value.
                        if (result.has("success"))
                        {
                            if (result.optString("success").equals("null"))
                            {
                                ToastUtil.showMessage("请扫描医药e家专用条形码");
                                dismissECProgressDialog();
                            } else
                            {
                                String jsonObject = result.getJSONObject("success").toString();
                                // The "success" object is reparsed with fastjson into an
                                // OrderItemBean.
                                OrderItemBean goodBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject, OrderItemBean.class);

                                List<DataHolder> holderList = new ArrayList<>();
                                DBOrderManager manager = new DBOrderManager();
                                // A SKU already in the order gains one, up to its stock, as its
                                // row's + does; a count already at the stock stays.
                                for (DataHolder holder : holders)
                                {
                                    if (goodBean.getId().equals(holder.bean.getId()))
                                    {
                                        // Examples: buy 3, stock 5 gives min(4, 5) = 4; buy 5,
                                        // stock 5 gives min(6, 5) = 5; buy 7, stock 5 gives min(8,
                                        // 7) = 7, so a count already over the stock is not
                                        // lowered.
                                        int count = Math.min(Integer.valueOf(holder.bean.getBuyNum()) + 1, Math.max(Integer.valueOf(holder.bean.getInventory()), Integer.valueOf(holder.bean.getBuyNum())));
                                        holder.bean.setBuyNum(String.valueOf(count));
                                        // The table row is updated along with the bean so a later
                                        // reload shows the same count.
                                        manager.update(holder.bean.getId(), String.valueOf(count));
                                        mAdapter.notifyDataSetChanged();
                                        dismissECProgressDialog();
                                        return;
                                    }
                                }

                                // A SKU not yet in the order becomes a new row with a buy count of
                                // 1 and the current member id, which may be null.
                                DataHolder dataHolder = new DataHolder();
                                goodBean.setMember_id(mem_Id);
                                goodBean.setBuyNum("1");
                                dataHolder.bean = goodBean;
                                holderList.add(dataHolder);
                                // Written to both the table and the adapter; num rises only for
                                // new rows, not for repeated scans.
                                manager.insert(goodBean);
                                mAdapter.add(holderList);
                                num++;
                                orderNum.setText(getString(R.string.good_num_type, num));
                                dismissECProgressDialog();
                            }
                        } else
                        {
                            ToastUtil.showMessage("请扫描医药e家专用条形码");
                            dismissECProgressDialog();
                        }
                    } catch (JSONException e)
                    {
                        dismissECProgressDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {
                    super.onError(ex, isOnCallback);
                    dismissECProgressDialog();
                }
            });
        } else
        {
            // Only a JSON object containing "key" is parsed as a ScanResultBean. Other text is
            // rejected before fastjson sees it.
            if (!code.contains("key") || !com.alibaba.fastjson.JSON.isValidObject(code))
            {
                ToastUtil.showMessage("请扫描医药e家专用二维码");
                dismissECProgressDialog();
                return;
            }
            //二维码扫描
            ScanResultBean scanResultBean = com.alibaba.fastjson.JSONObject.parseObject(code, ScanResultBean.class);
            // Only the "shoppingList" key is handled. Other keys leave the order as it was.
            if ("shoppingList".equals(scanResultBean.getKey()))
            {
                //生成订单
                HttpService.decodeQRCode(scanResultBean.getValue(), Config.PHARMACY_ID, new MyCallBack<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        try
                        {
                            if (result.has("success"))
                            {
                                // The member id is read from "meta"; if it is missing, getString
                                // throws and the catch below dismisses the dialog.
                                String memId = result.getJSONObject("meta").getString("member_id");
                                List<QRMedicineBean> list = JSONArray.parseArray(result.getJSONArray("success").toString(), QRMedicineBean.class);
                                // An empty list leaves the order and its member as they were.
                                if (list.size() == 0)
                                {
                                    dismissECProgressDialog();
                                    ToastUtil.showMessage("药店不存在二维码中的商品");
                                    return;
                                }
                                // A non-empty list replaces the order: clearData empties the table
                                // and zeroes num, and refresh replaces the adapter rows, so num
                                // ends equal to list.size().
                                mem_Id = memId;
                                DBOrderManager manager = new DBOrderManager();
                                clearData();
                                List<DataHolder> holderList = new ArrayList<>();
                                for (QRMedicineBean bean : list)
                                {
                                    OrderItemBean orderItemBean = new OrderItemBean();
                                    orderItemBean.setMember_id(memId);
                                    QRMedicineBean.Item item = bean.getItem();
                                    if (item.getType().equals("sku"))
                                    {
                                        orderItemBean.setId(item.getId());
                                        orderItemBean.setInventory(item.getInventory());
                                        orderItemBean.setSkuName(item.getName());
                                        orderItemBean.setProductName(item.getName());
                                        if (item.getImage() != null)
                                        {
                                            orderItemBean.setImageId(item.getImage().getId());
                                            orderItemBean.setImageEXT(item.getImage().getExt());
                                        }
                                        orderItemBean.setSalesPrice(item.getSalesPrice());
                                        // The scanned quantity becomes the buy count.
                                        orderItemBean.setBuyNum(bean.getQuantity());
                                        orderItemBean.setSpec(generalSpec(item.getSpecs()));
                                        orderItemBean.setProductID(item.getProductID());
                                    }
                                    // A combo sums its parts' prices and joins each part's name,
                                    // image url, inventory, id and spec into comma lists. Example:
                                    // parts priced 10.5 and 4.5 give salesPrice "15.00", while
                                    // comboPrice keeps the combo's own price.
                                    if (item.getType().equals("combo"))
                                    {
                                        double salePrice = 0.0;
                                        StringBuffer bufferName = new StringBuffer();
                                        StringBuffer bufferUrl = new StringBuffer();
                                        StringBuffer bufferNum = new StringBuffer();
                                        StringBuffer bufferId = new StringBuffer();
                                        StringBuffer bufferSpec = new StringBuffer();
                                        double comboPrice = Double.valueOf(item.getSalesPrice());
                                        for (QRMedicineBean.Item.ComboItem comboItem : item.getSkus())
                                        {
                                            double price1 = Double.valueOf(comboItem.getSalesPrice());
                                            salePrice = salePrice + price1;
                                            bufferName.append(comboItem.getName() + ",");
                                            // A part without an image adds an empty entry, so the
                                            // i-th entry of every joined list still refers to the
                                            // same part.
                                            bufferUrl.append((comboItem.getImage() == null ? "" : ImageUtils.getImgUrl(comboItem.getImage().getId(), comboItem.getImage().getExt())) + ",");
                                            bufferNum.append(comboItem.getInventory() + ",");
                                            bufferId.append(comboItem.getId() + ",");
                                            bufferSpec.append(generalSpec(comboItem.getSpecs()) + ",");
                                        }
                                        // Each buffer ends with a comma, which is cut off here.
                                        String arrayName = bufferName.substring(0, bufferName.length() - 1);
                                        String arrayUrl = bufferUrl.substring(0, bufferUrl.length() - 1);
                                        String arrayNum = bufferNum.substring(0, bufferNum.length() - 1);
                                        String arrayId = bufferId.substring(0, bufferId.length() - 1);
                                        String arraySpec = bufferSpec.substring(0, bufferSpec.length() - 1);
                                        // Formatted to two decimals, so a price of 15 becomes
                                        // "15.00".
                                        orderItemBean.setComboPrice(String.format("%.2f", comboPrice));
                                        orderItemBean.setSalesPrice(String.format("%.2f", salePrice));
                                        orderItemBean.setComboName(item.getName());
                                        orderItemBean.setCombo_sku_inventory(arrayNum);
                                        orderItemBean.setProductSKUComboID(item.getId());
                                        orderItemBean.setSkusName(arrayName);
                                        orderItemBean.setSkusId(arrayId);
                                        orderItemBean.setComboUrl(arrayUrl);
                                        orderItemBean.setComboSpec(arraySpec);
                                        // For a combo both inventory and buy count are set to the
                                        // scanned quantity.
                                        orderItemBean.setInventory(bean.getQuantity());
                                        orderItemBean.setBuyNum(bean.getQuantity());
                                    }
                                    DataHolder dataHolder = new DataHolder();
                                    dataHolder.bean = orderItemBean;
                                    holderList.add(dataHolder);
                                    manager.insert(orderItemBean);
                                }
                                mAdapter.refresh(holderList);
                                num = num + list.size();
                                orderNum.setText(getString(R.string.good_num_type, num));
                            } else
                            {
                                // A response without "success" is treated as an expired QR code,
                                // and the order is left as it was.
                                ToastUtil.showMessage("二维码过期");
                            }
                            dismissECProgressDialog();
                        } catch (JSONException e)
                        {
                            dismissECProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback)
                    {
                        super.onError(ex, isOnCallback);
                        dismissECProgressDialog();
                    }
                });
            } else
            {
                // Keys other than "shoppingList" only close the dialog.
                dismissECProgressDialog();
            }
        }
    }

    /**
     * 规格描述获取
     */
    private String generalSpec(List<SpecBean> been)
    {
        // Joins the spec values with ";", so ["red", "500ml"] becomes "red;500ml" and an empty
        // list gives "".
        StringBuilder spec = new StringBuilder();
        for (int j = 0; j < been.size(); j++)
        {
            spec.append(been.get(j).getValue());
            // The separator is skipped after the last value, so there is no trailing ";".
            if (j < been.size() - 1)
            {
                spec.append(";");
            }
        }
        return spec.toString();
    }
}
