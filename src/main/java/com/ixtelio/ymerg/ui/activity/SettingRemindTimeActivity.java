/*
 * Screen for the two reminder rows: same day and one day ahead. Each row pairs a switch with a
 * time label. initRow binds each row to its own pair of keys in blankj's SPUtils, separate from
 * the app's own SPUtils class. Unset keys show as off and 09:00.
 */
package com.ixtelio.ymerg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.github.iielse.switchbutton.SwitchView;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.widget.SetTimeDialog;

/**
 * 提醒设置：当天提醒和提前一天提醒的开关与时间（HH:mm），新建事项设闹钟时读取
 */
public class SettingRemindTimeActivity extends AppCompatActivity {

    /**
     * Shown when no time has been saved yet; it is only written once the user touches the row.
     */
    private static final String DEFAULT_TIME = "09:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind_time);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row gets its own open-flag key and time key, so the two rows never share stored
        // values.
        initRow(findViewById(R.id.sv_today), findViewById(R.id.tv_today_time),
                "isTodayRemindOpen", "todayRemindTime");
        initRow(findViewById(R.id.sv_tomorrow), findViewById(R.id.tv_tomorrow_time),
                "isTomorrowRemindOpen", "tomorrowRemindTime");
    }

    private void initRow(final SwitchView switchView, final TextView timeView, final String openKey,
                         final String timeKey) {
        // Off by default when the key has never been written.
        switchView.setOpened(SPUtils.getInstance().getBoolean(openKey, false));
        timeView.setText(SPUtils.getInstance().getString(timeKey, DEFAULT_TIME));
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开关已在点击时切换；同时存下显示的时间，闹钟读取时一定有值
                SPUtils.getInstance().put(openKey, switchView.isOpened());
                // The label text is saved as it is shown, so an untouched row stores 09:00.
                SPUtils.getInstance().put(timeKey, timeView.getText().toString());
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTimeDialog dialog = new SetTimeDialog();
                dialog.setTime(timeView.getText().toString(), new SetTimeDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        // The time is saved even when the switch is off, so turning it on later
                        // keeps the chosen time.
                        SPUtils.getInstance().put(timeKey, time);
                        timeView.setText(time);
                    }
                });
                dialog.show(getFragmentManager(), "");
            }
        });
    }
}
