/*
 * Builds the fragment's view: it inflates the frag_weijingbiao layout, binds the list and
 * SpringView fields through ButterKnife, and gives the list a MyTakeVideoAdapter made with the
 * host activity and a transparent selector.
 */
package com.zalvilia.xiakexing.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyTakeVideoAdapter;
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.json.JSONArray;

public class VedioFragment extends Fragment {
    public MyTakeActivity activity;
    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private JSONArray refreshArray = new JSONArray();
    private View view;

    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    // 是否是刷新加载
    private boolean isRefreshLoad = true;
    /**
     * 分页数据展示
     */
    private int curpage = 1;// 当前页 默认展示第一页
    private int perpage = 8;// 每页的条数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host activity is a MyTakeActivity.
        activity = (MyTakeActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        // Must run before mGridView is used below; until then the field is null.
        ButterKnife.inject(this, view);
        MyTakeVideoAdapter myTakeVideoAdapter = new MyTakeVideoAdapter(activity);
        mGridView.setAdapter(myTakeVideoAdapter);
        // A transparent selector drawable means pressed rows show no highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
