package com.peldetix.medicine.views.activitys;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Choosing every spec of a medicine picks the SKU with those specs, shows its price and stock, and adds it to the order. */
@RunWith(RobolectricTestRunner.class)
public class SelectMedicineActivityTest {

    @Test
    public void choosingTheSpecsPicksTheMatchingSkuAndItsStock() {
        final AppHost host = new AppHost();
        new DBOrderManager().clear();
        signIn(host);
        final SelectMedicineActivity screen = host.start(SelectMedicineActivity.class);
        final RecyclerView results = (RecyclerView) screen.findViewById(R.id.rv_order);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(results, "维生素C咀嚼片") != null;
            }
        });
        row(results, "维生素C咀嚼片").findViewById(R.id.tv_buy).performClick();
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView specs = (RecyclerView) dialog.findViewById(R.id.rv_sku);

        value(specs, "100片").performClick();
        assertFalse(value(specs, "柠檬").isEnabled());
        value(specs, "香橙").performClick();
        assertEquals("45.00", ((TextView) dialog.findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals("库存15", ((TextView) dialog.findViewById(R.id.tv_product_inventory)).getText().toString());

        dialog.findViewById(R.id.tv_add_box).performClick();
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        List<OrderItemBean> order = new DBOrderManager().queryAll();
        assertEquals(1, order.size());
        assertEquals("s7", order.get(0).getId());
        assertEquals("1", order.get(0).getBuyNum());
    }

    /** Signs in as the manager of pharmacy p1, as LoginActivity does. */
    private static void signIn(AppHost host) {
        final boolean[] done = new boolean[1];
        Config.LOGIN_STATE = false;
        HttpService.signIn("13800000001", "123456", new MyCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                Config.LOGIN_STATE = true;
                AppManager.setCookies(DbCookieStore.INSTANCE.getCookies().get(0).getValue());
                Config.PHARMACY_ID = "p1";
                done[0] = true;
            }
        });
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_item_name);
            if (name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView value(RecyclerView specs, String text) {
        for (int i = 0; i < specs.getChildCount(); i++) {
            ViewGroup values = (ViewGroup) specs.getChildAt(i).findViewById(R.id.vg_skuItem);
            for (int j = 0; j < values.getChildCount(); j++) {
                if (text.equals(((TextView) values.getChildAt(j)).getText().toString())) {
                    return (TextView) values.getChildAt(j);
                }
            }
        }
        throw new AssertionError(text + " not offered");
    }
}
