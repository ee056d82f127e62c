/*
 * Binds and unbinds the two views of an ImageDetailFragment: inject finds each required view by id
 * in the source and casts it onto the fragment's field, and reset nulls both fields.
 */
package sytaTor;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

import sytaTor.PhotoImage.PinchImageView;

public class ImageDetailFragment$$ViewInjector {
    /**
     * The string argument names the target field so a missing view can be reported against it.
     */
    public static void inject(ButterKnife.Finder finder, final sytaTor.ImageDetailFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_detail_fragment_img, "field 'mImageView'");
        target.mImageView = (PinchImageView) view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
    }

    public static void reset(sytaTor.ImageDetailFragment target) {
        target.mImageView = null;
        target.progressBar = null;
    }
}
