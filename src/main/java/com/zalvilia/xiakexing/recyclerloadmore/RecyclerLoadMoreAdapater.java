/*
 * Positions 0 to size-1 map to mDataList, and when a footer view is set, position size is the
 * footer. The two framework methods handle the footer here and pass every other position to the
 * subclass's Super methods, where the position equals the index into mDataList. Each method that
 * changes the data or the footer ends with notifyDataSetChanged.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带加载更多底部的列表适配器：数据在 mDataList，底部 View 作为最后一项，
 * 子类只创建和绑定数据项。
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE keeps the footer type apart from type 0, which this adapter reports for
     * data rows.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> mDataList = new ArrayList<>();
    private View mFooterView;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Wraps the stored footer view in an anonymous holder because ViewHolder is abstract;
            // nothing is inflated.
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder needs no binding; its content is changed on the view itself.
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and a footer this is 11; without a footer it is 10.
        return mDataList.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last data item, e.g. at position 10 for 10 items.
        if (mFooterView != null && position == mDataList.size()) {
            return TYPE_FOOTER;
        }
        // Every data row reports type 0, so onCreateViewHolderSuper always receives viewType 0.
        return 0;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        // Appends, so earlier pages stay in place; call clear first to replace the list.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
