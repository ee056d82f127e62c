/*
 * Each picture fills a square cell whose side is computed from the screen width, the padding and
 * the column count. setimageviewpading changes these values and redraws every row. The computed
 * side is also passed to the image loader as the target size.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Square pictures of a post. setimageviewpading(pading, num): num pictures per row across the
 * screen width less pading dp.
 */
public class ImageDisplayAdapter extends BaseListAdapter<String> {
    private int pading = 0;
    private int num = 1;

    public ImageDisplayAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setimageviewpading(int pading, int num) {
        this.pading = pading;
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, unlike the base class count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_display, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // pading is in dp and is converted with density: a 1080px-wide screen at density 3, with
        // pading 30 and num 3, gives (1080 - 90) / 3 = 330px.
        int width = (int) ((dm.widthPixels - pading * dm.density) / num);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = width;
        lp.height = width;
        image.setLayoutParams(lp);
        ImageLoaderUtils.displays(mContext, image, mList.get(position), width, width);
        return convertView;
    }
}
