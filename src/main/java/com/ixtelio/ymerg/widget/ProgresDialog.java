/*
 * Loading dialog that a tap outside cannot close; its tip text view is public so callers can
 * change the message.
 */
package com.ixtelio.ymerg.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixtelio.ymerg.R;

public class ProgresDialog extends Dialog {

    public TextView tv_tip;//提示

    public ProgresDialog(Context context) {
        super(context, R.style.public_dialog_progress);
        this.setContentView(R.layout.public_dialog_porgress);
        tv_tip = findViewById(R.id.txt_load);

        //该dialog不可点击空白区域
        this.setCanceledOnTouchOutside(false);
    }
}
