/*
 * Keeps the rows of the current order (OrderItemBean) in the shared DbManager from DBHelper.
 * insert adds one item and fills in placeholder ids. insertAll copies held item rows back into
 * this table, which lets a held order be restored. Rows are deleted or have their quantity changed
 * by matching the sku_id column. queryProductId and clear work on the whole table.
 */
package com.peldetix.medicine.lzy.db;

import android.database.Cursor;

import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DBOrderManager {

    private DbManager db;

    public DBOrderManager(){
        if(db==null){
            db=DBHelper.getDbManger();
        }
    }

    /**
     * Fills in placeholder ids before saving so the row keys are set: a combo item without a sku
     * id gets "no_sku" plus its combo id, and a sku item without a combo id gets "no_combo" plus
     * its sku id, so rows saved in the same millisecond keep apart.
     */
    public void insert(OrderItemBean orderItemBean){
        try {
            //无组合
            if(orderItemBean.getProductSKUComboID()==null||orderItemBean.getProductSKUComboID().contains("no_combo")){
                if(orderItemBean.getId() != null)//有规格
                {
                    if(!orderItemBean.getId().contains("no_sku") && orderItemBean.getProductSKUComboID()==null)
                    {
                        orderItemBean.setProductSKUComboID("no_combo"+orderItemBean.getId());
                    }
                }
            }
            else
            {//有组合
                // A real combo with no sku id gets an id built from the combo id: combo id "7"
                // gives id "no_sku7".
                if(orderItemBean.getId() == null)
                {
                    orderItemBean.setId("no_sku"+orderItemBean.getProductSKUComboID());
                }
            }
            // replace, so an item whose key matches a stored row overwrites that row rather than
            // adding a second one.
            db.replace(orderItemBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each held item field by field, without the link id. The placeholder logic of insert
     * is not run here, so the ids come over exactly as they were held. A DbException stops the
     * loop, and the items copied so far stay.
     */
    public void insertAll(List<HandItemBean> itemBeanList){
        try {
            for(HandItemBean handItemBean:itemBeanList){
                OrderItemBean bean=new OrderItemBean();
                bean.setImageId(handItemBean.getImageId());
                bean.setImageEXT(handItemBean.getImageEXT());
                bean.setBuyNum(handItemBean.getBuyNum());
                bean.setId(handItemBean.getId());
                bean.setSkuName(handItemBean.getSkuName());
                bean.setProductName(handItemBean.getProductName());
                bean.setInventory(handItemBean.getInventory());
                bean.setSalesPrice(handItemBean.getSalesPrice());
                bean.setMember_id(handItemBean.getMember_id());
                bean.setSpec(handItemBean.getSpec());
                bean.setComboPrice(handItemBean.getComboPrice());
                bean.setCombo_sku_inventory(handItemBean.getCombo_sku_inventory());
                bean.setComboName(handItemBean.getComboName());
                bean.setSkusName(handItemBean.getSkusName());
                bean.setProductSKUComboID(handItemBean.getProductSKUComboID());
                bean.setComboUrl(handItemBean.getComboUrl());
                bean.setComboSpec(handItemBean.getComboSpec());
                bean.setProductID(handItemBean.getProductID());
                db.replace(bean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws.
     */
    public List<OrderItemBean> queryAll(){
        List<OrderItemBean> beanList=null;
        try {
            beanList= db.findAll(OrderItemBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    public void delete(String id) {
        try {
            // The id is compared with the sku_id column, which holds the item id, placeholder ids
            // included.
            db.delete(OrderItemBean.class, WhereBuilder.b("sku_id", "=",id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(String id, String num) {
        try {
            // Every row whose sku_id matches gets the new quantity. Only the buy_num column is
            // written, and num is stored exactly as passed in.
            List<OrderItemBean> beanList=db.selector(OrderItemBean.class).where("sku_id", "=", id).findAll();
            for(OrderItemBean bean:beanList){
                bean.setBuyNum(num);
                db.update(bean, "buy_num");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<String> queryProductId() {
        // Raw SQL on the local_order table, reading only the sku_id column of each row.
        String sql = "select sku_id from local_order ";
        List<String> idList=new ArrayList<>();
        try {
            Cursor cursor = db.execQuery(sql);
            // No rows gives an empty list. Any exception makes the method return null instead.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int column = cursor.getColumnIndex("sku_id");
                    String id = cursor.getString(column);
                    idList.add(id);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            idList = null;
        }
        return idList;
    }

    public void clear() {
        try {
            // Removes every current order row, leaving held orders in place.
            db.delete(OrderItemBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
