/*
 * Pharmacy selection screen driven by intent extras. The jsonlist extra holds JSON strings that
 * are decoded into CPharmacyBean items for PharamcyAdapter, nowId preselects a row, and isSwitch
 * decides whether the back image is active. When isSwitch is true the back image finishes the
 * screen; otherwise the image is hidden. In both cases the hardware back key sends the task to the
 * background. Pressing bt_choose saves the adapter's selected id through AppManager, copies it and
 * the manager into the static Config fields, opens MainActivity and finishes.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.PharamcyAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.bean.CPharmacyBean;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectPharmacyActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;

    @BindView(R.id.rv_pharmacy)
    RecyclerView rvPharmacy;

    private PharamcyAdapter adapter;

    /**
     * Id of the pharmacy chosen before this screen opened. It is null when the extra is absent,
     * and it is passed to the adapter to mark the default row.
     */
    private String nowId;

    @BindView(R.id.bt_choose)
    Button btChoose;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When isSwitch is false the user cannot leave through the back image. initRecyclerView
        // reads the same flag again from the extras bundle and makes the same choice.
        boolean isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        if(isSwitch){  //开启了切换药店
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            mBack.setVisibility(View.GONE);
        }

        mTitle.setText("选择药店");
        mRight.setVisibility(View.GONE);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle must be non-null here, because both this id and the jsonlist below are
        // read from it.
        nowId = bundle.getString("nowId", null);
        boolean isSwitch = bundle.getBoolean("isSwitch", false);
        if (isSwitch) {  //开启了切换药店
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mBack.setVisibility(View.GONE);
        }
        ArrayList<String> data = bundle.getStringArrayList("jsonlist");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CPharmacyBean>>() {
        }.getType();
        // ArrayList.toString joins the elements as "[a, b]", so two object strings such as {"k":1}
        // and {"k":2} become [{"k":1}, {"k":2}]. That is a JSON array, which Gson reads into the
        // list type captured by the TypeToken. The jsonlist extra must be present, or this line
        // throws.
        ArrayList<CPharmacyBean> mData = gson.fromJson(data.toString(), type);
        adapter = new PharamcyAdapter(this, mData);
        rvPharmacy.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPharmacy.setHasFixedSize(true);
        rvPharmacy.setNestedScrollingEnabled(false);
        rvPharmacy.setAdapter(adapter);
        // The default selection is applied after setAdapter, using the id that arrived as nowId.
        adapter.setDefaultIndex(nowId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pharmacy;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed. Instead of this activity finishing, the whole task moves
            // behind other apps, so this screen is still on top when the app is brought back.
            this.moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.bt_choose)
    public void doClick(View view){
        // The selected id is both handed to AppManager.savePharmacyId and written to
        // Config.PHARMACY_ID, so code reading either one sees the new pharmacy.
        AppManager.savePharmacyId(adapter.getPharmacyId());
        Config.PHARMACY_ID = adapter.getPharmacyId();
        Config.PHARMACY_MANAGER = adapter.getManager();
        // MainActivity is started before finish, so the user lands there rather than on whatever
        // screen lies below this one.
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

}
