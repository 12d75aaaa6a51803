/*
 * Lets the user build a custom category from a title, one icon and one background, each picked
 * from a grid backed by the Constant.icons and Constant.bgs arrays. The two selection fields hold
 * grid positions, and each adapter compares them against the row being bound to draw the highlight
 * frame. On commit, the category list stored as JSON under "category" in SPUtils is read, extended
 * with the new entry and written back. A "refresh" string event is then posted on EventBus and the
 * screen closes.
 */
package com.ixtelio.ymerg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.ali.Constant;
import com.ixtelio.ymerg.bean.CategoryBean;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.OnItemClickListener;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewCategoryActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private EditText etTitle;
    private RecyclerView rvIcon;
    private ImageView ivIconMore;
    private RecyclerView rvBg;
    private ImageView ivBgMore;
    private TextView tvCommit;
    private CommonRecycleViewAdapter<Integer> iconAdapter;
    private CommonRecycleViewAdapter<Integer> bgAdapter;
    /**
     * This is an index into Constant.icons, not a drawable id. It starts at 0, so the first icon
     * is selected until the user taps another.
     */
    private int selectIcon;
    /**
     * This is an index into Constant.bgs and likewise defaults to 0.
     */
    private int selectBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_category);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        etTitle = findViewById(R.id.et_title);
        rvIcon = findViewById(R.id.rv_icon);
        ivIconMore = findViewById(R.id.tv_icon_more);
        rvBg = findViewById(R.id.rv_bg);
        ivBgMore = findViewById(R.id.tv_bg_more);
        tvCommit = findViewById(R.id.tv_commit);
        iconAdapter = new CommonRecycleViewAdapter<Integer>(this, R.layout.item_icons, Arrays.asList(Constant.icons)) {
            @Override
            public void convert(ViewHolderHelper helper, Integer integer) {
                // The highlight is chosen by position: only the row whose adapter position equals
                // selectIcon gets the blue frame. Every other row is reset to transparent so that
                // a recycled view does not keep an old frame.
                if (helper.getAdapterPosition() == selectIcon) {
                    helper.setBackgroundRes(R.id.rl_bg, R.drawable.frame_blue4989f2_radius_5);
                } else {
                    helper.setBackgroundRes(R.id.rl_bg, R.color.transparent);
                }
                helper.setImageResource(R.id.iv_icon, integer);
            }
        };
        iconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Example: tapping the third icon sets selectIcon to 2, and the full rebind moves
                // the frame from the old row to position 2.
                selectIcon = position;
                iconAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // With six columns, icon n sits in row n / 6 (integer division); for example, index 7
        // lands in the second row.
        rvIcon.setLayoutManager(new GridLayoutManager(this, 6));
        rvIcon.setAdapter(iconAdapter);
        bgAdapter = new CommonRecycleViewAdapter<Integer>(this, R.layout.item_bg, Arrays.asList(Constant.bgs)) {
            @Override
            public void convert(ViewHolderHelper helper, Integer integer) {
                // Uses the same position-based highlight as the icon grid, driven here by
                // selectBg.
                if (helper.getAdapterPosition() == selectBg) {
                    helper.setBackgroundRes(R.id.rl_bg, R.drawable.frame_blue4989f2_radius_5);
                } else {
                    helper.setBackgroundRes(R.id.rl_bg, R.color.transparent);
                }
                helper.setImageResource(R.id.iv_bg, integer);
            }
        };
        bgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                selectBg = position;
                bgAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        rvBg.setLayoutManager(new GridLayoutManager(this, 4));
        rvBg.setAdapter(bgAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is validated. A title made only of spaces is rejected because it
                // is trimmed first, while duplicate titles are accepted.
                if(StringUtils.isEmpty(etTitle.getText().toString().trim())){
                    ToastUtils.show("请输入标题");
                    return;
                }
                // Append the new category to the list stored locally as JSON
                String category = SPUtils.getInstance().getString("category");
                List<CategoryBean> list = new ArrayList<>();
                // An empty or missing stored string means there are no categories yet, so parsing
                // is skipped and the list starts empty.
                if (!StringUtils.isEmpty(category)) {
                    list.addAll(GsonUtils.fromJson(category, new TypeToken<List<CategoryBean>>() {
                    }.getType()));
                }
                CategoryBean bean = new CategoryBean();
                // Positions are saved, not resource ids, so whatever reads these values back must
                // index the same arrays. Reordering Constant.icons or Constant.bgs would change
                // how categories that are already stored look.
                bean.setBg(selectBg);
                bean.setTitle(etTitle.getText().toString().trim());
                bean.setIcon(selectIcon);
                list.add(bean);
                // The whole list is serialized again and replaces the previous JSON, so this write
                // must come after the append above for the new entry to be kept.
                SPUtils.getInstance().put("category", GsonUtils.toJson(list));
                ToastUtils.show("操作成功");
                // The event is posted after the save, so any subscriber that reloads "category" in
                // response sees the new entry.
                EventBus.getDefault().post("refresh");
                finish();
            }
        });
    }
}
