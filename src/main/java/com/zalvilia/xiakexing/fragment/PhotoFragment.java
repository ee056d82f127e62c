/*
 * Hosts a list and a SpringView inflated from the frag_mytake layout inside MyTakeActivity.
 * onCreateView caches the host activity, inflates with no parent and injects the two fields, and
 * onDestroyView resets them so they do not outlive the view.
 */
package com.zalvilia.xiakexing.fragment;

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
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.json.JSONArray;

public class PhotoFragment extends Fragment {

    public MyTakeActivity activity;

    @InjectView(R.id.majorshare_gv)
    ListView majorshareGv;
    @InjectView(R.id.lvGroup)
    SpringView lvGroup;
    private View view;
    private JSONArray refreshArray = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (MyTakeActivity) getActivity();
        view = inflater.inflate(R.layout.frag_mytake, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
