/*
 * Lets the user edit their display name. The name field accepts only letters, digits, '-' and '_'.
 * Tapping the right-hand text button checks the length and sends the name with
 * HttpService.updateUserName. On a success response it stores the name in AppManager's user info,
 * returns it to the caller and closes the screen.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

public class ChangeNameActivity extends AbsBaseActivity {

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context,ChangeNameActivity.class);
        return intent;
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("修改名称");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeNameActivity.this.finish();
            }
        });
        // The image button is hidden and the text button shown in its place, where it acts as the
        // save action.
        mRight.setVisibility(View.GONE);
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before the length check when the base class's isEmpty reports the field
                // as empty.
                if(isEmpty(etName))return;
                // "a" (1 character) and "abcdefghijk" (11) only show the toast and send nothing; 2
                // to 10 characters go on to the request.
                if(etName.length()<2||etName.length()>10){
                    ToastUtil.showMessage("姓名长度应为2-10个字符");
                    return;
                }
                HttpService.updateUserName(etName.getText().toString(), new MyCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        // Only a response with a non-null success member counts; otherwise nothing
                        // is shown and the screen stays open.
                        if(result.success!=null){
                            ToastUtil.showMessage("修改成功");
                            // The new name goes back under the extra "name" with RESULT_OK and is
                            // also written into AppManager.getUserInfo().
                            Intent i = new Intent();
                            i.putExtra("name",etName.getText().toString());
                            AppManager.getUserInfo().setName(etName.getText().toString());
                            setResult(RESULT_OK,i);
                            finish();
                        }
                    }

                });
            }
        });
        // Rejects any input chunk containing characters other than letters, digits, '-' or '_'
        etName.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted chunk source[start,end) is checked: typed characters arrive
                // one at a time, but pasting "a b" rejects all three because of the space.
                // Returning the chunk accepts it as plain text.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals("_")) {
                        return "";
                    }
                }
                return source.toString();
            }
        } });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
