/*
 * Builds a confirm dialog in code, with no layout resource: a vertical layout holds the message
 * and, below it, a row of two equal-width buttons. The constructor is private, so buildAlert is
 * the only way to make one. It returns the dialog unshown, so the caller must call show(). The OK
 * handler passes the dialog itself to the listener, which is how the listener can dismiss it
 * later.
 */
package com.peldetix.medicine.lzy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a message, "取消" and "确定". Cancel closes it; OK only calls the listener,
 * which closes the dialog itself when it is done (it may keep it open, e.g. until a request
 * succeeds).
 */
public class ECAlertDialog extends Dialog {

    private ECAlertDialog(Context context) {
        super(context);
    }

    public static ECAlertDialog buildAlert(Context ctx, CharSequence message, final DialogInterface.OnClickListener okListener) {
        final ECAlertDialog dialog = new ECAlertDialog(ctx);
        // The no-title feature has to be requested before setContentView further down, or the
        // window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16dp in pixels; at density 2.0 it is 32 px, and the bottom padding gets half of
        // that, 16 px.
        int padding = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        TextView text = new TextView(ctx);
        text.setText(message);
        text.setPadding(0, 0, 0, padding);
        layout.addView(text);
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(ctx);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener OK does nothing, and only 取消 or back closes the dialog.
                if (okListener != null) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        dialog.setContentView(layout);
        return dialog;
    }
}
