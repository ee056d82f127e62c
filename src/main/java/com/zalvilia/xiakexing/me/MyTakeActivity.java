/*
 * Shows a two-tab screen that switches between a photo fragment and a video fragment inside
 * frag_content. onCreate finds any tab fragments the fragment manager kept under the tags "photo"
 * and "video", then opens the photo tab. Each switch runs one transaction that hides both
 * fragments, then shows the chosen one or adds it the first time. This way each fragment is
 * created once and keeps its state while hidden.
 */
package com.zalvilia.xiakexing.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.fragment.PhotoFragment;
import com.zalvilia.xiakexing.fragment.VedioFragment;
import com.zalvilia.xiakexing.main.BaseActivity;

public class MyTakeActivity extends BaseActivity {
	private PhotoFragment mPhotoFragment;
	private VedioFragment mVedioFragment;
	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;
	@InjectView(R.id.tv_photo)
	TextView tvPhoto;
	@InjectView(R.id.tv_video)
	TextView tvVideo;
	@InjectView(R.id.my_order_tab)
	LinearLayout myOrderTab;
	@InjectView(R.id.frag_content)
	FrameLayout fragContent;
	/**
	 * Set in onCreate before showFragments first runs; every transaction comes from it.
	 */
	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytake);
		ButterKnife.inject(this);
		setTiteActionBars();
		tvTitle.setText("素材");
		mFragmentManager = getSupportFragmentManager();
		// After a recreation the fragment manager has put the tabs back: take them up again, so
		// they are hidden and shown instead of covered by new copies.
		mPhotoFragment = (PhotoFragment) mFragmentManager.findFragmentByTag("photo");
		mVedioFragment = (VedioFragment) mFragmentManager.findFragmentByTag("video");
		showFragments(1);

	}

	@Override
	@OnClick({ R.id.iv_back, R.id.tv_photo, R.id.tv_video })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.tv_photo:
				showFragments(1);
				// Tab styling is set only here on click; onCreate opens the photo tab without
				// touching these backgrounds.
				tvPhoto.setBackgroundResource(R.drawable.rect_left);
				tvPhoto.setTextColor(Color.WHITE);
				tvVideo.setBackgroundResource(R.drawable.rect_right_no);
				tvVideo.setTextColor(Color.BLACK);
				break;
			case R.id.tv_video:
				showFragments(2);
				tvPhoto.setBackgroundResource(R.drawable.rect_left_no);
				tvPhoto.setTextColor(Color.BLACK);
				tvVideo.setBackgroundResource(R.drawable.rect_right);
				tvVideo.setTextColor(Color.WHITE);
				break;
		}
	}

	/**
	 * Null fragments are skipped, since a tab not yet opened has no fragment to hide.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (mPhotoFragment != null) {
			ft.hide(mPhotoFragment);

		}
		if (mVedioFragment != null) {
			ft.hide(mVedioFragment);

		}

	}

	/**
	 * num 1 picks the photo tab and 2 the video tab; any other value only hides both. The tag
	 * given to add is the one onCreate looks up after a recreation.
	 */
	private void showFragments(int num) {
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		hideFragments(mTransaction);
		switch (num) {
			case 1:
				if (mPhotoFragment != null)
					mTransaction.show(mPhotoFragment);
				else {
					mPhotoFragment = new PhotoFragment();
					mTransaction.add(R.id.frag_content, mPhotoFragment, "photo");
				}
				break;
			case 2:
				if (mVedioFragment != null)
					mTransaction.show(mVedioFragment);
				else {
					mVedioFragment = new VedioFragment();
					mTransaction.add(R.id.frag_content, mVedioFragment, "video");
				}
				break;

			default:
				break;
		}
		mTransaction.commit();
	}
}
