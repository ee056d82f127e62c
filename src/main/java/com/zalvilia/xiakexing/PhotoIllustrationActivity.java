/*
 * Shows one of three example-photo pages in a FrameLayout and switches between them with a
 * segmented radio group. Each segment maps to an index from 0 to 2. controlShowFragment hides the
 * page at mCurrentPosition, then shows the page tagged for the new index, or adds a new
 * IllustrationFragment for it the first time, so later switches find that page by tag instead of
 * adding it again. initview shows page 0 before attaching the checked-change listener.
 * onPageSelected maps the other way, checking the radio button for a page index.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.fragment.IllustrationFragment;
import com.zalvilia.xiakexing.main.BaseActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片图例
 */
public class PhotoIllustrationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.btn_good_person)
    RadioButton btnGoodPerson;
    @InjectView(R.id.btn_suggest)
    RadioButton btnSuggest;
    @InjectView(R.id.btn_take_picture)
    RadioButton btnTakePicture;
    @InjectView(R.id.service_segmented)
    SegmentedGroup serviceSegmented;
    @InjectView(R.id.content_layout)
    FrameLayout contentLayout;

    private MyPagerAdapter adapter;
    /**
     * Shared by controlShowFragment, which opens it, and addFragment, which adds to it.
     * addFragment relies on a transaction already being open here.
     */
    private FragmentTransaction fragmentTransaction;

    // 当前的page
    private int mCurrentPosition;
    private List<String> mImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_photo_illustration);
        ButterKnife.inject(this);
        initview();
    }

    /**
     * On the first call mCurrentPosition is 0 and no fragment has a tag yet, so nothing is hidden
     * and page 0 is added. Switching from 0 to 2 hides page 0's fragment, sets mCurrentPosition to
     * 2, and shows page 2 if its tag exists or adds it otherwise, all in one transaction. Choosing
     * the page already shown hides and re-shows the same fragment.
     */
    private void controlShowFragment(int position) {

        FragmentManager manager = getSupportFragmentManager();
        fragmentTransaction = manager.beginTransaction();
        // 首先将前一个fragment隐藏起来
        Fragment prevFragment = manager.findFragmentByTag(makeTag(mCurrentPosition));
        if (prevFragment != null) {
            fragmentTransaction.hide(prevFragment);
        }
        //到了现在,Fragment就会变成当前显示的fragment,也就是当前选中的fragment
        mCurrentPosition = position;
        Fragment currentFragment = manager.findFragmentByTag(makeTag(position));
        if (currentFragment != null) {
            fragmentTransaction.show(currentFragment);
        } else {
            addFragment(position);
        }

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved. The cost is that the change is lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String makeTag(int index) {
        // Tags are a fixed prefix followed by the index, so each of the three pages gets its own
        // tag, and controlShowFragment and addFragment agree on it.
        return "2131689817" + index;
    }

    /**
     *  创建对应位置的fragment并加入当前事务
     */
    private Fragment addFragment(int index) {
        // An index outside 0 to 2 adds nothing and returns null. The caller ignores the return
        // value, so nothing new appears in content_layout.
        Fragment fragment = null;
        switch (index) {
            case 0:
                // The string passed to newInstance equals the page index. The fragment goes into
                // content_layout under the tag that makeTag builds.
                fragment = IllustrationFragment.newInstance("0");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(index));
                break;
            case 1:
                fragment = IllustrationFragment.newInstance("1");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(index));
                break;
            case 2:
                fragment = IllustrationFragment.newInstance("2");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(index));
                break;
        }
        return fragment;
    }

    private void initview() {
        tvTitle.setText("照片图例");
        // Page 0 is shown before the listener is attached, so the first display does not depend on
        // any radio button being checked.
        controlShowFragment(0);
        serviceSegmented.setOnCheckedChangeListener(mCheckedChange);
    }

    RadioGroup.OnCheckedChangeListener mCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button id maps to a fixed page index: good person to 0, suggest to 1, take
            // picture to 2.
            switch (checkedId) {
                case R.id.btn_good_person:
                    controlShowFragment(0);
                    break;
                case R.id.btn_suggest:
                    controlShowFragment(1);
                    break;
                case R.id.btn_take_picture:
                    controlShowFragment(2);
                    break;
            }
        }
    };

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button that was not already checked fires mCheckedChange on the group, which
        // then calls controlShowFragment for the same index.
        switch (position) {
            case 0:
                btnGoodPerson.setChecked(true);
                break;
            case 1:
                btnSuggest.setChecked(true);
                break;
            case 2:
                btnTakePicture.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
