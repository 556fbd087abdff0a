/*
 * Builds a small wait dialog in code: an indeterminate spinner with the message to its right,
 * padded on all sides. The one-argument constructor supplies a default message, and callers show
 * and dismiss it themselves.
 */
package com.peldetix.medicine.lzy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "please wait" dialog: a spinner and a line of text. Touching outside does not close
 * it.
 */
public class ECProgressDialog extends Dialog {

    public ECProgressDialog(Context context) {
        this(context, "请稍候...");
    }

    public ECProgressDialog(Context context, String message) {
        super(context);
        // The title feature is requested before setContentView at the end, which the window
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // This is 16dp in pixels, e.g. 48 px at density 3.0, used for the outer padding and the
        // gap before the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
