/*
 * Adapts a JSONArray of records to a list of man_item rows, keeping a ViewHolder in each row's tag
 * so that recycled rows skip the view lookups. The constructor stores the array and the context,
 * then casts the context to ComplaintsActivity. getCount reports two rows whatever the array
 * holds. getView only inflates or reuses a row and writes no record data into it. getItem reads
 * entries by position.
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
import com.zalvilia.xiakexing.me.ComplaintsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainItemAdapter extends BaseAdapter {

    private JSONArray mData = new JSONArray();
    Context mContext;
    private LayoutInflater inflater;

    public ComplaintsActivity activity;

    public  ComplainItemAdapter(Context context,JSONArray array){
        this.mData = array;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The cast throws ClassCastException for any context that is not a ComplaintsActivity, so
        // this adapter can only be built from that activity.
        activity=(ComplaintsActivity) context;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public JSONObject getItem(int position) {
        // getJSONObject throws for an index outside the array or for an entry that is not an
        // object; that exception is printed and null is returned, so callers must handle null.
        JSONObject job = null;
        try {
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
        // A null convertView means the list has no row to recycle. The holder built here looks up
        // its views once and is stored in the tag, so the else branch gets it back without any
        // lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.man_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Its fields are package-private because the injector class assigns them directly.
     * ButterKnife.inject fills each annotated field from the row by its id.
     */
    static class ViewHolder {

        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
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
