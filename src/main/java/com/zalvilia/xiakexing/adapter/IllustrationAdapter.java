package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;

import java.util.List;

/**
 * 照片图例: one full-width picture per row. The caller has already picked the pictures of its
 * type, so type only names the page.
 */
public class IllustrationAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> mImageList;

    public IllustrationAdapter(Context context, List<Integer> imageList, String type) {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_illustration, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        image.setImageResource(mImageList.get(position));
        return convertView;
    }
}
