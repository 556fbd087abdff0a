package com.peldetix.medicine.views.activitys;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking for a reset code holds the button for 60 s, or gives it back at once when no code is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void theCodeButtonWaitsOutTheCountdownUnlessNoCodeWasSent() {
        AppHost host = new AppHost();
        ChangePasswordActivity screen = host.start(ChangePasswordActivity.class);
        final TextView getCode = (TextView) screen.findViewById(R.id.get_register_code);
        String label = getCode.getText().toString();
        EditText phone = (EditText) screen.findViewById(R.id.et_phone);

        // No account has this number, so no code is sent and the countdown is called off.
        phone.setText("13900000099");
        getCode.performClick();
        // The button is held at the click itself, before any answer arrives.
        assertFalse(getCode.isEnabled());
        // The refused request hands the button back, and its first label returns with it.
        host.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.isEnabled();
            }
        });
        assertEquals(label, getCode.getText().toString());

        phone.setText("13800000001");
        // Runs what the first attempt left on the main looper, so the second click meets a button
        // in its resting state.
        shadowOf(Looper.getMainLooper()).idle();
        getCode.performClick();
        // Long enough for the request to be answered. The button is still held because a code went
        // out.
        host.settle(400);
        assertFalse(getCode.isEnabled());
        // 61 s rather than 60, so the last tick of the 60 s countdown is surely past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(label, getCode.getText().toString());
    }
}
