package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

/**
 * 资质认证: the department, the certificate photo, submit and skip. The API has no certification
 * call, so only skip acts.
 */
public class CertifyActivity extends AbsBaseActivity {

    /**
     * Bound for the form, though nothing here reads them.
     */
    @BindView(R.id.iv_certify)
    ImageView ivCertify;
    @BindView(R.id.ke_shi)
    TextView etKs;

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certify;
    }

    /**
     * ke_shi, submit and choose_photo share this handler but have no case, so their taps fall
     * through the switch.
     */
    @OnClick({R.id.ke_shi, R.id.skip, R.id.submit, R.id.choose_photo})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                finish();
                break;
        }
    }
}
