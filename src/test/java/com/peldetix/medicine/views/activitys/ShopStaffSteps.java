package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetix.medicine.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the shop and staff job tests share: log in to home, answer dialogs and pickers, make accounts. */
final class ShopStaffSteps {

    /** A prefix of mobiles no one else uses in this JVM: "136" and four digits. */
    static final String RUN = "136" + String.format("%04d", new Random().nextInt(10000));

    /**
     * Only static steps; no instances.
     */
    private ShopStaffSteps() {
    }

    /** Clicks the view and idles, so the next click on a ButterKnife-bound view counts. */
    static void tap(View view) {
        // Without the idle, work the click posted to the main looper stays queued and the next
        // click can be dropped.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with this text in the latest dialog. */
    static void confirm(String text) {
        // Fails with the button text when no view in the dialog shows it.
        assertTrue(text, tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Depth-first over the view tree; the first TextView with exactly this text is tapped and the
     * search stops.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a time field and sets the time in the picker it opens. */
    static void pickTime(View field, int hour, int minute) {
        tap(field);
        // The tap must have opened a time picker; the cast fails if the latest dialog is anything
        // else.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the logo, chooses item 0 (camera) or 1 (album) and answers the started intent with the result. */
    static void pickLogo(Activity activity, int item, Intent result) {
        tap(activity.findViewById(R.id.iv_logo));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row must already be laid out as a child of the list, or getChildAt gives null.
        items.performItemClick(items.getChildAt(item), item, item);
        // Lets the item click start the camera or album request before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Answers that very request, so the activity's result handler sees RESULT_OK with this
        // intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** The names in the list's rows that show (the footer has none). */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without tv_name, such as the footer, are skipped. Only attached children count,
            // so rows scrolled away are not listed.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Registers count accounts with the mobiles RUN + group + 001.., returns their user ids. */
    static List<String> register(char group, int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // RUN is 7 characters; with the group and three digits a mobile has 11, e.g. "1360042"
            // + '1' + "001" = "13600421001".
            String mobile = RUN + group + String.format("%03d", i);
            // The code must be sent first, so that the server holds one for codeFor to read.
            post("/account/mobile/signup/authentication_code/send", "mobile=" + mobile, null);
            String code = StubServer.start().codeFor(mobile);
            // The sign-up answers with the new user id under "success"; the password matches the
            // one bind signs in with.
            ids.add(success(post("/account/mobile/signup", "mobile=" + mobile + "&password=123456&authentication_code=" + code, null)));
        }
        return ids;
    }

    /** Signs the manager in apart from the app and binds the users to the pharmacy; disables the first disabled ones. */
    static void bind(String managerMobile, String pharmacyID, List<String> userIDs, int disabled) {
        // The sign-in answers with its session id, sent as a cookie on each bind.
        String sid = post("/account/mobile/signin", "mobile=" + managerMobile + "&password=123456", null);
        for (int i = 0; i < userIDs.size(); i++) {
            post("/pharmacy/staff/bind", "pharmacyID=" + pharmacyID + "&userID=" + userIDs.get(i), sid);
            // Only the first `disabled` users are disabled: with 11 ids and 1, just the first.
            if (i < disabled) {
                post("/pharmacy/staff/is_disabled", "pharmacyID=" + pharmacyID + "&staffID=" + userIDs.get(i) + "&isDisabled=true", sid);
            }
        }
    }

    /** Posts a form to the stand-in server; the sign-in answers with its session id, others with the body. */
    private static String post(String path, String form, String sid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://v1.pharmacy-api.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (sid != null) {
                c.setRequestProperty("Cookie", "sid=" + sid);
            }
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = body.toString("UTF-8");
            // Any answer without "success" fails the test with its path and body.
            assertTrue(path + " " + text, text.contains("\"success\""));
            String cookie = c.getHeaderField("Set-Cookie");
            // Drops "sid=" and whatever follows the first ';': "sid=ab12; Path=/" gives "ab12".
            return cookie == null ? text : cookie.substring(4, cookie.indexOf(';'));
        } catch (java.io.IOException e) {
            // Turns I/O errors into test failures, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    private static String success(String body) {
        // Takes a string value only: {"success":"u1"} gives "u1"; a non-string value fails the
        // assert.
        Matcher m = Pattern.compile("\"success\":\"([^\"]*)\"").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }
}
