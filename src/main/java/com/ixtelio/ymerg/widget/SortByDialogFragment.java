/*
 * Single-choice dialog for the list order. It reads and writes the orderByCreate flag in blankj's
 * SPUtils. Picking an item saves at once and closes the dialog, with no confirm button.
 */
package com.ixtelio.ymerg.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;

/**
 * 选择事项列表的排序方式，结果存在 orderByCreate（true 按创建时间，false 按目标日期）
 */
public class SortByDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = {"按创建时间", "按目标日期"};
        // The flag defaults to true, so with no stored choice the first item, by creation time, is
        // checked.
        int checked = SPUtils.getInstance().getBoolean("orderByCreate", true) ? 0 : 1;
        return new AlertDialog.Builder(requireContext())
                .setTitle("排序方式")
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 stores true and index 1 stores false. The list must reread the
                        // flag itself, because nothing here notifies it.
                        SPUtils.getInstance().put("orderByCreate", which == 0);
                        dismiss();
                    }
                })
                .create();
    }
}
