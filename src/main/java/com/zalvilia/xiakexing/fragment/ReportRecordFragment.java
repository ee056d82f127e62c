/*
 * Creates a page showing a ListView backed by ReportRecordAdapter over this fragment's own list.
 * newInstance stores the record type in the arguments under "type", so it survives re-creation.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ReportRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of 举报记录 (ReportRecordActivity): a list of ReportRecordAdapter rows for the record
 * type given to newInstance.
 */
public class ReportRecordFragment extends Fragment {
    /**
     * ReportRecordAdapter receives this list instance, which begins empty for every new fragment.
     */
    private List<String> mList = new ArrayList<>();

    public static ReportRecordFragment newInstance(int type) {
        ReportRecordFragment fragment = new ReportRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_record, container, false);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        // A new adapter is made each time the view is created, for example when returning from the
        // back stack while keeping the same list.
        listview.setAdapter(new ReportRecordAdapter(getActivity(), mList));
        return view;
    }
}
