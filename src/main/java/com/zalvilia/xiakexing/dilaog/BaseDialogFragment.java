package com.zalvilia.xiakexing.dilaog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zalvilia.xiakexing.R;

/**
 * Base of the app's dialog fragments: a floating window without a title; subclasses fill their
 * views in initView().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    protected abstract void initView();

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
