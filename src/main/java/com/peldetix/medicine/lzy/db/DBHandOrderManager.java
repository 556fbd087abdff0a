/*
 * Stores a list of cart items as a held order, then reads it back, deletes it or clears every held
 * order. insert copies each OrderItemBean into a HandItemBean row and writes one HandOrderBean row
 * with the total price and item count. Both kinds of row carry the same link id, which
 * queryItemAll and deleteAll use to find an order's items. The DbManager comes from DBHelper, so
 * it shares one database with DBOrderManager.
 */
package com.peldetix.medicine.lzy.db;

import android.database.Cursor;

import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DBHandOrderManager {

    private DbManager db;

    public DBHandOrderManager(){
        if(db==null){
            db=DBHelper.getDbManger();
        }
    }

    public void insert(List<OrderItemBean> itemBeanList){
        // The current millisecond time serves as the order's create time, and with the item count
        // appended it forms the link id: at time 123456 with 3 items, the link id is "1234563".
        String linkID=String.valueOf(System.currentTimeMillis());
        String linkID2=String.valueOf(itemBeanList.size());
        try {
            // Each item adds buyNum times its unit price, and the combo price wins over the sales
            // price: buyNum "2" with comboPrice "5.5" adds 11.0. An item with neither price adds
            // nothing but is still saved.
            double subPrice=0;
            for(OrderItemBean bean:itemBeanList){
                //计算总价
                double buyNum=Double.valueOf(bean.getBuyNum());
                if(bean.getComboPrice()!=null){//有组合价格，用组合价格计算
                    double price=Double.valueOf(bean.getComboPrice());
                    subPrice+=buyNum*price;
                }else if(bean.getSalesPrice()!=null){
                    double price=Double.valueOf(bean.getSalesPrice());
                    subPrice+=buyNum*price;
                }
                //item 表插入数据
                HandItemBean handItemBean=new HandItemBean();
                // Every item row gets the same link id as the order row written after the loop,
                // which is how queryItemAll finds them again.
                handItemBean.setLinkId(linkID+linkID2);
                handItemBean.setImageId(bean.getImageId());
                handItemBean.setImageEXT(bean.getImageEXT());
                handItemBean.setBuyNum(bean.getBuyNum());
                handItemBean.setId(bean.getId());
                handItemBean.setSkuName(bean.getSkuName());
                handItemBean.setProductName(bean.getProductName());
                handItemBean.setInventory(bean.getInventory());
                handItemBean.setSalesPrice(bean.getSalesPrice());
                handItemBean.setMember_id(bean.getMember_id());
                handItemBean.setSpec(bean.getSpec());
                handItemBean.setCombo_sku_inventory(bean.getCombo_sku_inventory());
                handItemBean.setComboName(bean.getComboName());
                handItemBean.setSkusName(bean.getSkusName());
                handItemBean.setProductSKUComboID(bean.getProductSKUComboID());
                handItemBean.setComboPrice(bean.getComboPrice());
                handItemBean.setComboUrl(bean.getComboUrl());
                handItemBean.setComboSpec(bean.getComboSpec());
                handItemBean.setProductID(bean.getProductID());
                // Items are saved one by one before the order row, so a DbException here stops the
                // loop and the order row is not written.
                db.save(handItemBean);
            }

            //order表插入数据
            HandOrderBean handOrderBean=new HandOrderBean();
            // The total is stored as text, so 11.0 becomes "11.0". The item count is also stored
            // as a string.
            handOrderBean.setSubPrice(String.valueOf(subPrice));
            handOrderBean.setCreateTime(linkID);
            handOrderBean.setSubNum(""+itemBeanList.size());
            handOrderBean.setLinkId(linkID+linkID2);
            // replace rather than save, so an order row with a conflicting key overwrites the old
            // one instead of failing.
            db.replace(handOrderBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws.
     */
    public List<HandOrderBean> queryAll(){
        List<HandOrderBean> beanList=null;
        try {
            beanList= db.findAll(HandOrderBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    public List<HandItemBean> queryItemAll(String linkID){
        List<HandItemBean> itemBeanList=null;
        try {
            // Pass the link id read from a HandOrderBean to get that order's item rows. Returns
            // null on a DbException.
            itemBeanList=db.selector(HandItemBean.class).where("link_id","=",linkID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return itemBeanList;
    }

    public void deleteAll(String linkID){
        try {

            // The order row is removed before its items, both matched on link_id. A failure on the
            // first delete skips the second.
            db.delete(HandOrderBean.class, WhereBuilder.b("link_id", "=",linkID));
            db.delete(HandItemBean.class, WhereBuilder.b("link_id", "=",linkID));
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
            // Empties both held-order tables, item rows first, leaving the current order table
            // untouched.
            db.delete(HandItemBean.class);
            db.delete(HandOrderBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
