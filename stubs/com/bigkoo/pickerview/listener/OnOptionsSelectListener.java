// Stand-in for Android-PickerView, which no registry here serves: receives the picked position of each OptionsPickerView column.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
