/*
 * Turns a JSONArray of offer objects into list rows. Each row shows the poster's avatar, nickname
 * and location, a converted publish time, the offer text, like and comment counts, and a grid of
 * the offer's pictures. getView recycles rows through a ButterKnife ViewHolder kept in the view
 * tag. It then reads the object at the position and fills every view from it inside one try block.
 * The array passed to the constructor is used directly, and a null array gives a count of zero.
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
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPresentPlanAdapter extends BaseAdapter {
    private List<String> mUnitList=new ArrayList<>();
    private JSONArray   mData=new JSONArray();
    private JSONArray offerImgs=new JSONArray();

    Context mContext;
    private LayoutInflater inflater;
    public MyPresentPlanAdapter( Context context,JSONArray jsonArray ) {
        this.mData=jsonArray;
        this.mContext = context;
        inflater= LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.length() : 0 ;
    }

    @Override
    public JSONObject getItem(int position) {
        // A JSONException is printed and null is returned, so callers must expect null for a
        // position the array rejects.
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
            // Inflating against the parent without attaching it keeps the layout's own width and
            // height parameters for the row.
            convertView = inflater.inflate(R.layout.adapter_present_plan_layout1,parent,false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fields are read with getString, which throws when a key is missing. The first missing
        // key stops the fill, and the remaining views keep whatever a recycled row showed before.
        try {
            JSONObject jsonObject = mData.getJSONObject(position);
            String publishTime = jsonObject.getString("offer_publish_time");
            // Constant.timeLongConvert turns the raw offer_publish_time string into the text that
            // is displayed.
            String publishDate = Constant.timeLongConvert(publishTime);
            L.i("hei="+publishDate);
            viewHolder.offerPublishTime.setText(publishDate);
            String member_avatar=jsonObject.getString("member_avatar");
            ImageLoaderUtils.display(mContext, viewHolder.memberAvatar,member_avatar);
            viewHolder.memberNickname.setText(jsonObject.getString("member_nickname"));
            viewHolder.memberLocation.setText(jsonObject.getString("member_location"));
            viewHolder.offerContent.setText(jsonObject.getString("offer_content"));
            // Both counts are shown after a fixed label text, with the number taken as the
            // object's string value.
            viewHolder.offerCommentCount.setText("留言"+jsonObject.getString("offer_comment_count"));
            viewHolder.offerLikeCount.setText("点赞"+jsonObject.getString("offer_like_count"));

            // offerImgs only holds the image array of the row bound most recently.
            offerImgs = jsonObject.getJSONArray("offer_imgs");
            // A new PictureAdapter is set only when offer_imgs has entries. With an empty array
            // the grid's adapter is removed, so a recycled row shows no other offer's images.
            if (offerImgs.length()!=0){
                PictureAdapter mPictureAdapter = new PictureAdapter(mContext,offerImgs);
                viewHolder.myGridView.setAdapter(mPictureAdapter);

            }else {
                viewHolder.myGridView.setAdapter(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }
    /**
     * Holds the nine row views that ButterKnife injects from the row's root view.
     */
    static class ViewHolder {

        @InjectView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @InjectView(R.id.member_nickname)
        TextView memberNickname;
        @InjectView(R.id.member_location)
        TextView memberLocation;
        @InjectView(R.id.offer_publish_time)
        TextView offerPublishTime;
        @InjectView(R.id.offer_content)
        TextView offerContent;
        @InjectView(R.id.my_gridView)
        MyGridView myGridView;
        @InjectView(R.id.offer_like_count)
        TextView offerLikeCount;
        @InjectView(R.id.offer_comment_count)
        TextView offerCommentCount;

        @InjectView(R.id.layout)
        LinearLayout layout;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
