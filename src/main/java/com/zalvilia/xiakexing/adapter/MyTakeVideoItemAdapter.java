/*
 * Adapter that inflates videolibrary_item rows. Each new row gets a ButterKnife ViewHolder,
 * holding the avatar, car number, text and investmentDetil views, as its tag, and a recycled row
 * is returned as it is.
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

public class MyTakeVideoItemAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts as an empty array; getItem on an index the array lacks prints the JSONException and
     * returns null.
     */
    private JSONArray mData = new JSONArray();

    public MyTakeVideoItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 2, whatever mData holds.
        return 2;
    }

    @Override
    public JSONObject getItem(int position) {
        JSONObject value = null;
        try {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.videolibrary_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            // Keeping the holder as the tag lets a recycled convertView hand it back in the else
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

}
