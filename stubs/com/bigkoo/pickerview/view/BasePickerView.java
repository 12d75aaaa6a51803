// Stand-in for Android-PickerView, which no registry here serves: shows the app's custom picker
// layout in a dialog at the bottom of the screen and puts NumberPicker wheels into it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class BasePickerView {

    protected final Context context;
    /** The inflated custom layout, handed to CustomListener.customLayout and to the select listeners. */
    protected final View root;
    private final Dialog dialog;

    BasePickerView(Context context, int layoutRes) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The row that holds the wheels: the layout's LinearLayout with the id named idName, made
     * horizontal; otherwise a new row added to that view, or to the end of the layout.
     */
    LinearLayout wheelRow(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View box = id == 0 ? null : root.findViewById(id);
        if (box instanceof LinearLayout) {
            ((LinearLayout) box).setOrientation(LinearLayout.HORIZONTAL);
            return (LinearLayout) box;
        }
        LinearLayout row = new LinearLayout(context);
        ViewGroup parent = (ViewGroup) (box instanceof ViewGroup ? box : root);
        parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Adds a wheel of equal width to row; turning it calls onWheel(which, new position). */
    NumberPicker addWheel(LinearLayout row, final int which) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheel(which, newVal);
            }
        });
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    abstract void onWheel(int which, int position);

    /** Shows labels on wheel, positions 0..n-1, with position selected. */
    static void fill(NumberPicker wheel, String[] labels, int position) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(position);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
