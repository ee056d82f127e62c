/*
 * Each row shows one XiaKeLingBean. Rows are recycled, and their three text views are kept as a
 * ViewHolder in the view's tag, so a reused row is rebound without searching its children again.
 * MoneyAdapter reuses these rows as they are.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;

import java.util.List;

/**
 * 侠客令明细: time, type and amount of each record. The list is the caller's, so the caller
 * notifies after changing it.
 */
public class XiaKeLingDetailsAdapter extends BaseListAdapter<XiaKeLingBean> {

    public XiaKeLingDetailsAdapter(Context context, List<XiaKeLingBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xiakeling_details, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Only rows inflated above are handed back for reuse, so the tag is always this
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        XiaKeLingBean bean = mList.get(position);
        holder.time.setText(bean.getTime());
        holder.type.setText(bean.getType());
        // The 枚 counter is appended to the amount, so an amount of 5 reads 5枚.
        holder.jine.setText(bean.getJine() + "枚");
        return convertView;
    }

    static class ViewHolder {
        TextView time, type, jine;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.item_time);
            type = (TextView) view.findViewById(R.id.item_type);
            jine = (TextView) view.findViewById(R.id.item_jine);
        }
    }
}
