/*
 * Shows three banners of bundled drawables. onCreateView inflates the layout once and keeps it in
 * a field, injects the banners, fills them from local resources, and detaches the reused view from
 * any old parent before returning it. onDestroyView clears the injected fields, and creation takes
 * no arguments.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TakePictureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TakePictureFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.banner_one)
    BannerLayout bannerOne;
    @InjectView(R.id.banner_two)
    BannerLayout bannerTwo;
    @InjectView(R.id.banner_three)
    BannerLayout bannerThree;
    /**
     * Kept across view recreation, so each onCreateView returns the same hierarchy.
     */
    private View view;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TakePictureFragment.
     */
    public static TakePictureFragment newInstance() {
        return new TakePictureFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_take_picture, container, false);
        }
        // Injection repeats on every call because onDestroyView resets the fields even though the
        // view itself is kept.
        ButterKnife.inject(this, view);
        // The banners are refilled on each call, including for the reused view.
        initLocalBanner();
        // Removing the cached view from its previous container keeps the framework from failing
        // when it attaches the view again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Each banner gets its own list of drawable resource ids, with three, three and one entries
     * respectively.
     */
    private void initLocalBanner() {
        List<Integer> imagesone = new ArrayList<>();
        imagesone.add(R.drawable.picture_one);
        imagesone.add(R.drawable.picture_two);
        imagesone.add(R.drawable.picture_three);
        bannerOne.setViewRes(imagesone);

        List<Integer> imagestwo = new ArrayList<>();
        imagestwo.add(R.drawable.picture_four);
        imagestwo.add(R.drawable.picture_fix);
        imagestwo.add(R.drawable.violate_enght);
        bannerTwo.setViewRes(imagestwo);

        List<Integer> imagesthree = new ArrayList<>();
        imagesthree.add(R.drawable.violate_nine);
        bannerThree.setViewRes(imagesthree);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
