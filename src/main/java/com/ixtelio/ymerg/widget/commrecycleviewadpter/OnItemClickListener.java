/*
 * Callbacks for a row tap and a long press. The long-press result tells the adapter whether the
 * event was consumed.
 */
package com.ixtelio.ymerg.widget.commrecycleviewadpter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的点击和长按，o 是该位置的数据
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object o, int position);

    /**
     * Returning true consumes the long press.
     */
    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
