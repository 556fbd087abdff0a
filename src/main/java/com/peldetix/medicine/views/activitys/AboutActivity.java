/*
 * Fills in the about screen when the base activity calls initViews: a fixed title, a back arrow
 * that closes the screen, a hidden right icon, the app name from resources and the version text
 * from AppManager.getVersion prefixed with 版本.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

/**
 * 关于我们: the app's name and installed version. It has no binding class, so it finds its views
 * itself.
 */
public class AboutActivity extends AbsBaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("关于我们");
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The top bar's right icon has no action on this screen, so it is hidden.
        findViewById(R.id.img_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppManager.getVersion());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
