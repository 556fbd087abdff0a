/*
 * Walks the forgot-password flow end to end: signs up a fresh phone, asks for a reset code and
 * reads the code the stub server issued. It then sets a new password on the second step and checks
 * that only the new password logs in.
 */
package com.peldetix.medicine.views.activitys;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: forgot password. */
@RunWith(RobolectricTestRunner.class)
public class MissJobsTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneDoesNot() {
        AppHost host = StartSteps.start();
        String phone = StartSteps.freshPhone();
        StartSteps.signUp(host, phone, "old123");

        StartSteps.click(host.waitFor(LoginActivity.class), R.id.login_miss);
        MissActivity miss = host.waitFor(MissActivity.class);
        StartSteps.type(miss, R.id.et_phone, phone);
        StartSteps.click(miss, R.id.get_register_code);
        StartSteps.untilToast(host, "已发送验证，请注意查收");
        // The code is taken from StubServer, so the test types exactly what the server expects.
        StartSteps.type(miss, R.id.et_vcode, StubServer.start().codeFor(phone));
        // both fields filled: 下一步 takes its ready look
        assertEquals(R.drawable.shape_register_btn_pet, shadowOf(miss.findViewById(R.id.tv_miss_next).getBackground()).getCreatedFromResId());
        StartSteps.click(miss, R.id.tv_miss_next);
        MissActivityStep2 step2 = host.waitFor(MissActivityStep2.class);
        StartSteps.type(step2, R.id.et_new_pwd, "new456");
        StartSteps.click(step2, R.id.tv_ok);
        StartSteps.untilToast(host, "重置密码成功");

        // The old password is tried first and must fail with the server's toast; then the new one
        // must reach home.
        StartSteps.logIn(host, phone, "old123");
        StartSteps.untilToast(host, "手机号或密码错误");
        StartSteps.logIn(host, phone, "new456");
        host.waitFor(MainActivity.class);
    }
}
