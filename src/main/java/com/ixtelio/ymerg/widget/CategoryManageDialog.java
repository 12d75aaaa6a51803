/*
 * Shows the saved categories as a list in a dialog, lets the user pick one and writes the chosen
 * title into the category field of the calling AddNewEventActivity. Categories are read as a JSON
 * array from SPUtils under "category" in onCreate and again by refreshData, which refills the same
 * list object and redraws the adapter. The add button opens AddNewCategoryActivity. While the
 * dialog is shown, an EventBus String "refresh" reloads the list from preferences.
 */
package com.ixtelio.ymerg.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.bean.CategoryBean;
import com.ixtelio.ymerg.ui.activity.AddNewCategoryActivity;
import com.ixtelio.ymerg.ui.activity.AddNewEventActivity;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.OnItemClickListener;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.ViewHolderHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryManageDialog  extends AlertDialog {

    private ImageView ivAdd;
    private RecyclerView rvCategory;
    private ImageView ivClose;
    private CommonRecycleViewAdapter<CategoryBean> adapter;
    /**
     * Position of the ticked row; it starts at 0, so the first category shows the tick until
     * another is tapped, and it is held only for this dialog instance.
     */
    private int select;
    private List<CategoryBean> list;
    private CommonDialog.onDialogClickListener clickListener;
    private Context mContext;

    public CategoryManageDialog(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_category_manage);
        ivAdd = findViewById(R.id.iv_add);
        rvCategory = findViewById(R.id.rv_category);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A missing key falls back to "[]", which parses to an empty list, so the dialog opens
        // with no rows.
        String category = SPUtils.getInstance().getString("category", "[]");
        list = GsonUtils.fromJson(category, new TypeToken<List<CategoryBean>>() {}.getType());
        adapter = new CommonRecycleViewAdapter<CategoryBean>(mContext, R.layout.item_category_manage, list){
            @Override
            public void convert(ViewHolderHelper helper, CategoryBean categoryBean) {
                helper.setText(R.id.tv_name,categoryBean.getTitle());
                // Only the row at the selected position shows iv_select; the else branch is needed
                // because a recycled row view may still have the tick visible.
                if (helper.getAdapterPosition() == select){
                    helper.setVisible(R.id.iv_select,true);
                }else {
                    helper.setVisible(R.id.iv_select,false);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                select = position;
                adapter.notifyDataSetChanged();
                ((AddNewEventActivity)mContext).tvCategory.setText(list.get(position).getTitle());
                dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategory.setAdapter(adapter);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,AddNewCategoryActivity.class));
            }
        });
        refreshData();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registered each time the dialog is shown, after onCreate has made the list and adapter,
        // because an incoming event calls refreshData at once; unregistered when the window detaches.
        EventBus.getDefault().register(this);
    }
    /**
     * Clears and refills the list in place because the adapter was given this list object in
     * onCreate. For example, with three stored categories and one added elsewhere, there are four
     * rows once "refresh" arrives.
     */
    private void refreshData() {
        list.clear();
        String category = SPUtils.getInstance().getString("category", "[]");
        List<CategoryBean> list1 = GsonUtils.fromJson(category, new TypeToken<List<CategoryBean>>() {}.getType());
        list.addAll(list1);
        adapter.notifyDataSetChanged();

    }

    /**
     * EventBus delivers this on the main thread, so refreshData may touch the adapter; any String
     * other than "refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if (msg.equals("refresh")) {
            refreshData();
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
