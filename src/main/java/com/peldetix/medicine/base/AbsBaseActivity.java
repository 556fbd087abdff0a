package com.peldetix.medicine.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.lzy.util.LogOutUtil;
import com.peldetix.medicine.lzy.widget.ECProgressDialog;
import com.peldetix.medicine.views.activitys.LoginActivity;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds the views, then calls
 * initViews. While a screen is in front it also answers Config.LOGIN_AGAIN (sent by MyCallBack on
 * 401/410) by logging out and going back to LoginActivity.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private ECProgressDialog progressDialog;

    private BroadcastReceiver loginAgainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogOutUtil.logout();
            Intent login = new Intent(AbsBaseActivity.this, LoginActivity.class);
            // These flags make LoginActivity the only screen of a fresh task, so Back cannot
            // return to screens of the ended session.
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. ButterKnife.bind must come after setContentView because it looks the
        // views up in the layout. initViews comes last so the bound fields are already set.
        initViewsBefore(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    /**
     * Runs before the content view is set, e.g. for requestWindowFeature.
     */
    protected void initViewsBefore(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front answers, so one expired session opens one LoginActivity.
        registerReceiver(loginAgainReceiver, new IntentFilter(Config.LOGIN_AGAIN));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the register in onResume. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        unregisterReceiver(loginAgainReceiver);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissECProgressDialog();
        super.onDestroy();
        unbinder.unbind();
    }

    protected void showECProgressDialog(String message) {
        // Only one dialog shows at a time. Without this, the earlier dialog would stay on screen
        // with no reference left to dismiss it.
        dismissECProgressDialog();
        progressDialog = new ECProgressDialog(this, message);
        progressDialog.show();
    }

    /**
     * Safe to call when nothing shows, and more than once.
     */
    protected void dismissECProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * True when the field does not hold an 11-digit phone number.
     */
    protected boolean isWrong(EditText et) {
        // Only the length is checked, and it counts the untrimmed text. "   " gives true, and any
        // 11 characters, spaces included, give false.
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11;
    }

    protected boolean isEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim());
    }

    /**
     * Lets the user take a photo (result Config.CROP_PHOTO, read with getBitmapFromActivityResult)
     * or pick an image (result Config.REQUEST_FILE, the content Uri in getData).
     */
    protected void selectPic() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera. Any other index opens the
                        // gallery.
                        if (which == 0) {
                            // No EXTRA_OUTPUT is given, so the camera returns a small bitmap in
                            // the "data" extra instead of writing a file.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Config.CROP_PHOTO);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_PICK);
                            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(pick, Config.REQUEST_FILE);
                        }
                    }
                })
                .show();
    }

    /**
     * The photo that the camera returned (its "data" extra), or null.
     */
    protected Bitmap getBitmapFromActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancelled result or missing extras all give null.
        if (requestCode != Config.CROP_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return null;
        }
        Object bitmap = data.getExtras().get("data");
        // The instanceof check also turns a "data" value that is not a Bitmap into null.
        return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
    }
}
