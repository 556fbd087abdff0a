/*
 * Shows the user agreement in a WebView under a top bar with a fixed title. The back icon finishes
 * the activity and the right icon is hidden. The WebView allows zoom, uses the largest text size
 * and keeps every link it follows inside itself.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

public class RulesActivity extends AbsBaseActivity {

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.rule)
    WebView rules;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("用户协议");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulesActivity.this.finish();
            }
        });

        mRight.setVisibility(View.GONE);

        rules.getSettings().setSupportZoom(true);

        rules.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

        // Returning true after loadUrl tells the WebView the app has handled the link, so no
        // browser is launched and the page is not loaded twice.
        rules.setWebViewClient(new WebViewClient() {
            @Override

            //重写该方法，防止跳转到外部浏览器

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //在加载新的网址时继续在WebView中打开

                view.loadUrl(url);

                return true;

            }

        });

        rules.loadUrl("http://v1.shop.example/statics/pharmacy/protocol.html");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rules;
    }
}
