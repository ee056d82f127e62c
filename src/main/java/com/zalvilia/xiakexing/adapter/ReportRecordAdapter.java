/*
 * List adapter over string records, built on BaseListAdapter, which receives the context and list
 * and supplies mInflater. Each new row inflates adapter_report_record and keeps a ViewHolder with
 * the type text view as its tag.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;

import java.util.List;

/**
 * 举报记录adapter
 */
public class ReportRecordAdapter extends BaseListAdapter<String> {
    public ReportRecordAdapter(Context context, List<String> records) {
        super(context, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's XML layout params
            // without adding the row to parent.
            convertView = mInflater.inflate(R.layout.adapter_report_record, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.type)
        TextView type;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
