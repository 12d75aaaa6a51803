// Stand-in for Android-PickerView, which no registry here serves: gets the inflated custom picker layout once, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
