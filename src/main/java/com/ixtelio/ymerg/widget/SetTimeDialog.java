package com.ixtelio.ymerg.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;

import com.ixtelio.ymerg.R;

/*选择时间段*/
public class SetTimeDialog extends DialogFragment {
    private Dialog mDialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        // FEATURE_NO_TITLE has to be requested before setContentView, otherwise
        // requestWindowFeature throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化布局
        mDialog.setContentView(R.layout.dialog_set_time);
        return mDialog;
    }


}
