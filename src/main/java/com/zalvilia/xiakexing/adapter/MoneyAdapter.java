package com.zalvilia.xiakexing.adapter;

import android.content.Context;

import com.zalvilia.xiakexing.entity.XiaKeLingBean;

import java.util.List;

/**
 * 我的侠客令 history: the same rows as XiaKeLingDetailsAdapter.
 */
public class MoneyAdapter extends XiaKeLingDetailsAdapter {

    public MoneyAdapter(Context context, List<XiaKeLingBean> list) {
        super(context, list);
    }
}
