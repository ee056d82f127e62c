/*
 * Backs a picture-upload grid. The caller's list of image paths is shown as square tiles, followed
 * by one add tile while the list holds fewer than maxNum entries. Tile size comes from the screen
 * width, which the constructor reads once and which requires the context to be an Activity.
 * addphoto and the delete icon change that same list in place and refresh the adapter, and getData
 * returns it.
 */
package com.zalvilia.xiakexing.adapter;

import alximageloader.AlxImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private final AlxImageLoader alxImageLoader;

    private String mFileName;

    private ArrayList<String> arrData;
    private int maxNum;

    private final int screenWith;
    private int num;

    public ImageItemAdapter(Context context, ArrayList<String> marrData, int maxnum) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        alxImageLoader = new AlxImageLoader(context);
        arrData = marrData;
        this.maxNum = maxnum;
        screenWith = DensityUtils.getWindowWidth((Activity) mContext);
    }

    private int pading;

    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView imgView;
        @InjectView(R.id.upload_picture_delete)
        ImageView imgDel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private OnDeleteClickListener mOnDeleteClick;

    public interface OnDeleteClickListener {
        void OnDeleteClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClick = listener;
    }

    @Override
    public int getCount() {
        // With maxNum 9 and 3 paths the count is 4, and the last slot is the add tile. With 9
        // paths the count is 9 and no add tile appears.
        return (arrData.size() < maxNum) ? arrData.size() + 1 : arrData.size();
    }

    public void addphoto(String file) {
        arrData.add(file);
        notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return arrData;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path; use getData to reach the paths.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_upload_picture, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Four tiles share the screen width less 31dp. On a 1080px screen, if dip2px gives 93px
        // for 31dp, each tile is (1080 - 93) / 4 = 246px after integer division.
        int width = (screenWith - DensityUtils.dip2px(mContext, 31.0f)) / 4;
        ViewGroup.LayoutParams lp = mHolder.imgView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        mHolder.imgView.setLayoutParams(lp);
        // The index one past the last path is the add tile, which Picasso fills and which hides
        // the delete icon. That index only exists when getCount added the extra slot.
        if (position == arrData.size()) {
            Picasso.with(mContext).load(R.drawable.add_img).resize(width, width).centerCrop().into(mHolder.imgView);
            mHolder.imgDel.setVisibility(View.GONE);
        } else {
            mHolder.imgDel.setVisibility(View.VISIBLE);
            String img = arrData.get(position);
            // Paths starting with http are loaded as remote images at the tile size through
            // ImageLoaderUtils. Any other path is loaded by Glide as a local file URI.
            if (img.substring(0, 4).equals("http")) {
                ImageLoaderUtils.displays(mContext, mHolder.imgView, img, width, width);
            } else Glide.with(mContext)
                    .load("file://" + img)
                    .error(R.drawable.ic_image_loading).crossFade()
                    .thumbnail(0.1f)
                    .into(mHolder.imgView);
        }
        mHolder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told the position before the path is removed, so it can still
                // read that entry from getData.
                if (mOnDeleteClick != null) {
                    mOnDeleteClick.OnDeleteClick(position);
                }
                arrData.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
