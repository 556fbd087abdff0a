/*
 * Runs the settings screen: at start it fetches a chat token and connects the RongIM client, then
 * shows the cache size, a version line and the stored user's avatar and name. Every row tap goes
 * through one ButterKnife click handler, which opens other screens, starts a customer-service
 * chat, clears the cache, switches pharmacy or logs out. Avatar images come back through
 * onActivityResult, where they are uploaded, and the returned id and ext then update the server
 * record and the user held by AppManager. Cache clearing and its refresh are joined through
 * mHandler, which redraws the size after a fixed delay.
 */
package com.peldetix.medicine.views.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.CPharmacyBean;
import com.peldetix.medicine.lzy.bean.User;
import com.peldetix.medicine.lzy.util.DataCleanManager;
import com.peldetix.medicine.lzy.util.FileUtils;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.LogOutUtil;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.Tools;
import com.peldetix.medicine.views.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AbsBaseActivity {

    /**
     * Request code for the name-change screen; onActivityResult matches it to read the new name
     * back.
     */
    private static final int UPDATE_NAME = 1021;
    @BindView(R.id.fl_sheet)  FrameLayout mSheetLayout;
    @BindView(R.id.img_head)  CircleImageView ivAvatar;
    @BindView(R.id.tv_user_tips)  TextView tvName;
    @BindView(R.id.tv_topbar_title) TextView mTitle;
    @BindView(R.id.img_left) ImageView mBack;
    @BindView(R.id.img_right)   ImageView mRight;
    @BindView(R.id.tv_size) TextView mCacheSize;
    @BindView(R.id.tv_version_tips)  TextView mVersion;
    /**
     * Builds a plain explicit intent with no extras, so callers need pass nothing but a context.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }
    // Refreshes the shown cache size once clearing has finished
    private Handler mHandler = new Handler() {
        @Override
public void handleMessage(Message msg) {
            // Any message refreshes the view, whatever its what value, so the code sent from the
            // cache-clear tap is not checked here.
            super.handleMessage(msg);
            try {
                // If mCacheSize is null the whole block is skipped, and the progress dialog shown
                // by the cache-clear tap stays open.
                if (mCacheSize != null) {
                    mCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                    dismissECProgressDialog();
                    Toast.makeText(SettingActivity.this, "清理完成!", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The right-hand toolbar icon is hidden below because this screen has no action for it.
        mTitle.setText("设置");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // Asks for a chat token on every initViews; the connection happens only after this
        // asynchronous reply arrives.
        HttpService.getRongToken(new MyCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The "success" value is itself a JSON string, so it is parsed a second time
                    // with fastjson to reach the token; without the key nothing connects.
                    if(result.has("success")){
                        String success = result.getString("success");
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(success);
                      String token = jsonObject.getString("token");
                        ConnectIM(token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            });
        // Cache size is read once here and again after a clear; a failure leaves the label as laid
        // out.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            mCacheSize.setText(cacheSize);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A false or absent "isUpdate" flag picks the version_update string and a true one picks
        // system_is_new_update; both are formatted with the installed version.
        if(!AppManager.getBoolean("isUpdate")){
            mVersion.setText(getString(R.string.version_update, AppManager.getApkVersion()));
        }else{
            mVersion.setText(getString(R.string.system_is_new_update, AppManager.getApkVersion()));
        }
        User user = AppManager.getUserInfo();
        // With no stored user, the avatar and name keep their layout defaults.
        if (user != null) {
            User.ImageID image = user.getPortraitImage();
            if (image != null) {
                // A SimpleTarget sets the drawable by hand, so Glide shows the placeholder first
                // and then the loaded image.
                Glide.with(this).load(ImageUtils.getImgUrl(image.getId(), image.getExt()))
                        .placeholder(R.mipmap.default_pet_info_icon)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                ivAvatar.setImageDrawable(resource);
                            }
                        });
            }
            tvName.setText(user.getName());
        }
    }

    private void ConnectIM(String token) {
        // The connect result is not acted on here; the screen works the same whether or not the
        // chat client connects.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
public void onTokenIncorrect() {

            }

            @Override
public void onSuccess(String s) {

            }

            @Override
public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * All listed row ids share this one handler, which dispatches on the tapped view's id.
     */
    @OnClick({R.id.rl_head, R.id.rl_name,R.id.rl_change_pwd,R.id.rl_phone,R.id.rl_kefu,R.id.rl_feedback,
    R.id.rl_about,R.id.rl_help,R.id.rl_version,R.id.rl_cache,R.id.rl_switch,R.id.tv_logout})
    void click(View view){

        switch (view.getId()){
            case R.id.rl_head:
                selectPic();
                break;
            case R.id.rl_name:
                Intent intent = new Intent(SettingActivity.this, ChangeNameActivity.class);
                // Started for a result so the new name can be shown without reloading the user.
                startActivityForResult(intent,UPDATE_NAME);
                break;
            case R.id.rl_change_pwd:
                Intent intent1 = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_phone:
                Intent intent2 = new Intent(SettingActivity.this, ChangePhoneActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_kefu:
                try {
                    // Opens a customer-service conversation in RongIM; if no activity can handle
                    // it, the exception is caught and the tap does nothing.
                    RongIM.getInstance().startConversation(SettingActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", "在线客服");
                }catch (ActivityNotFoundException e){
                    e.getMessage();
                }
                break;
            case R.id.rl_feedback:
                try {
                    // The feedback row opens the same customer-service conversation as the row
                    // above.
                    RongIM.getInstance().startConversation(SettingActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", "在线客服");
                }catch (ActivityNotFoundException e){
                    e.getMessage();
                }
                break;
            case R.id.rl_about:
                Intent intent3 = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_help:
                Intent intent4 = new Intent(SettingActivity.this, HelpActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_version:
                // Mirrors the version text: with the flag false a toast says the app is current,
                // with it true a store page opens through ACTION_VIEW.
                if(!AppManager.getBoolean("isUpdate")){
                    Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.vmall.com/uowap/index.html#/detailApp/C100126341"));
                    startActivity(intent5);
                }
                break;
            case R.id.rl_cache:

                // Clearing is called before the dialog appears; the handler re-reads the size 1500
                // ms later and closes the dialog.
                DataCleanManager.clearAllCache(this);
                showECProgressDialog("正在清理缓存");
                mHandler.sendEmptyMessageDelayed(10,1500);
                break;
            case R.id.rl_switch:
                // The switch happens only after the pharmacy list comes back from the server.
                initPharmacy();

                break;
            case R.id.tv_logout:
                // The login screen is started and this one finished, so back does not return to
                // settings after logout.
                LogOutUtil.logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
                
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; only RESULT_OK is dispatched on the request
        // code.
        if (resultCode == RESULT_OK) {
            if(requestCode==UPDATE_NAME){
                String name = data.getStringExtra("name");
                tvName.setText(name);
            }else if (requestCode == Config.REQUEST_FILE) {
                // The image is scaled down with getSmallBitmap and saved as a new PNG in the cache
                // directory before upload.
                final Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String cropImagePath = "";
                try {
                    cropImagePath = ImageUtils.getRealFilePath(this, uri);
                    // The millisecond timestamp is the upload name, so it stays unique across
                    // repeated picks; the bytes are written as PNG, so the extension is png
                    // whatever the source file's.
                    String newFileName = "" + System.currentTimeMillis();
                    String ext = "png";
                    Bitmap newbmp = ImageUtils.getSmallBitmap(cropImagePath);
                    String newImgPath =  ImageUtils.getSaveImageFile(newbmp, 100, Bitmap.CompressFormat.PNG,
                            getCacheDir().getAbsolutePath(),newFileName+"."+ext);
                    HttpService.upLoadFile(newImgPath, newFileName, ext, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                if(result.has("success")){
                                    JSONObject obj = result.getJSONObject("success");
                                    final String  logo = obj.getString("id");
                                    final String  portraitImageEXT = obj.getString("ext");
                                    // The local uri is shown right away, before the avatar change
                                    // is confirmed by the server.
                                    Glide.with(SettingActivity.this).load(uri)
                                            .bitmapTransform(new CropCircleTransformation(SettingActivity.this))
                                            .into(ivAvatar);
                                    // The id and ext returned by the upload, not the local file
                                    // name, become the user's avatar reference.
                                    HttpService.updateUserAvatar(logo, portraitImageEXT, new MyCallBack<BaseBean>(){
                                        @Override
                                        public void onSuccess(BaseBean result) {
                                            if (result.success != null) {
                                                ToastUtil.showMessage("修改成功");
                                             // The cached user's portrait is created when absent
                                             // and changed in place otherwise, so the next screen
                                             // that reads AppManager sees the new image.
                                             if(AppManager.getUserInfo().getPortraitImage()==null){
                                                 User.ImageID portraitImage = new User.ImageID();
                                                 portraitImage.setExt(portraitImageEXT);
                                                 portraitImage.setId(logo);
                                                 AppManager.getUserInfo().setPortraitImage(portraitImage);
                                             }else{
                                                 AppManager.getUserInfo().getPortraitImage().setExt(portraitImageEXT);
                                                 AppManager.getUserInfo().getPortraitImage().setId(logo);
                                             }
                                            }
                                        }
                                    });
                                }
                                else{
                                    // A reply with neither key makes getString throw, and the
                                    // catch below only prints it.
                                    ToastUtil.showMessage(result.getString("error"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure in path lookup, scaling, saving or starting the upload ends here
                    // with only a log line.
                    Log.e("Exception", e.getMessage(), e);
                }
            } else if (requestCode == Config.CROP_PHOTO) {
                // A null bitmap skips the upload entirely.
                Bitmap bt = getBitmapFromActivityResult(requestCode, resultCode, data);
                // The name is the time in whole seconds, so 123456789 ms gives "123456".
                final String name = String.valueOf(System.currentTimeMillis() / 1000);
                if (bt != null) {
                    try {
                        final File file = Tools.bitmapTofile(bt, name);
                        // Recycled once written to file, since the upload reads from the file
                        // path.
                        bt.recycle();
                        // The extension and base name come from the file that bitmapTofile
                        // produced, so whatever extension it uses is the one uploaded.
                        final String ext = FileUtils.getExtensionName(file.getName());
                        final String fileNoExt = FileUtils.getFileNameNoEx(file.getName());
                        String newImgPath = file.getAbsolutePath();
                        HttpService.upLoadFile(newImgPath, fileNoExt, ext, new MyCallBack<JSONObject>(){
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if(result.has("success")){
                                        JSONObject obj = result.getJSONObject("success");
                                        final String  logo = obj.getString("id");
                                        final String  portraitImageEXT = obj.getString("ext");
                                        // Unlike the REQUEST_FILE path, this one shows the avatar from the
                                        // server URL built from the returned id and ext.
                                        Glide.with(SettingActivity.this).load(ImageUtils.getImgUrl(logo,portraitImageEXT))
                                                .bitmapTransform(new CropCircleTransformation(SettingActivity.this))
                                                .into(ivAvatar);
                                        // Same avatar update and cached-user change as in the
                                        // REQUEST_FILE branch.
                                        HttpService.updateUserAvatar(logo, portraitImageEXT, new MyCallBack<BaseBean>(){
                                            @Override
                                            public void onSuccess(BaseBean result) {
                                                if (result.success != null) {
                                                    ToastUtil.showMessage("修改成功");
                                                    if(AppManager.getUserInfo().getPortraitImage()==null){
                                                        User.ImageID portraitImage = new User.ImageID();
                                                        portraitImage.setExt(portraitImageEXT);
                                                        portraitImage.setId(logo);
                                                        AppManager.getUserInfo().setPortraitImage(portraitImage);
                                                    }else{
                                                        AppManager.getUserInfo().getPortraitImage().setExt(portraitImageEXT);
                                                        AppManager.getUserInfo().getPortraitImage().setId(logo);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    else{
                                        ToastUtil.showMessage(result.getString("error"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    /**
     * Fetches the user's pharmacies and opens the selection screen in switch mode, passing each
     * pharmacy as a Gson JSON string.
     */
    private void initPharmacy() {
        HttpService.getPharmacyStatus(new MyCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if(result.has("success")){
                        JSONArray jsonArray = result.getJSONArray("success");
                        // org.json treats an index past the end as null, so a reply with fewer
                        // than two entries, e.g. one pharmacy, shows the toast instead of opening
                        // the list.
                        if(jsonArray != null && !jsonArray.isNull(0) && !jsonArray.isNull(1)){
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CPharmacyBean bean = new CPharmacyBean();
                                // A missing "staff", "pharmacy" or "logo" object throws
                                // JSONException and aborts the whole list; missing fields inside
                                // them fall back to false or "".
                                bean.setManager(object.getJSONObject("staff").optBoolean("manager"));
                                bean.setPharmacyID(object.getJSONObject("staff").optString("pharmacyID"));
                                bean.setName(object.getJSONObject("pharmacy").optString("name"));
                                bean.setRegion(object.getJSONObject("pharmacy").optString("region"));
                                CPharmacyBean.Logo logo = new CPharmacyBean.Logo();
                                logo.setId(object.getJSONObject("pharmacy").getJSONObject("logo").optString("id"));
                                logo.setExt(object.getJSONObject("pharmacy").getJSONObject("logo").optString("ext"));
                                bean.setLogo(logo);
                                Gson gson  =new Gson();
                                String toJson = gson.toJson(bean);
                                list.add(toJson);
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("jsonlist",(ArrayList)list);
                            bundle.putBoolean("isSwitch",true);
                            // nowId carries the current Config.PHARMACY_ID so the selection screen
                            // can tell which pharmacy is active.
                            bundle.putString("nowId", Config.PHARMACY_ID);
                            intent.putExtras(bundle);
                            startActivity(new Intent(SettingActivity.this,
                                    SelectPharmacyActivity.class).putExtras(bundle));
                            // Settings is finished so that back from the selection screen does not
                            // return here.
                            finish();
                        }else{
                            ToastUtil.showMessage("请至少加入两家药店");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
