/*
 * Bottom-sheet time picker. setTime supplies the starting "HH:mm" and a listener; onCreateDialog
 * builds the 24-hour picker, and confirm passes the chosen time back as a zero-padded "HH:mm"
 * before dismissing. setTime must be called before the fragment is shown, because the values are
 * read only when the dialog is created.
 */
package com.ixtelio.ymerg.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

import com.ixtelio.ymerg.R;

import java.util.Locale;

/*选择时间段*/
public class SetTimeDialog extends DialogFragment {
    private Dialog mDialog;
    private String mTime;
    private OnTimeSetListener mListener;

    /**
     * 点确定时收到选中的时间 "HH:mm"
     */
    public interface OnTimeSetListener {
        void onTimeSet(String time);
    }

    /**
     * time 是打开时显示的 "HH:mm"
     */
    public void setTime(String time, OnTimeSetListener listener) {
        mTime = time;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化布局
        mDialog.setContentView(R.layout.dialog_set_time);
        final TimePicker timePicker = mDialog.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // After the activity is recreated the framework rebuilds this fragment without setTime,
        // so time and listener may be null then.
        if (mTime != null) {
            // Expects exactly one colon: "8:5" still sets 08:05, but a string without a colon, or
            // with non-digits, throws when parsed.
            String[] hourMinute = mTime.split(":");
            timePicker.setHour(Integer.parseInt(hourMinute[0]));
            timePicker.setMinute(Integer.parseInt(hourMinute[1]));
        }
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Zero-pads both fields, so hour 7 and minute 5 give "07:05"; Locale.US keeps
                    // the digits ASCII whatever the device locale.
                    mListener.onTimeSet(String.format(Locale.US, "%02d:%02d",
                            timePicker.getHour(), timePicker.getMinute()));
                }
                dismiss();
            }
        });
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        return mDialog;
    }


}
