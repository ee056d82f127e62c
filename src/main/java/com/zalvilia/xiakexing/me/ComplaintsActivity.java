/*
 * Presents five switchable pages in one container, keeping a single fragment per page and swapping
 * them by hiding and showing instead of replacing. onCreate inflates the layout, binds views
 * through ButterKnife, takes back any pages the fragment manager restored by their tags, then
 * opens page 1. onClick maps each clickable id to a page number for showFragments, and the four
 * text tabs also restyle themselves. showFragments hides every existing page, shows or creates the
 * chosen one and makes the matching indicator image the only one visible. The five fragment fields
 * are state shared by onCreate, hideFragments and showFragments, and page N is always tagged with
 * the string of N.
 */
package com.zalvilia.xiakexing.me;

import android.content.Intent;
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
import com.zalvilia.xiakexing.fragment.AllFragment;
import com.zalvilia.xiakexing.fragment.CheckFragment;
import com.zalvilia.xiakexing.fragment.NoValueFragment;
import com.zalvilia.xiakexing.fragment.ValueFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class ComplaintsActivity extends BaseActivity{
    /**
     * These fields are assigned by the generated ComplaintsActivity$$ViewInjector when
     * ButterKnife.inject runs, so they are package-private for that class to reach and stay null
     * until then.
     */
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.tv_all)
    TextView tvAll;
    @InjectView(R.id.tv_check)
    TextView tvCheck;
    @InjectView(R.id.tv_value)
    TextView tvValue;
    @InjectView(R.id.tv_novalue)
    TextView tvNovalue;
    @InjectView(R.id.my_order_tab)
    LinearLayout myOrderTab;
    @InjectView(R.id.frag_content)
    FrameLayout fragContent;
    @InjectView(R.id.id_layout_layout1)
    LinearLayout layout1;
    @InjectView(R.id.id_layout_layout2)
    LinearLayout layout2;
    @InjectView(R.id.id_layout_layout3)
    LinearLayout layout3;
    @InjectView(R.id.id_layout_layout4)
    LinearLayout layout4;
    @InjectView(R.id.id_layout_layout5)
    LinearLayout layout5;
    @InjectView(R.id.id_iv1)
    ImageView iv1;
    @InjectView(R.id.id_iv2)
    ImageView iv2;
    @InjectView(R.id.id_iv3)
    ImageView iv3;
    @InjectView(R.id.id_iv4)
    ImageView iv4;
    @InjectView(R.id.id_iv5)
    ImageView iv5;
    /**
     * Set in onCreate before the first showFragments call, which begins every transaction on it.
     */
    private FragmentManager mFragmentManager;
    /**
     * Pages 1 and 5 both use AllFragment, built by newInstance with different arguments;
     * mReviewedFragment is the page-5 copy.
     */
    private AllFragment mAllFragment, mReviewedFragment;
    /**
     * Each fragment field stays null until its page is first shown (or, after a recreation, is
     * found again by its tag); the null checks in hideFragments and showFragments rely on that.
     */
    private CheckFragment mCheckFragment;
    private ValueFragment mValueFragment;
    private NoValueFragment mNoValueFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.inject, since inject looks each view up in the
        // inflated layout and throws on any missing id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.inject(this);
        setTiteActionBars();
        tvTitle.setText("举报记录");
        mFragmentManager=getSupportFragmentManager();
        // After a recreation the fragment manager has put the pages back: take them up again, so
        // they are hidden and shown instead of covered by new copies.
        mAllFragment=(AllFragment)mFragmentManager.findFragmentByTag("1");
        mCheckFragment=(CheckFragment)mFragmentManager.findFragmentByTag("2");
        mValueFragment=(ValueFragment)mFragmentManager.findFragmentByTag("3");
        mNoValueFragment=(NoValueFragment)mFragmentManager.findFragmentByTag("4");
        // Tag "5" holds the second AllFragment, so the cast is to AllFragment rather than a type
        // of its own.
        mReviewedFragment=(AllFragment)mFragmentManager.findFragmentByTag("5");
        // On a fresh start nothing was found and page 1 is created; after a recreation every
        // restored page is hidden and page 1 shown, whichever page was open before.
        showFragments(1);
    }

    @Override
    @OnClick({R.id.iv_back,R.id.id_layout_layout1,R.id.id_layout_layout2,
            R.id.id_layout_layout3,R.id.id_layout_layout4,R.id.id_layout_layout5,
            R.id.tv_all,R.id.tv_check,R.id.tv_value,R.id.tv_novalue})
    public void onClick(View view){
        // Ids without a case do nothing; ButterKnife wires only the ten ids listed above to this
        // method.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            // The five layout rows only switch page; they leave the tab text styles as they were.
            case R.id.id_layout_layout1:
                showFragments(1);
                break;
            case R.id.id_layout_layout2:
                showFragments(2);
                break;
            case R.id.id_layout_layout3:
                showFragments(3);
                break;
            case R.id.id_layout_layout4:
                showFragments(4);
                break;
            case R.id.id_layout_layout5:
                showFragments(5);
                break;
            // Each tab case switches page first, then styles the chosen tab with white text and
            // the other three in the main_toolbar color; the end tabs use rect_left or rect_right
            // variants and the middle ones rect_normal or rect_no, so tapping tv_check gives
            // tvCheck rect_normal and tvAll rect_left_no. A styling change must be made in all
            // four cases.
            case R.id.tv_all:
                showFragments(1);
                tvAll.setBackgroundResource(R.drawable.rect_left);
                tvAll.setTextColor(Color.WHITE);
                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_check:
                showFragments(2);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvCheck.setBackgroundResource(R.drawable.rect_normal);
                tvCheck.setTextColor(Color.WHITE);
                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_value:
                showFragments(3);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvValue.setBackgroundResource(R.drawable.rect_normal);
                tvValue.setTextColor(Color.WHITE);
                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_novalue:
                showFragments(4);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));
                tvNovalue.setBackgroundResource(R.drawable.rect_right);
                tvNovalue.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Queues a hide for each page created so far; a null field is a page never created and is
     * skipped. Nothing changes on screen until the caller commits ft.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mAllFragment != null) {
            ft.hide(mAllFragment);
        }
        if (mCheckFragment != null) {
            ft.hide(mCheckFragment);
        }
        if (mValueFragment != null) {
            ft.hide(mValueFragment);
        }
        if (mNoValueFragment != null) {
            ft.hide(mNoValueFragment);
        }
        if (mReviewedFragment != null) {
            ft.hide(mReviewedFragment);
        }
    }
    /**
     * Builds one transaction: hide all, then show or add the page for num, set the indicators,
     * commit. Example: a first call with 1 adds an AllFragment tagged "1"; a call with 3 hides it
     * and adds a ValueFragment tagged "3"; calling 1 again hides both and shows the same
     * AllFragment, keeping its state. Any num outside 1 to 5 hides everything and commits, leaving
     * no page shown and the indicators unchanged.
     */
    private void showFragments(int num) {
        FragmentTransaction mTransaction = mFragmentManager
                .beginTransaction();
        hideFragments(mTransaction);
        switch (num) {
            case 1:
                if (mAllFragment != null) {
                    mTransaction.show(mAllFragment);
                } else {
                    // The tag passed to add must equal the one onCreate looks up, or a recreated
                    // activity would add a second copy over the restored page.
                    mAllFragment = AllFragment.newInstance("0");
                    mTransaction.add(R.id.frag_content, mAllFragment, "1");
                }
                // Exactly one indicator is VISIBLE, the one matching the page; GONE also frees the
                // space of the others.
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 2:
                if (mCheckFragment != null) {
                    mTransaction.show(mCheckFragment);
                } else {
                    mCheckFragment = new CheckFragment();
                    mTransaction.add(R.id.frag_content, mCheckFragment, "2");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 3:
                if (mValueFragment != null) {
                    mTransaction.show(mValueFragment);
                } else {
                    mValueFragment = new ValueFragment();
                    mTransaction.add(R.id.frag_content, mValueFragment, "3");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 4:
                if (mNoValueFragment != null) {
                    mTransaction.show(mNoValueFragment);
                } else {
                    mNoValueFragment = new NoValueFragment();
                    mTransaction.add(R.id.frag_content, mNoValueFragment, "4");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.GONE);
                break;
            case 5:
                if (mReviewedFragment != null) {
                    mTransaction.show(mReviewedFragment);
                } else {
                    // Same class as page 1, told apart only by its newInstance argument and its
                    // tag "5".
                    mReviewedFragment = AllFragment.newInstance("6");
                    mTransaction.add(R.id.frag_content, mReviewedFragment, "5");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // commit schedules the transaction on the main thread rather than running it at once, so
        // the fragments are not yet attached when showFragments returns.
        mTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on unchanged to UMShareAPI for this activity, after the base
        // class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
