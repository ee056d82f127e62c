/*
 * Recycler adapter that shows XiaKeLingBean rows with a time, an amount and a type text, building
 * on RecyclerLoadMoreAdapater, whose mDataList holds the items. onCreateViewHolderSuper inflates
 * one row layout and wraps it in an ItemViewHolder, which binds its text views and registers
 * itself as the row's click listener. onBindViewHolderSuper fills those views from the bean at the
 * holder's layout position. Taps are forwarded, with that position, to the OnItemClickListener set
 * by the caller.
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
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;

public class XiaKeLingMingXiAdapter extends
		RecyclerLoadMoreAdapater<XiaKeLingBean> {
	private Context mContext;
	public OnItemClickListener onItemClickListener;

	/**
	 * The context must be set before any holder is created, because inflation uses it.
	 */
	public void setContxt(Context context) {
		mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent,
			int viewType) {
		// Passing parent with attachToRoot false gives the row root its layout params from the
		// RecyclerView without adding the view to it here.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_xiakeling_xiangqing_layout, parent, false);
		return new ItemViewHolder(view);
	}

	/**
	 * Reads straight from mDataList, so pos must be a valid index into that list.
	 */
	public XiaKeLingBean getItem(int pos) {
		return mDataList.get(pos);
	}

	@Override
	public void onBindViewHolderSuper(RecyclerView.ViewHolder holder,
			int position) {
		// Holders of any other type are left as they are.
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder listViewHolder = ((ItemViewHolder) holder);
			// The bean is taken at the holder's layout position rather than at the position
			// argument.
			XiaKeLingBean bean = mDataList.get(listViewHolder
					.getLayoutPosition());
			listViewHolder.timeText.setText(bean.getTime());
			listViewHolder.jineText.setText(String.valueOf(bean.getJine()));
			listViewHolder.typeText.setText(String.valueOf(bean.getType()));
		}
	}

	/**
	 * Non-static, so its click handler can read the adapter's onItemClickListener field.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		@InjectView(R.id.time_text)
		TextView timeText;
		@InjectView(R.id.jine_text)
		TextView jineText;
		@InjectView(R.id.type_text)
		TextView typeText;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// With no listener set, taps are ignored; the position is read at click time, so it
			// reflects the current layout.
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(v, getLayoutPosition());
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
