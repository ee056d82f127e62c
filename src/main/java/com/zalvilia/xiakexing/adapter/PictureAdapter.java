/*
 * Binds a JSON array of image address strings to grid cells. Each position's string is read with
 * optString and handed to ImageLoaderUtils for the cell's ImageView. The array is held by
 * reference, so changes to it appear on the next refresh.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import org.json.JSONArray;

/**
 * Picture grid of one published post; the array holds the image addresses.
 */
public class PictureAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray mData;

    public PictureAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // The count comes straight from the array, which must not be null.
        return mData.length();
    }

    @Override
    public String getItem(int position) {
        // An index past the end yields an empty string rather than an exception.
        return mData.optString(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder here, so the ImageView is looked up again on every bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        ImageLoaderUtils.display(mContext, image, mData.optString(position));
        return convertView;
    }
}
