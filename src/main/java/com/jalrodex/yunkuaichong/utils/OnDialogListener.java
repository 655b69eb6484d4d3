/*
 * Receives the tip dialog's clicks, after dismissal, with the clicked button view.
 */
package com.jalrodex.yunkuaichong.utils;

import android.view.View;

/**
 * 对话框按钮回调.
 */
public interface OnDialogListener {
    void onOkClick(View view);

    void onCancelClick(View view);
}
