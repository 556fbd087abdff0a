/*
 * Shows one pharmacist's details, taken from a DoctorBean that the caller passes as the
 * Serializable extra "doctor". init fills the labels and avatar from the bean. Two tappable items
 * each open a confirmation dialog and then call HttpService: one toggles the doctor's disabled
 * flag, the other unbinds the doctor from the pharmacy in Config.PHARMACY_ID. Each reply counts as
 * successful only when it has a "success" key. Otherwise the "error.message" text is shown as a
 * toast.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.DoctorBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.widget.ECAlertDialog;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生资料页面
 */
public class DoctorInfoActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_state)
    TextView mState;
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_head)
    ImageView avatar;
    /**
     * The doctor on screen. After a successful toggle its disabled flag is flipped locally, so the
     * status label matches the request that was sent.
     */
    private DoctorBean doctorBean;
    private Handler mHandler=new Handler(){
      @Override
      public void handleMessage(Message msg){
          super.handleMessage(msg);
          switch (msg.what){

          }
      }
    };

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("药师详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // The caller must put a DoctorBean under the "doctor" extra. newIntent adds no extras, so
        // an intent built from it alone gives getExtras() null here.
        doctorBean=(DoctorBean) getIntent().getExtras().getSerializable("doctor");
        init(doctorBean);
    }

    /**
     * Any exception, such as a null field or a date DateUtil cannot handle, is caught and printed.
     * Views set before the failing line keep their new values, and the rest keep their layout
     * defaults.
     */
    private void init(DoctorBean doctorBean){
        try {
            // A disabled flag of true shows "禁用" and false shows "启用". The same mapping is reused
            // after a successful toggle.
            mState.setText(doctorBean.isDisabled()? "禁用": "启用");
            tvName.setText(doctorBean.getName());
            tvPhone.setText(doctorBean.getMobile());
            tvTime.setText(String.format("创建时间:%s", DateUtil.getHtoMinute1(doctorBean.getCreateTime())));
            // The portrait is optional. Without one, the avatar keeps its layout image. If a load
            // fails, Glide shows the default icon instead.
            if (doctorBean.getPortrait() != null)
                Glide.with(this)
                        .load(ImageUtils.getImgUrl(doctorBean.getPortrait().getId(), doctorBean.getPortrait().getExt()))
                        .error(R.mipmap.default_pet_info_icon)
                        .into(avatar);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    /**
     * Both actions first ask for confirmation, and the network call starts only from the dialog's
     * positive button.
     */
    @OnClick({R.id.ll_state, R.id.bt_disbind})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_state:
                ECAlertDialog.buildAlert(this, "确认修改药师权限吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument is the negation of the current disabled flag. For
                        // example, a doctor with disabled false sends true.
                        HttpService.enableDoctor(Config.PHARMACY_ID,doctorBean.getId(),!doctorBean.isDisabled(), new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // Without a "success" key the reply should hold error.message. If
                                // it does not, the JSONException is printed and no toast appears.
                                if(result.has("success")){
                                    doctorBean.setDisabled(!doctorBean.isDisabled());
                                    mState.setText(doctorBean.isDisabled()? "禁用": "启用");
                                }else {
                                    try {
                                        String message=result.getJSONObject("error").getString("message");
                                        ToastUtil.showMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // This dialog is dismissed as soon as the request is sent, without waiting
                        // for the reply.
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.bt_disbind:
                ECAlertDialog.buildAlert(this, "确认解除用户与药店的绑定么？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        HttpService.unBindDoctor(doctorBean.getId(), Config.PHARMACY_ID, new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                if(result.has("success")){
                                    dialog.dismiss();
                                    ToastUtil.showMessage("成功解绑");
                                    // A successful unbind closes the details screen, since the
                                    // doctor no longer belongs to this pharmacy.
                                    DoctorInfoActivity.this.finish();
                                }else {
                                    try {
                                        String message=result.getJSONObject("error").getString("message");
                                        ToastUtil.showMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }).show();
                break;
        }
    }
}
