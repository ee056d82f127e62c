package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;

import java.util.List;

/**
 * 照片图例: one full-width picture per row. The caller has already picked the pictures of its
 * type, so type only names the page.
 */
public class IllustrationAdapter extends BaseListAdapter<Integer> {

    public IllustrationAdapter(Context context, List<Integer> imageList, String type) {
        super(context, imageList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_illustration, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        image.setImageResource(mList.get(position));
        return convertView;
    }
}
