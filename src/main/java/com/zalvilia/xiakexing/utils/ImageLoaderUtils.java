/*
 * Static helpers that put images into views and size views from the screen width. Picasso loads
 * local files and URLs, using one loading drawable as both placeholder and error image. Glide
 * handles the blurred load and the thumbnail load. The sizing helpers rewrite a view's layout
 * params to fixed aspect ratios, and no state is kept between calls.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.DensityUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoaderUtils {
	/**
	 * 本地文件夹读取图片
	 * 
	 * @param context
	 * @param imageView
	 * @param url
	 *            本地图片文件夹地址 地址需要带文件夹路径
	 */
	public static void disFileplay(Context context, ImageView imageView, String url) {

		// A null, literal "null" or empty path leaves the view untouched, unlike display, which
		// shows the loading drawable.
		if (url != null && !"null".equals(url) && !"".equals(url)) {
			try {
				Picasso.with(context).load(new File(url)).placeholder(R.drawable.ic_image_loading)
						.error(R.drawable.ic_image_loading).into(imageView);
			} catch (Exception e) {
				Picasso.with(context).load(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading)
						.into(imageView);
			}

		}
	}

	/**
	 * 该方法可以设置图片
	 * 
	 * @param context
	 * @param imageView
	 * @param url
	 *            图片地址
	 */
	public static void display(Context context, ImageView imageView, String url) {

		if (url != null && !"null".equals(url) && !"".equals(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading)
					.into(imageView);
		} else {
			Picasso.with(context).load(R.drawable.ic_image_loading).into(imageView);
		}
	}

	/**
	 * 该方法可以设置图片
	 * 
	 * @param context
	 * @param imageView
	 * @param url
	 *            地址需要带文件夹路径
	 */
	public static void displays(Context context, ImageView imageView, String url, int with, int height) {

		if (url != null && !"null".equals(url) && !"".equals(url)) {
			// centerCrop needs the resize before it: the image is scaled to fill with by height
			// and the overflow is cropped.
			Picasso.with(context).load(url).resize(with, height).centerCrop() // 缩放图片
					.placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_loading).into(imageView);
		} else {
			Picasso.with(context).load(R.drawable.ic_image_loading).into(imageView);
		}

	}

	public static int setImageViewWith(Context mContext, View mImageView, int distance, int num) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		// The context must be an Activity or the cast throws. Example: a 1080px window, distance
		// 30dp at density 3 (90px) and num 3 give (1080 - 90) / 3 = 330px.
		params.width = (DensityUtils.getWindowWidth((Activity) mContext) -DensityUtils.dip2px(mContext, distance)) / num;
		// Integer 4:3 ratio, so a width of 330 gives 330 * 3 / 4 = 247 after truncation.
		params.height = params.width * 3 / 4;

		mImageView.setLayoutParams(params);

		return params.height;
	}

	public static void setImageViewWith(int screenWith, View mImageView) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		params.width = screenWith;
		params.height = params.width * 3 / 4;

		mImageView.setLayoutParams(params);

	}

	public static void setViewWith(Context mContext, View mImageView, int distance, int num) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		// Uses the stored Constant.SCREEN_WITH instead of measuring the window, so no Activity is
		// needed; the height is left as it was.
		params.width = (com.zalvilia.xiakexing.common.Constant.SCREEN_WITH -DensityUtils.dip2px(mContext, distance)) / num;
		mImageView.setLayoutParams(params);

	}

	public static void displays(Context context, ImageView imageView, String url) {
		if (url != null && !url.isEmpty()) {
			// A null or empty URL does nothing. BlurTransformation gets radius 23 and sampling 4,
			// so the bitmap is shrunk fourfold before blurring, and the fade lasts 1000 ms.
			Glide.with(context).load(url).crossFade(1000)
					// 交叉淡入，过渡动画
					.bitmapTransform(new BlurTransformation(context, 23, 4)).into(imageView);
		}
	}

	/**
	 * 设置bannerVie的宽高
	 * 
	 * @param mBanner
	 */
	public static void setbanderViewWith(View mBanner) {
		ViewGroup.LayoutParams params = mBanner.getLayoutParams();
		// 16:9 banner: a screen width of 1080 gives 1080 * 9 / 16 = 607.
		params.height = com.zalvilia.xiakexing.common.Constant.SCREEN_WITH * 9 / 16;
		mBanner.setLayoutParams(params);
	}

	public static void loadImage(Context mContext, String path, ImageView imageView, boolean isShowdefaultImage,
			float sizeMultiplier ) {
		// path needs at least four characters or substring throws. Anything starting with "http",
		// "https" included, stays a URL; everything else is loaded as a local file.
		if(!path.substring(0, 4).equals("http"))
		{
			path = "file://"+path;
		}

		if (isShowdefaultImage) {
			// sizeMultiplier first shows a scaled-down copy, e.g. 0.1 gives a tenth-size thumbnail
			// until the full image arrives.
			Glide.with(mContext).load(path).placeholder(R.drawable.ic_image_loading)
					.error(R.drawable.ic_image_loading).crossFade().thumbnail(sizeMultiplier).into(imageView);
		} else {
			Glide.with(mContext).load(path).crossFade().into(imageView);
		}

	}

}
