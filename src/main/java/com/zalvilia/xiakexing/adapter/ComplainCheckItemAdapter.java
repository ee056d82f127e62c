/*
 * Supplies an AdapterView with a fixed two rows of the man_item layout. Each row view carries a
 * ButterKnife-bound holder in its tag. getView only inflates or recycles the view and sets no
 * content, so rows show whatever man_item defines.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainCheckItemAdapter extends BaseAdapter {

    Context mContext;
    private JSONArray mData;

    public ComplainCheckItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at two and does not depend on mData.
        return 2;
    }

    @Override
    public JSONObject getItem(int position) {
        JSONObject object = null;
        try {
            // mData stays null unless assigned, and getJSONObject on it would then throw
            // NullPointerException, which this catch does not handle.
            object = mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built only for newly inflated views, so the lookups run once per view. The
        // recycled branch reads the tag but binds nothing to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.man_item, null);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            ViewHolder vh = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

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
