package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.uploadItem;

import java.util.List;

/**
 * 违法小项列表: one name per row. setData refills the list the caller passed in, because
 * ErrorTypeActivity reads its clicks from that same list.
 */
public class ErrorTypeAdapter extends BaseListAdapter<uploadItem> {

    public ErrorTypeAdapter(Context context, List<uploadItem> data) {
        super(context, data);
    }

    public void setData(List<uploadItem> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_error_type, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        name.setText(mList.get(position).getType_name());
        return convertView;
    }
}
