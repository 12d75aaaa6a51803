// Stand-in for Android-PickerView, which no registry here serves: hears each column change on an OptionsPickerView.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
