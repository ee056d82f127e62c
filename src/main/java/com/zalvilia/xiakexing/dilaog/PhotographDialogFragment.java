/*
 * Shows the photographing notice for real-name verification as a dialog fragment, which its OK
 * button closes.
 */
package com.zalvilia.xiakexing.dilaog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilia.xiakexing.R;

/**
 * 实名认证拍照须知
 */
public class PhotographDialogFragment extends BaseDialogFragment {
    private View view;

    /**
     * Both strings are placed in the arguments bundle under the keys param1 and param2, which
     * survive fragment re-creation.
     */
    public static PhotographDialogFragment newInstance(String param1, String param2) {
        PhotographDialogFragment fragment = new PhotographDialogFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_photograph, container, false);
        // initView reads the view field, so it can only run after inflation has assigned that
        // field.
        initView();
        return view;
    }

    @Override
    protected void initView() {
        view.findViewById(R.id.photograph_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes this fragment's dialog and removes the fragment.
                dismiss();
            }
        });
    }
}
