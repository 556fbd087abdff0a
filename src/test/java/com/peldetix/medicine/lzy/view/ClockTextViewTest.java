/*
 * Drives a ClockTextView bound to a plain TextView, moving Robolectric's main looper through
 * virtual time with idleFor so ticks run without real waiting. One test cancels the countdown
 * midway and expects the label and enabled state back at once, unchanged by time passing
 * afterwards. The other lets the 60-second run reach its end.
 */
package com.peldetix.medicine.lzy.view;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "get code" countdown: it holds the button while it runs and gives it back when cancelled or done. */
@RunWith(RobolectricTestRunner.class)
public class ClockTextViewTest {

    @Test
    public void cancellingTheCountdownGivesTheButtonBackAtOnce() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        ClockTextView clock = new ClockTextView(button, 60000L, 1000L);
        clock.start();
        // After 10 of the 60 seconds the label counts the 50 that remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(button.isEnabled());
        assertEquals("50秒后重发", button.getText().toString());

        clock.cancel();
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        // Running past the countdown's first end time shows that no tick or finish left in the
        // queue rewrites the label after cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void theButtonComesBackWhenTheCountdownEnds() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        new ClockTextView(button, 60 * 1000, 1000).start();
        // At 59 seconds the countdown is still running; two more seconds take it past its
        // 60-second end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
