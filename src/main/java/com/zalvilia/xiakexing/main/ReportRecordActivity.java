/*
 * Shows report records in four pager pages, one per record type, and keeps the pager and a
 * segmented row of four radio buttons in step. A page swipe checks the matching button in
 * onPageSelected, and checking a button moves the pager through mCheckedChange. The two mappings
 * must stay the inverse of each other.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.fragment.ReportRecordFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReportRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.all_record)
    RadioButton allRecord;
    @InjectView(R.id.being_record)
    RadioButton beingRecord;
    @InjectView(R.id.valid_record)
    RadioButton validRecord;
    @InjectView(R.id.invalid_record)
    RadioButton invalidRecord;
    @InjectView(R.id.service_segmented)
    SegmentedGroup serviceSegmented;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_query);
        ButterKnife.inject(this);
        initview();
    }

    private void initview() {
        tvTitle.setText("举报记录");
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Page order must match the index mapping in onPageSelected and mCheckedChange: 0 all, 1
        // being, 2 valid, 3 invalid. Each page gets its own record type, 1 to 4 in that order.
        adapter.addFragment(ReportRecordFragment.newInstance(1));
        adapter.addFragment(ReportRecordFragment.newInstance(2));
        adapter.addFragment(ReportRecordFragment.newInstance(3));
        adapter.addFragment(ReportRecordFragment.newInstance(4));
        // Keeps one page on each side of the current one loaded besides it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The listener is set before allRecord is checked, so that check already runs
        // mCheckedChange and selects page 0.
        serviceSegmented.setOnCheckedChangeListener(mCheckedChange);
        allRecord.setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Checking a button fires mCheckedChange, which asks for the page that is already
                // shown.
                allRecord.setChecked(true);
                break;
            case 1:
                beingRecord.setChecked(true);
                break;
            case 2:
                validRecord.setChecked(true);
                break;
            case 3:
                invalidRecord.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps button ids to page indexes; false jumps straight to the page without a scroll
     * animation.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.all_record:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.being_record:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.valid_record:
                    viewPager.setCurrentItem(2, false);
                    break;
                case R.id.invalid_record:
                    viewPager.setCurrentItem(3, false);
                    break;
            }
        }
    };
}
