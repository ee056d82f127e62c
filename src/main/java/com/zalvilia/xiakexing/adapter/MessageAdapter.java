/*
 * Lists MessageUse items as rows of time and body text on top of the load-more RecyclerView
 * adapter base, which holds mDataList and drives the two Super callbacks. setContxt must run
 * before rows are created, because inflation uses mContext. Each row's holder registers itself as
 * the click listener of its root view. It forwards each tap, with the holder's layout position, to
 * the listener set through setOnItemClickListener.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.MessageUse;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;

public class MessageAdapter extends RecyclerLoadMoreAdapater<MessageUse> {

    private Context mContext;

    public void setContxt(Context context) {
        this.mContext = context;
    }

    public MessageAdapter() {
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Returns the bean at pos from the base list.
     */
    public MessageUse getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder listViewHolder = (ItemViewHolder) holder;
            // The bean is read at the holder's layout position, so the bound text matches the
            // position later reported on click.
            MessageUse mMessageUse = mDataList.get(listViewHolder.getLayoutPosition());
            listViewHolder.messageTime.setText(mMessageUse.getMessage_time());
            listViewHolder.messageBody.setText(mMessageUse.getMessage_body());
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.message_time)
        TextView messageTime;
        @InjectView(R.id.message_body)
        TextView messageBody;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
