/*
 * Supplies rows of the man_item layout to a list view and reports a fixed count of two. getView
 * inflates a row on first use and keeps its ButterKnife-injected ViewHolder in the view tag,
 * reusing both when a row is recycled. It returns the row without writing anything into its views.
 * getItem reads a JSONObject from mData by position.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyComplainItemAdapter extends BaseAdapter {
      private JSONArray   mData;

    Context  mContext;
    public MyComplainItemAdapter( Context context) {

        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count does not depend on mData, so two rows are reported whatever data exists.
        return  2;
    }

    @Override

    public JSONObject getItem(int position) {
        // A JSONException is printed and swallowed, so callers receive null for a position the
        // lookup rejects.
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
        ViewHolder viewHolder ;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.man_item,null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }



    static class ViewHolder {

        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
        @InjectView(R.id.ll_text)
        LinearLayout llText;
        @InjectView(R.id.tv_sure)
        Button tvSure;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
