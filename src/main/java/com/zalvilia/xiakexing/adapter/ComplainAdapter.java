/*
 * Fills an AdapterView with complaint reports from a JSONArray, one JSONObject per row, and keeps
 * a ViewHolder in each recycled row view. Each row shows the plate, type name, time, a thumbnail
 * from the first entry of inform_images and a label for the review state. The date header
 * (IntoStore) appears on row 0 and wherever a row's converted time differs from the row above it.
 * States "4" and "5" can reveal a share button whose click sends inform_id to the OnShareListener.
 * A tap on the row opens the photo viewer with the row's non-empty image URLs.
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
import com.zalvilia.xiakexing.listener.OnShareListener;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The constructor replaces this empty array with the caller's one. getCount treats null as
     * zero rows, but getItem and getView read the array directly.
     */
    private JSONArray mData = new JSONArray();
    /**
     * One list is shared by every row's click handler; it is cleared and refilled on each tap
     * before being handed to startPhotoActivity.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private LayoutInflater inflater;
    private OnShareListener mOnShareListener;
    private String imgurl, img, img1;
    /**
     * Starts as an empty string, so the share button can show; only the exact string "0" passed to
     * setType keeps it hidden.
     */
    private String type = "";

    public ComplainAdapter(Context context, JSONArray items) {
        mData = items;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnShareListener(OnShareListener mOnShareListener) {
        this.mOnShareListener = mOnShareListener;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.length() : 0;
    }

    @Override
    public JSONObject getItem(int position) {
        // A position outside the array, or an entry that isn't an object, makes getJSONObject
        // throw. The exception is logged and null is returned, so callers must handle null.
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
        // Ids are just positions, so they don't stay stable when the data changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row view is inflated only when there is none to recycle. The holder is kept in the
        // view's tag so later binds skip the view lookups. Inflating with a null parent drops the
        // layout params of the layout's root.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled view may come from a state "4"/"5" row that
        // showed the button; only that branch turns it back on.
        vh.shareBtn.setVisibility(View.GONE);// 默认隐藏分享按钮
        // A missing key or a wrongly typed value throws JSONException and skips the rest of this
        // block. The fields it would have set keep the recycled row's values, and the row click
        // listener isn't replaced. The share listener after the catch is still set.
        try {
            JSONObject item = mData.getJSONObject(position);
            String time = Constant.timeLongConvert(item.getString("inform_addtime")); // 把时间戳转换成日期
            L.i("hei=" + time);
            // Example: rows whose converted times are A, A, B show the header on rows 0 and 2
            // only. Equal times therefore group together only when they sit next to each other in
            // mData.
            String headerDate = null;
            if (position == 0) {
                headerDate = time;
            } else {
                String previousTime = Constant.timeLongConvert(mData.getJSONObject(position - 1).getString("inform_addtime"));  //上一条数据的时间戳转成的时间
                if (!time.equals(previousTime)) {
                    headerDate = time;
                }
            }
            // 车牌号
            vh.tvCarnumber.setText(item.getString("inform_plate"));
            // Visibility is set both ways on every bind, so a recycled view never keeps the
            // previous row's header.
            if (headerDate != null) {
                vh.IntoStore.setVisibility(View.VISIBLE);
            } else {
                vh.IntoStore.setVisibility(View.GONE);
            }
            vh.tvTime.setText(time);
            // Only states "1", "3", "4", "5" and "6" set tvSure; any other state leaves the text
            // and colour of whatever row this view last showed.
            String inform_first_state = item.getString("inform_first_state");
            if ("1".equals(inform_first_state)) {
                vh.tvSure.setText("初审核");
                vh.tvSure.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else if ("4".equals(inform_first_state) || "5".equals(inform_first_state)) {
                String str;
                if (inform_first_state.equals("4")) {
                    str = "待终审";
                } else {
                    str = "终审通过";
                }
                vh.tvSure.setText(str);
                vh.tvSure.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                // hongbao is read only when the key is present; without it the button keeps the
                // enabled state and background from its previous row. A value of 1 disables it
                // with round_shape_novalue, and any other value enables it with round_shape_value.
                if (item.has("hongbao")) {
                    int hongbao = item.getInt("hongbao");
                    if (!CheckUtils.isNull(hongbao)) {
                        if (hongbao == 1) {  // 禁用狀態
                            vh.shareBtn.setEnabled(false);
                            vh.shareBtn.setBackgroundResource(R.drawable.round_shape_novalue);
                        } else {    // 启用狀態
                            vh.shareBtn.setEnabled(true);
                            vh.shareBtn.setBackgroundResource(R.drawable.round_shape_value);
                        }
                    }
                }
                // Whether the button shows depends only on type, not on hongbao, so a disabled
                // button is still visible.
                if (!"0".equals(type)) {
                    vh.shareBtn.setVisibility(View.VISIBLE);
                }
            } else if ("6".equals(inform_first_state) || "3".equals(inform_first_state)) {
                vh.tvSure.setText("审核不过");
                vh.tvSure.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
            }

            vh.tvType.setText(item.getString("type_name"));

            final JSONArray imageArray = item.getJSONArray("inform_images");
            // Only the first image becomes the thumbnail. With no images, ivAvatar shows the
            // loading drawable.
            if (imageArray.length() != 0) {
                String img = imageArray.getString(0);
                ImageLoaderUtils.display(mContext, vh.ivAvatar, img);
            } else {
                ImageLoaderUtils.display(mContext, vh.ivAvatar, null);
            }
            String location = item.getString("inform_local_coord");
            imgurl = Constant.getLocationURL(location);

            // The handler reads mData again by position when tapped, rather than using the
            // imageArray from this bind. Empty strings are dropped, and if inform_images can no
            // longer be read the list stays empty. The viewer opens at index 0 only when at least
            // one URL remains.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.clear();
                    try {
                        JSONArray imageArray = mData.getJSONObject(position).getJSONArray("inform_images");
                        for (int j = 0; j < imageArray.length(); j++) {
                            try {
                                String image = imageArray.getString(j);
                                if (!CheckUtils.isEmpty(image)) {
                                    list.add(image);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {}
                    if (!CheckUtils.isEmpty(list)) {
                        ActivityUtils.startPhotoActivity(mContext, 0, list);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set outside the try, so every bound row gets a listener for its own position even if
        // reading its fields failed. inform_id is read when the button is tapped and passed on
        // only if CheckUtils.isNull does not flag mOnShareListener.
        vh.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String informId = mData.getJSONObject(position).getString("inform_id");
                    L.i("informId=" + informId);
                    if (!CheckUtils.isNull(mOnShareListener)) {
                        mOnShareListener.OnShareSucceed(informId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * The annotated fields are filled by ButterKnife in the constructor, so every annotated id
     * must exist in mycomplain_groupitem.
     */
    static class ViewHolder {
        @InjectView(R.id.share_btn)
        Button shareBtn;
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
        TextView tvSure;
        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
