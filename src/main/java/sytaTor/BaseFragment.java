package sytaTor;

/**
 * The lazy-load fragment base of the app, plus a hook to refresh the shown data.
 */
public abstract class BaseFragment extends com.zalvilia.xiakexing.fragment.BaseFragment {

    public abstract void updateData();
}
