/*
 * Lists complaint records from a JSONArray as mycomplain_groupitem rows, with a ViewHolder kept in
 * each row's tag. getView converts the record's inform_addtime with Constant.timeLongConvert and
 * shows the header only when the result differs from the previous record's. It sets the type text
 * and loads the first inform_images entry into the avatar; the button is left exactly as the
 * layout inflates it. Clicking a row fills a shared list with the record's images, followed by the
 * URL that Constant.getLocationURL builds from inform_local_coord, and opens
 * ActivityUtils.startPhotoActivity at index 0. The constructor casts its context to
 * ComplaintsActivity.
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

/**
 * 我的投诉 适配器
 */
public class ComplainValueAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's array; a null array makes getCount return zero.
     */
    private JSONArray mData = new JSONArray();
    Context mContext;
    private LayoutInflater inflater;
    private String imgurl;

    /**
     * Set by casting the constructor's context, which throws ClassCastException unless the context
     * is a ComplaintsActivity.
     */
    public ComplaintsActivity activity;



    /**
     * Shared by all rows. Every click clears it and rebuilds it from the clicked row's record.
     */
    private   ArrayList<String> list=new ArrayList<String>();

    public  ComplainValueAdapter(Context context,JSONArray array){
        this.mData = array;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        activity=(ComplaintsActivity) context;


    }


    @Override
    public int getCount() {

                return mData!=null?mData.length():0;
    }

    @Override
    public JSONObject getItem(int position) {
        JSONObject job = null;
        try {
            // A JSONException from a bad index or a non-object entry is printed, and null is
            // returned instead.
            job = mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // If the list has no recycled view, a row is inflated and its holder is tagged on it.
        // Otherwise the holder comes back from the tag without any lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Any JSONException below stops the binding of this row at the failing step.
            final JSONObject object = mData.getJSONObject(position);
            String longtime=object.getString("inform_addtime");
            String timeLongConvert=Constant.timeLongConvert(longtime);
            L.i("hei33="+timeLongConvert);
            // the date header is shown only when the date differs from the previous row
            String  time=null;
            if (position==0){
                time=timeLongConvert;
            }else {
                // Example: for position 5, record 4's converted time is compared with record 5's.
                // A match leaves time null, so row 5 hides its header; a difference shows it.
                String  previousDate=Constant.timeLongConvert(mData.getJSONObject(position-1).getString("inform_addtime"));
                if (!timeLongConvert.equals(previousDate)){
                    time=timeLongConvert;
                }
            }


            // Both outcomes must be set: a recycled view that once showed a header has to hide it
            // for a row that matches the one before.
            holder.IntoStore.setVisibility(time != null ? View.VISIBLE : View.GONE);

            holder.tvTime.setText(timeLongConvert);
            holder.tvType.setText(object.getString("type_name"));
            final JSONArray imageArray=object.getJSONArray("inform_images");
            // With no images, display is given null as the source instead of being skipped.
            if (imageArray.length()!=0){
                String img=imageArray.getString(0);
                ImageLoaderUtils.display(mContext,holder.ivAvatar,img);
            }else {
                ImageLoaderUtils.display(mContext,holder.ivAvatar,null);
            }
            String location=object.getString("inform_local_coord");
            // imgurl changes with every bind, so it is copied into the final rowImgurl that this
            // row's listener captures.
            imgurl=Constant.getLocationURL(location);
            final String rowImgurl=imgurl;


        // The listener is replaced on every bind, so a reused view opens the images of the record
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: three images give a list of four, the three images then the location
                // URL, and the viewer opens at index 0. An entry that cannot be read is skipped.
                list.clear();
                for (int i = 0; i <imageArray.length() ; i++) {
                    try {
                        String image=imageArray.getString(i);
                        L.i("image="+image);

                        list.add(image);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                list.add(rowImgurl);
                L.i("list="+list.toString());
                ActivityUtils.startPhotoActivity(mContext, 0,list); }
        });

            String carnumber=object.getString("inform_plate");
            holder.tvCarnumber.setText(carnumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Its fields stay package-private for the injector class. getView leaves llText, tvSure and
     * investmentDetil untouched.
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
