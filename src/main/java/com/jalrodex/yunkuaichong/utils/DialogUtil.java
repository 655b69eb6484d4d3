/*
 * Builds a two-button tip dialog from the dialog_tip layout and sets its message. Both buttons
 * share one click listener, which dismisses the dialog first and then reports the pressed button
 * to an OnDialogListener.
 */
package com.jalrodex.yunkuaichong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.R;

/**
 * 对话框工具.
 */
public class DialogUtil {

    /**
     * 显示带确定、取消按钮的提示框, 点击任一按钮关闭提示框并回调.
     */
    public static void showTipDlg(Activity activity, String msg, final OnDialogListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_tip);
        ((TextView) dialog.findViewById(R.id.tv_tip_msg)).setText(msg);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any click that is not on the OK button, meaning the cancel button, goes to
                // onCancelClick. The listener is called without a null check, so it must not be
                // null.
                if (v.getId() == R.id.btn_tip_ok) {
                    listener.onOkClick(v);
                } else {
                    listener.onCancelClick(v);
                }
            }
        };
        dialog.findViewById(R.id.btn_tip_ok).setOnClickListener(onClick);
        dialog.findViewById(R.id.btn_tip_cancel).setOnClickListener(onClick);
        dialog.show();
    }
}
