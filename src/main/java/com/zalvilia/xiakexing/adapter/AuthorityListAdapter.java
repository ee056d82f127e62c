/*
 * Binds one row per Authority. A row view is inflated only when the list has none to recycle, and
 * its child views are looked up once and kept as a ViewHolder in the view's tag, so later binds
 * skip those lookups. Pictures are loaded through ImageLoaderUtils. UrgentListAdapter reuses these
 * rows unchanged.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 公告列表: picture, title, introduction and date of each notice. The list is the caller's, so
 * the caller notifies after changing it.
 */
public class AuthorityListAdapter extends BaseListAdapter<Authority> {

    public AuthorityListAdapter(List<Authority> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when ListView has no recycled row to offer; passing parent with
        // false applies the layout's parameters without attaching the row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_authority_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated by the branch above, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row never shows text from the item it
        // held before.
        Authority item = mList.get(position);
        holder.title.setText(item.getAuth_title());
        holder.introduce.setText(item.getAuth_introduce());
        holder.time.setText(item.getAuth_add_time());
        ImageLoaderUtils.display(mContext, holder.image, item.getPic());
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title, introduce, time;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_image);
            title = (TextView) view.findViewById(R.id.item_title);
            introduce = (TextView) view.findViewById(R.id.item_introduce);
            time = (TextView) view.findViewById(R.id.item_time);
        }
    }
}
