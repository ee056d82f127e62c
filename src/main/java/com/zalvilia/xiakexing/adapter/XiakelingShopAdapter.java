/*
 * Builds one row per XiakelingShopBean and recycles rows through a ViewHolder stored as the view's
 * tag. The picture is a drawable resource id taken from the bean, so it is set directly and
 * involves no image loader or network.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.XiakelingShopBean;

import java.util.List;

/**
 * 侠客令商城商品列表: picture, name, 侠客令 cost and reference price.
 */
public class XiakelingShopAdapter extends BaseListAdapter<XiakelingShopBean> {

    /**
     * The arguments come list first, then context, which is the reverse of the base class order.
     */
    public XiakelingShopAdapter(List<XiakelingShopBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xiakeling_shop, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XiakelingShopBean bean = mList.get(position);
        // titleImage must be a valid drawable id, which setImageResource resolves at once.
        holder.image.setImageResource(bean.getTitleImage());
        holder.name.setText(bean.getName());
        // A bean with xiakeling 300 reads 侠客令：300枚.
        holder.xiakeling.setText("侠客令：" + bean.getXiakeling() + "枚");
        // Price is a whole number, so 49 shows as 参考价：¥ 49 with no decimals.
        holder.price.setText("参考价：¥ " + bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name, xiakeling, price;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_image);
            name = (TextView) view.findViewById(R.id.item_name);
            xiakeling = (TextView) view.findViewById(R.id.item_xiakeling);
            price = (TextView) view.findViewById(R.id.item_price);
        }
    }
}
