/*
 * Dialog built from the progress_hud layout. show sets the layout and message text, applies
 * cancelability and the cancel listener, displays the dialog and returns it so the caller can
 * dismiss it later.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.taltanix.daijia.driver.csjiujiudaijia.R;

//加载中对话框
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // The layout must contain a TextView with id message, which the next line casts and fills.
        dialog.setContentView(R.layout.progress_hud);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
