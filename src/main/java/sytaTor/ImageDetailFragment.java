/*
 * Shows one image in a pinch-zoom view, loaded through Picasso from a drawable resource id, a
 * local file path or an http URL. The factory methods store the source in the arguments, onCreate
 * reads it back, and onCreateView inflates and binds the views, sets isPrepared and calls
 * lazyLoad. lazyLoad starts a load only when the views exist, the inherited isVisible flag is true
 * and no load has yet succeeded. Either outcome hides the progress bar, but only success sets
 * mHasLoadedOnce, so a failed image is tried again on a later lazyLoad call.
 */
package sytaTor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.DensityUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import sytaTor.PhotoImage.PinchImageView;

/**
 * Fragment for viewing single image.
 */
public class ImageDetailFragment extends BaseFragment {
    @InjectView(R.id.image_detail_fragment_img)
    PinchImageView mImageView;
    private String mImageUrl;
    private View rootview;
    private boolean isResImage;
    private int mResImage;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    public boolean mHasLoadedOnce;
    private int mWith, height;
    private File file;
    private boolean isPrepared;

    /**
     * The path or URL goes under "url" as a string; isResImage is not stored, so onCreate falls
     * back to false.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    /**
     * The resource id shares the "url" key but is stored as an int; the isResImage flag tells
     * onCreate which getter to use.
     */
    public static ImageDetailFragment newInstance(Integer imageRes, Boolean isResImage) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt("url", imageRes);
        args.putBoolean("isResImage", isResImage);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArguments = getArguments();
        // Defaults to false for fragments built by the string factory.
        isResImage = mArguments.getBoolean("isResImage", false);
        if (isResImage) {
            mResImage = mArguments.getInt("url");
        } else
            mImageUrl = mArguments.getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the layout is inflated only once.
        if (rootview == null)
            rootview = inflater.inflate(R.layout.image_detail_fragment, container, false);
        // Binding runs on every call because onDestroyView resets the bound fields.
        ButterKnife.inject(this, rootview);
        isPrepared = true;
        mWith = DensityUtils.getWindowWidth(getActivity());
        // Two thirds of the window height, multiplied before dividing in integer maths: 1920 gives
        // 1280.
        height = DensityUtils.getWindowHeight(getActivity()) * 2 / 3;
        lazyLoad();
        // A reused root may still sit in its old parent, and Android refuses to add a view that
        // already has one, so it is detached first.
        ViewGroup mParent = (ViewGroup) rootview.getParent();
        if (mParent != null)
            mParent.removeView(rootview);
        return rootview;
    }

    @Override
    public void updateData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields become null here; the load callbacks check progressBar because a load can
        // finish after this point.
        ButterKnife.reset(this);
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is false until onCreateView runs, so calls made before the views exist do
        // nothing.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            if (isResImage) {
                // The loading drawable serves both as placeholder and as error image.
                Picasso.with(getActivity()).load(mResImage).placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading)
                        .into(mImageView, new Callback.EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                // Only a success marks the image as loaded and stops later loads.
                                mHasLoadedOnce = true;
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
            } else if (!mImageUrl.substring(0, 4).equals("http")) {
                // Any string not starting with "http" is taken as a local file path.
                file = new File(mImageUrl);
                Picasso.with(getActivity()).load(file).placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading)
                        .into(mImageView, new Callback.EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                mHasLoadedOnce = true;
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                // Strings starting with "http", including "https", are handed to Picasso as a URL.
                Picasso.with(getActivity()).load(mImageUrl).placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading)
                        .into(mImageView, new Callback.EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                mHasLoadedOnce = true;
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }
}
