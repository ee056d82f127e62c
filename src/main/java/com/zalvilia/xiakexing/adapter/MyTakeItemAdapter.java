/*
 * Adapter that inflates gv_items_layout rows and attaches a ViewHolder to each new row as its tag.
 * ButterKnife fills the holder's avatar field, and a recycled row is returned as it is.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTakeItemAdapter extends BaseAdapter {
    Context mContext;
    private JSONArray mData;

    public MyTakeItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 8, independent of mData.
        return 8;
    }

    @Override
    public JSONObject getItem(int position) {
        JSONObject value = null;
        try {
            // An index past the end of the array throws JSONException, which is printed and turned
            // into a null result.
            value = mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_items_layout, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            // The holder is kept as the tag so a recycled convertView can get it back in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
