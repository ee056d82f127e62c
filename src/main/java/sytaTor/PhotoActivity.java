/*
 * Reads the image list, its kind and the start index from the launching intent, then fills the
 * pager with an adapter that builds one ImageDetailFragment per position. The indicator shows
 * "position/total". It is updated from the page listener and once more after the pager is
 * positioned, because moving to the start page does not always report a page change.
 */
package sytaTor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in EXTRA_IMAGE_URLS (paths/URLs, or drawable ids when
 * "ResImage" is true), opened at EXTRA_IMAGE_INDEX. Each page is an ImageDetailFragment.
 */
public class PhotoActivity extends FragmentActivity {
    private ViewPager mPager;
    private TextView indicator;
    private ArrayList<?> urls;
    private boolean isResImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // Elements must be Integer when "ResImage" is true and String otherwise; getItem casts
        // them that way and throws ClassCastException on a mismatch.
        urls = (ArrayList<?>) getIntent().getSerializableExtra(PhotoUtils.EXTRA_IMAGE_URLS);
        isResImage = getIntent().getBooleanExtra("ResImage", false);
        int pagerPosition = getIntent().getIntExtra(PhotoUtils.EXTRA_IMAGE_INDEX, 0);

        mPager = (ViewPager) findViewById(R.id.photo_pager);
        indicator = (TextView) findViewById(R.id.photo_indicator);
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mPager.setCurrentItem(pagerPosition);
        // Example: a start index of 0 selects no new page, so the listener stays silent and only
        // this call shows "1/5".
        showIndicator(mPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Example: position 2 of 5 images shows "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }

    /**
     * The state adapter keeps only the fragments near the current page and saves the state of the
     * others, which suits a long image list.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (isResImage) {
                return ImageDetailFragment.newInstance((Integer) urls.get(position), true);
            }
            return ImageDetailFragment.newInstance((String) urls.get(position));
        }
    }
}
