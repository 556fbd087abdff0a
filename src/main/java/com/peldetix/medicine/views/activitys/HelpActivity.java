/*
 * Shows a help page in a WebView under a top bar titled 帮助. The bar's left image closes the screen
 * and its right image is hidden. The page address is fixed in code, so changing the help content
 * needs no app change.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

/**
 * 帮助: the help page from the shop's static host, as RulesActivity shows the terms.
 */
public class HelpActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("帮助");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen has no action for the right-hand bar image, so GONE removes it from the
        // layout instead of leaving an empty slot.
        mRight.setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebViewClient() {
            // Links open in this WebView rather than in an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before this load, so redirects and tapped links from this first page
        // are routed through it.
        mWebView.loadUrl("http://v1.shop.example/statics/pharmacy/help.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }
}
