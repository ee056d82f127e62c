package com.zalvilia.xiakexing.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the lazily loaded fragments. isVisible follows the user-visible hint; a fragment that
 * is not in a ViewPager never gets the hint and counts as visible. Each time the fragment becomes
 * visible with its view in place, lazyLoad runs; subclasses also call lazyLoad themselves once
 * their view is ready.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity _Activity;
    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _Activity = (Activity) context;
        isVisible = getUserVisibleHint();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Before the view exists the subclass loads from onCreateView instead.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 需要接收 EventBus 事件的页面返回 true
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void showTost(String message) {
        Toast.makeText(_Activity, message, Toast.LENGTH_SHORT).show();
    }
}
