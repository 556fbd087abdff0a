/*
 * Bottom-sheet dialog that animates its content view. show() pins the window to the bottom at full
 * width and the chosen height, then slides the content up from one content-height below. dismiss()
 * slides it back down and closes only after the out-duration, through a delayed post on a Handler.
 * Only content set with setContentView(View) is animated, because only that overload records the
 * view. The chained setters must be called before show() for their values to be used.
 */
package com.peldetix.medicine.lzy.widget.sku;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Bottom sheet for the SKU picker: full width at the bottom of the screen; its content slides up
 * when shown and slides down before it closes.
 */
public class ProductSkuDialog extends Dialog {

    /**
     * Durations are in milliseconds and both start at 0, so without the setters each slide is
     * instant.
     */
    private int mInDuration;
    private int mOutDuration;
    /**
     * Defaults to WRAP_CONTENT; heightParam may pass MATCH_PARENT or a pixel height.
     */
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View mContentView;
    private boolean mDismissing;

    public ProductSkuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProductSkuDialog outDuration(int millis) {
        mOutDuration = millis;
        return this;
    }

    public ProductSkuDialog inDuration(int millis) {
        mInDuration = millis;
        return this;
    }

    public ProductSkuDialog heightParam(int height) {
        mHeight = height;
        return this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Gravity and size are set on every show(), so a heightParam change between shows takes
        // effect.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        super.show();
        if (mContentView != null) {
            // Starts one own height below its place, off the bottom edge, and ends in place.
            mContentView.startAnimation(slide(1, 0, mInDuration));
        }
    }

    @Override
    public void dismiss() {
        // A dismiss during the exit slide is ignored, so the slide is not restarted and
        // super.dismiss runs once.
        if (mDismissing) {
            return;
        }
        // With no content view, or when not showing, there is nothing to slide, so it closes at
        // once.
        if (mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mDismissing = true;
        mContentView.startAnimation(slide(0, 1, mOutDuration));
        // new Handler() binds to the calling thread's looper, so dismiss must be called on a
        // looper thread, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDismissing = false;
                ProductSkuDialog.super.dismiss();
            }
        }, mOutDuration);
    }

    /**
     * Moves the content from fromY to toY times its own height.
     */
    private static Animation slide(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // fillAfter keeps the content at toY after the slide, so it does not jump back into view
        // before the window closes.
        animation.setFillAfter(true);
        return animation;
    }
}
