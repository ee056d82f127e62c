/*
 * Reuses AuthorityListAdapter unchanged, including its row layout and bindings; only the type name
 * differs.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;

import com.zalvilia.xiakexing.entity.Authority;

import java.util.List;

/**
 * 紧急发布列表: the same rows as AuthorityListAdapter.
 */
public class UrgentListAdapter extends AuthorityListAdapter {

    public UrgentListAdapter(List<Authority> list, Context context) {
        super(list, context);
    }
}
