/*
 * Checks the category flow from the event form: the category dialog starts AddNewCategoryActivity
 * through its add icon, the new category is stored as JSON under "category", and the still-open
 * dialog's list grows to show it. Picking a row fills the form and closes the dialog, and opening
 * the picker again reuses the same dialog instance.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.ui.activity.*;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private static void tapRow(RecyclerView rv, int position) {
        // A RecyclerView only creates view holders once it has been measured and laid out; without
        // this the holder lookup would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesAddedAreStoredShownInTheOpenDialogAndPicked() throws Exception {
        TestSupport.reset();
        AddNewEventActivity event = open(AddNewEventActivity.class, new Intent());
        click(event, R.id.ll_category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_category);
        // With nothing stored under "category", the list starts empty.
        assertEquals(0, rows.getAdapter().getItemCount());
        dialog.findViewById(R.id.iv_add).performClick();
        Intent started = TestSupport.nextStarted(event);
        assertEquals(AddNewCategoryActivity.class.getName(), started.getComponent().getClassName());

        AddNewCategoryActivity add = open(AddNewCategoryActivity.class, started);
        ((EditText) add.findViewById(R.id.et_title)).setText("旅行 ");
        // The tapped icon and background positions are stored as the indices 4 and 2.
        tapRow((RecyclerView) add.findViewById(R.id.rv_icon), 4);
        tapRow((RecyclerView) add.findViewById(R.id.rv_bg), 2);
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(add.isFinishing());
        JSONArray stored = new JSONArray(SPUtils.getInstance().getString("category"));
        assertEquals(1, stored.length());
        // The stored object holds the trimmed title and the two indices, in this key order.
        assertEquals("{\"title\":\"旅行\",\"bg\":2,\"icon\":4}", stored.getJSONObject(0).toString());

        // The dialog list picked up the new category without being reopened.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        assertEquals("旅行", text(event, R.id.tv_category));
        assertFalse(dialog.isShowing());

        // the same dialog opened again also shows a category added through its + icon
        click(event, R.id.ll_category);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.iv_add).performClick();
        add = open(AddNewCategoryActivity.class, TestSupport.nextStarted(event));
        ((EditText) add.findViewById(R.id.et_title)).setText("工作");
        add.findViewById(R.id.tv_commit).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
