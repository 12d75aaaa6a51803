/*
 * Dialog that explains why a permission is asked for. It builds a bold title and a grey body text
 * in code, inside a white 300dp-wide column; setData fills both texts.
 */
package com.ixtelio.ymerg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 申请权限时说明用途的对话框
 */
public class PermissionDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;

    /**
     * themeResId is passed to Dialog unchanged, so the caller chooses the window style.
     */
    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels is used on all four sides. Half of it separates the body from the title.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tvTitle);
        tvContent = new TextView(context);
        tvContent.setTextSize(14);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setPadding(0, padding / 2, 0, 0);
        root.addView(tvContent);
        // The width is fixed at 300dp converted to pixels, and the height wraps the two texts.
        setContentView(root, new ViewGroup.LayoutParams((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Can be called before or after show, since both views already exist from the constructor.
     */
    public void setData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }
}
