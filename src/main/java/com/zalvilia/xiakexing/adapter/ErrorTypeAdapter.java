package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.uploadItem;

import java.util.List;

/**
 * 违法小项列表: one name per row. setData refills the list the caller passed in, because
 * ErrorTypeActivity reads its clicks from that same list.
 */
public class ErrorTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<uploadItem> mData;

    public ErrorTypeAdapter(Context context, List<uploadItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setData(List<uploadItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public uploadItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_error_type, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        name.setText(mData.get(position).getType_name());
        return convertView;
    }
}
