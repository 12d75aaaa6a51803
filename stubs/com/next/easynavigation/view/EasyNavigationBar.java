// Stand-in for the EasyNavigationBar library, which no registry here serves: a bottom tab bar
// above a content area that shows the fragment of the selected tab.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Returns true to keep the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectIcons;
    private int background = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int selectColor = Color.BLACK;
    private int textSize = 12;
    private float iconSize = 24;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private OnTabClickListener listener;
    private final List<LinearLayout> tabs = new ArrayList<>();
    private FrameLayout content;
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        background = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectColor = color;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    /** Title size in sp. */
    public EasyNavigationBar tabTextSize(int sp) {
        textSize = sp;
        return this;
    }

    /** Icon edge in dp. */
    public EasyNavigationBar iconSize(float dp) {
        iconSize = dp;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /** There is no swiping pager here; tabs change only by tapping. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /** Lays out the content area and the tab row, then selects tab 0. */
    public EasyNavigationBar build() {
        removeAllViews();
        tabs.clear();
        current = -1;
        Context context = getContext();
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(background);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        float density = getResources().getDisplayMetrics().density;
        int iconPx = Math.round(iconSize * density);
        int pad = Math.round(4 * density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.addView(new ImageView(context), new LayoutParams(iconPx, iconPx));
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTab(v, position);
                }
            });
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        if (!tabs.isEmpty()) {
            select(0);
        }
        return this;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    private void onTab(View view, int position) {
        boolean keep = false;
        if (listener != null) {
            keep = position == current ? listener.onTabReSelectEvent(view, position)
                    : listener.onTabSelectEvent(view, position);
        }
        if (!keep) {
            select(position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == position;
            LinearLayout tab = tabs.get(i);
            int[] icons = on ? selectIcons : normalIcons;
            if (icons != null && i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(on ? selectColor : normalColor);
            tab.setSelected(on);
        }
        // This stub swaps fragments by hiding and showing them in a plain container, where
        // EasyNavigationBar pages them in a ViewPager.
        if (position != current && manager != null && position < fragments.size()) {
            Fragment target = fragments.get(position);
            FragmentTransaction ft = manager.beginTransaction();
            if (current >= 0 && current < fragments.size()) {
                ft.hide(fragments.get(current));
            }
            if (target.isAdded()) {
                ft.show(target);
            } else {
                ft.add(content.getId(), target);
            }
            ft.commitNowAllowingStateLoss();
        }
        current = position;
    }
}
