/*
 * Shows a confirm dialog with a title, a message and one or two buttons. It reports the tapped
 * button to an onDialogClickListener, 0 for the left cancel button or 1 for the right ok button,
 * and then dismisses. The constructors only store the texts; the views are filled in onCreate.
 */
package com.ixtelio.ymerg.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixtelio.ymerg.R;

public class CommonDialog extends AlertDialog implements View.OnClickListener {
    private TextView btCancle;
    private Context mContext;
    private onDialogClickListener clickListener;
    private TextView btOk;
    private TextView tvContent;
    public interface onDialogClickListener {
        void onclickIntBack(int consent);
    }
    private TextView tv_head;
    private String text;
    /**
     * These defaults stay in force for any field a constructor does not set: the first constructor
     * sets no message or button texts, and the single-button one never sets ltext.
     */
    private String title="温馨提示";
    private String rtext="确定";
    private String ltext="取消";
    private boolean singlebutton=false;
    /**
     * Message alignment; no code here changes it, so the message is always centered.
     */
    private int gravity=  Gravity.CENTER;

    /**
     * Leaves text null, so the message view shows nothing, and keeps the default button labels.
     */
    public CommonDialog(Context context, onDialogClickListener clickListener, String title) {
        super(context);
        mContext = context;
        this.clickListener = clickListener;
        this.title = title;
    }

    public CommonDialog(Context context, onDialogClickListener clickListener, String title, String text, String rtext, String ltext) {
        super(context);
        mContext = context;
        this.clickListener = clickListener;
        this.text = text;
        this.rtext = rtext;
        this.ltext = ltext;
        this.title = title;
    }


    //单个按钮使用
    public CommonDialog(Context context, onDialogClickListener clickListener, boolean singlebutton, String title, String text, String rtext) {
        super(context);
        mContext = context;
        this.title = title;
        this.clickListener = clickListener;
        this.text = text;
        this.singlebutton = singlebutton;
        this.rtext = rtext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        btCancle = findViewById(R.id.cancle_no);
        btOk = findViewById(R.id.cancle_ok);
        btOk.setText(rtext);
        btCancle.setText(ltext);
        // 单个按钮时只留右边的按钮
        if (singlebutton) {
            // With singlebutton false the cancel button still shows, labelled with the default
            // ltext when the single-button constructor was used.
            btCancle.setVisibility(View.GONE);
        }
        tvContent=findViewById(R.id.tv_dialog_title);

        tv_head=findViewById(R.id.tv_head);
        tv_head.setText(title);


        btCancle.setOnClickListener(this);
        btOk.setOnClickListener(this);

        tvContent.setText(text);
        tvContent.setGravity(gravity);

    }


    @Override
    public void onClick(View v) {
        // The listener is called before dismiss and must not be null, or either tap throws
        // NullPointerException.
        switch (v.getId()) {
            case R.id.cancle_no:
                clickListener.onclickIntBack(0);
                dismiss();
                break;
            case R.id.cancle_ok:
                clickListener.onclickIntBack(1);
                dismiss();
                break;
        }
    }

}
