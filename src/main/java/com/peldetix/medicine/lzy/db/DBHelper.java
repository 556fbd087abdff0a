/*
 * Holds one lazily created DbManager, built from XUtil's DaoConfig, that both managers share.
 * clear wipes the current order, held order and held item tables.
 */
package com.peldetix.medicine.lzy.db;

import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.xutils.XUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBHelper {
    private static volatile DbManager db;

    /**
     * The volatile field and the second null check inside the lock let only one thread build the
     * manager, while later calls return it without locking.
     */
    public static DbManager getDbManger() {
        if (db == null) {
            synchronized (DBHelper.class) {
                if (db == null) {
                    DbManager.DaoConfig daoConfig=XUtil.getDaoConfig();
                    db=x.getDb(daoConfig);
                }
            }
        }
        return db;
    }

    public static void clear() {
        try {
            getDbManger().delete(OrderItemBean.class);
            getDbManger().delete(HandOrderBean.class);
            getDbManger().delete(HandItemBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
