// Stand-in for Android-PickerView, which no registry here serves: a picker of up to three
// independent columns of options, shown in the app's custom layout.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private final LinearLayout row;
    private final List<NumberPicker> wheels = new ArrayList<>();

    /** Wheels go into the layout's "optionspicker" container, or at the end of the layout. */
    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener, OnOptionsSelectChangeListener changeListener) {
        super(context, layoutRes);
        this.listener = listener;
        this.changeListener = changeListener;
        row = wheelRow("optionspicker");
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    /** One column per non-null list, showing each item's toString(); every column starts at 0. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        row.removeAllViews();
        wheels.clear();
        List<?>[] columns = {options1, options2, options3};
        for (List<?> items : columns) {
            if (items == null) {
                continue;
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                // Labels always come from String.valueOf. Android-PickerView's wheel shows an
                // IPickerViewData item by its getPickerViewText().
                labels[i] = String.valueOf(items.get(i));
            }
            NumberPicker wheel = addWheel(row, wheels.size());
            fill(wheel, labels, 0);
            wheels.add(wheel);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        if (wheels.size() > 0) {
            wheels.get(0).setValue(option1);
        }
        if (wheels.size() > 1) {
            wheels.get(1).setValue(option2);
        }
    }

    /** Passes the selected position of each column (0 for a missing column) to the listener. */
    public void returnData() {
        listener.onOptionsSelect(position(0), position(1), position(2), root);
    }

    @Override
    void onWheel(int which, int position) {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(position(0), position(1), position(2));
        }
    }

    private int position(int column) {
        return column < wheels.size() ? wheels.get(column).getValue() : 0;
    }
}
