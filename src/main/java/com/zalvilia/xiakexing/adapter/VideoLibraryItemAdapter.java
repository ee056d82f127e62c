/*
 * List adapter that inflates one videolibrary_item row per position. It keeps the row's views in a
 * ViewHolder stored as the row's tag, so a recycled row skips both inflation and the lookup of its
 * views.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLibraryItemAdapter extends BaseAdapter {
	Context mContext;

	public VideoLibraryItemAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is a constant 4, independent of how many objects mData holds.
		return 4;
	}

	@Override
	public JSONObject getItem(int position) {
		// getJSONObject throws JSONException when the index holds no object, for example any
		// position while mData is still empty; the exception is logged and null is returned.
		JSONObject jsonObject = null;
		try {
			jsonObject = mData.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated with no parent, and its ViewHolder is created once and kept in the
		// tag; a recycled row gets its holder back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.videolibrary_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_avatar)
		RoundedImageView ivAvatar;
		@InjectView(R.id.tv_carnumber)
		TextView tvCarnumber;
		@InjectView(R.id.ll_text)
		LinearLayout llText;
		@InjectView(R.id.investment_detil)
		LinearLayout investmentDetil;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	/**
	 * Backing array read by getItem; it starts as an empty array.
	 */
	private JSONArray mData = new JSONArray();
}
