/*
 * Abstract RecyclerView adapter for a single row layout. Subclasses only implement convert, which
 * fills a ViewHolderHelper from one data item. Clicks and long clicks on a row look up that row's
 * item by its adapter position at event time and pass it to an optional OnItemClickListener.
 */
package com.ixtelio.ymerg.widget.commrecycleviewadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的通用列表适配器：每一项用 layoutId 生成，由 convert 填充数据
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * The list passed in is kept as is, not copied. Callers that change it must call the matching
     * notify method.
     */
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolderHelper holder = new ViewHolderHelper(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it is correct after inserts or moves. A
                // row with pending changes reports NO_POSITION, and that click is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // parent is the RecyclerView this row was created for.
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener's return value decides whether the long press is consumed.
                    // Without a listener it is not consumed, so no normal click follows it.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, int position) {
        // Binding is left entirely to convert. The holder keeps its cached child views across
        // recycling.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
