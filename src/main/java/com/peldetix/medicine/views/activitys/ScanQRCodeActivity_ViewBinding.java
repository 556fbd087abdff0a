/*
 * Butter Knife binding for ScanQRCodeActivity. The constructor fills nine view fields and routes
 * clicks on the flashlight image and on the scan_barcode text view to the activity's onClick. Each
 * clickable view is also kept in a private field. After nulling the activity's fields, unbind uses
 * those fields to detach the listeners, so the views keep no reference back to the target.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.qrcodescan.view.ScanBoxView;

public class ScanQRCodeActivity_ViewBinding<T extends ScanQRCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the img_light view.
   */
  private View lightImageView;

  private View scanBarcodeView;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mLightTips = Utils.findRequiredViewAsType(source, R.id.open_flashlight, "field 'mLightTips'", TextView.class);
    // Uses findRequiredView and then castView, not findRequiredViewAsType, because the same view
    // is needed both as a typed field and as the raw View that gets the listener.
    View view = Utils.findRequiredView(source, R.id.img_light, "field 'mLightImage' and method 'onClick'");
    target.mLightImage = Utils.castView(view, R.id.img_light, "field 'mLightImage'", ImageView.class);
    lightImageView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second clickable view. Both listeners forward to
    // the same onClick, which receives the clicked view and can tell the two apart by it.
    view = Utils.findRequiredView(source, R.id.scan_barcode, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.scan_barcode, "field 'mButton'", TextView.class);
    scanBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mContainer'", LinearLayout.class);
    target.scanBoxView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'scanBoxView'", ScanBoxView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mLightTips = null;
    target.mLightImage = null;
    target.mButton = null;
    target.mContainer = null;
    target.scanBoxView = null;
    target.surfaceView = null;

    // Listeners are cleared after the fields are nulled. Each anonymous listener captures the
    // final target, so leaving one on its view would keep the activity reachable.
    lightImageView.setOnClickListener(null);
    lightImageView = null;
    scanBarcodeView.setOnClickListener(null);
    scanBarcodeView = null;

    this.target = null;
  }
}
