/*
 * Creates and shows a ProgresDialog in one call; the caller keeps the returned Dialog to dismiss
 * it later.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Dialog;
import android.content.Context;

import com.ixtelio.ymerg.widget.ProgresDialog;

public class MyDialog {

    /**
     * 显示并返回一个加载中对话框
     */
    public static Dialog showLoadingDialog(Context context) {
        ProgresDialog dialog = new ProgresDialog(context);
        dialog.show();
        return dialog;
    }
}
