/*
 * Lists complaint reports that are under review from a JSONArray, reusing the complaint row layout
 * with a recycled ViewHolder. Each row shows the time, type name, plate, the first image as a
 * thumbnail and a fixed in-review label on tv_sure. The date header shows on row 0 and wherever
 * the converted time differs from the previous row's. Tapping a row opens the photo viewer with
 * all the row's images followed by a location URL built from inform_local_coord. The constructor
 * casts its Context to ComplaintsActivity, so any other context throws ClassCastException.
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
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainCheckAdapter extends BaseAdapter {
    private JSONArray mData = new JSONArray();
    private ArrayList<String> list = new ArrayList<String>();
    Context mContext;
    private LayoutInflater inflater;
    private String imgurl;
    public ComplaintsActivity activity;

    public ComplainCheckAdapter(Context context, JSONArray items) {
        mData = items;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        activity = (ComplaintsActivity) context;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.length() : 0;
    }

    @Override
    public JSONObject getItem(int position) {
        // When getJSONObject throws for a bad position or a non-object entry, the exception is
        // logged and null is returned.
        JSONObject object = null;
        try {
            object = mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A JSONException skips the rest of this block. Because the plate is set last, a missing
        // inform_images or inform_local_coord also leaves the recycled view's plate and click
        // listener in place.
        try {
            JSONObject item = mData.getJSONObject(position);
            String time = Constant.timeLongConvert(item.getString("inform_addtime")); // 把时间戳转换成日期
            L.i("aaaaa=" + time);
            String headerDate = null;
            if (position == 0) {
                headerDate = time;
            } else {
                String previousTime = Constant.timeLongConvert(mData.getJSONObject(position - 1).getString("inform_addtime"));  //上一条数据的时间戳转成的时间
                if (!time.equals(previousTime)) {
                    headerDate = time;
                }
            }
            if (headerDate != null) {
                vh.IntoStore.setVisibility(View.VISIBLE);
            } else {
                vh.IntoStore.setVisibility(View.GONE);
            }
            vh.tvTime.setText(time);
            // The same background and text are applied on every bind, so recycled rows need no
            // reset for state.
            vh.tvSure.setBackgroundResource(R.drawable.round_shape_check);
            vh.tvSure.setText("审核中");

            vh.tvType.setText(item.getString("type_name"));

            // final because the click handler captures it. Unlike ComplainAdapter, a tap uses the
            // array read at this bind rather than reading mData again.
            final JSONArray imageArray = item.getJSONArray("inform_images");
            if (imageArray.length() != 0) {
                String img = imageArray.getString(0);
                ImageLoaderUtils.display(mContext, vh.ivAvatar, img);
            } else {
                ImageLoaderUtils.display(mContext, vh.ivAvatar, null);
            }
            String location = item.getString("inform_local_coord");
            imgurl = Constant.getLocationURL(location);
            // Per-row copy for the click handler: imgurl is overwritten by every later bind.
            final String rowImgurl = imgurl;

            // The shared list is rebuilt in order: the images, then the location URL. Two images
            // give [image0, image1, locationURL]. With no images the viewer still opens, showing
            // only the URL, and empty strings are not filtered out.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.clear();
                    for (int i = 0; i < imageArray.length(); i++) {
                        try {
                            String image = imageArray.getString(i);
                            L.i("image=" + image);
                            list.add(image);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(rowImgurl);
                    L.i("list=" + list.toString());
                    ActivityUtils.startPhotoActivity(mContext, 0, list);
                }
            });
            vh.tvCarnumber.setText(item.getString("inform_plate")); // 车牌号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * tvSure is a Button here, which the row's background and text setup relies on.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.Into_store)
        LinearLayout IntoStore;
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.ll_text)
        LinearLayout llText;
        @InjectView(R.id.tv_sure)
        Button tvSure;
        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
