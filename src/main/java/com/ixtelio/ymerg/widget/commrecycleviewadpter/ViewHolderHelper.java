/*
 * ViewHolder that finds each child view by id once and caches it in a SparseArray. Its setters for
 * text, visibility, background and image then reuse the cached view on later binds.
 */
package com.ixtelio.ymerg.widget.commrecycleviewadpter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder，按 id 缓存子 view 并提供常用的设置方法
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    /**
     * One cache per holder, valid because the holder always keeps the same itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, and SparseArray.get returns null for it, so the lookup runs
        // again next time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here. If the view's type does not match, the caller gets a
        // ClassCastException, for example when setText is used on an ImageView id.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
    }
}
