/*
 * Uploads a queue of images and an optional video to OSS one at a time while a progress dialog is
 * shown, then reports the object names through OnOSSFileUploadFinish. A start method resets the
 * queue and then either posts MSG_COMPRESS_SUCCESS, whose handler adds the images, or starts
 * uploading at once. uploadfiles sends one item, and each MSG_UPLOAD_SUCCESS marks that item,
 * moves nCurIndex on and sends the next. Upload callbacks reach the queue only through the
 * Handler. When the queue runs out, the dialog closes and appendOssFileName joins the names for
 * the callback.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.uploadItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * based on OSS Clinet
 */
public class UploadUtils {
	private Context mContext;
	/**
	 * Uploaded in list order; nCurIndex points at the item whose upload is in progress.
	 */
	private ArrayList<uploadItem> uploadlist = new ArrayList<uploadItem>();
	private final int MSG_COMPRESS_SUCCESS = 2;
	private final int MSG_UPLOAD_SUCCESS = 3;
	private final int MSG_UPLOAD_FAILED = 4;
	private final int MSG_UPLOAD_PROGRES = 5;
	private int nCurIndex = 0;
	private CustomProgressDialog pd;
	private List<String> mImageList;
	private String videoFile;
	private OSSFileUtils mOSSFileUtils;
	private OnOSSFileUploadFinish mOnOSSFileUploadFinish;
	private String imageNames;
	private String video;
	private String videoIamg;
	private boolean otherImage = false;// 从其他应用传过来的图片
	private List<String> compressedFiles;

	public UploadUtils(Context mContext) {
		this.mContext = mContext;
	}

	public void startVideoImageUpload(List<String> Image, String videoFile, OSSFileUtils ossFileUtils,
			OnOSSFileUploadFinish uploadFinish, boolean otherImage) {
		nCurIndex = 0;
		uploadlist = new ArrayList<uploadItem>();
		compressedFiles = new ArrayList<>();
		this.videoFile = videoFile;
		mImageList = Image;
		mOSSFileUtils = ossFileUtils;
		mOnOSSFileUploadFinish = uploadFinish;
		this.otherImage = otherImage;
		// The video is queued before the handler adds the images, so it takes index 0 and is
		// uploaded first.
		addvideofile(videoFile);
		pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
		// The images are queued through the handler, after the dialog is showing.
		handler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
	}

	public void startVideoUpload(String videoFile, OSSFileUtils ossFileUtils, OnOSSFileUploadFinish uploadFinish) {
		nCurIndex = 0;
		uploadlist = new ArrayList<uploadItem>();
		mOSSFileUtils = ossFileUtils;
		mOnOSSFileUploadFinish = uploadFinish;
		pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
		addvideofile(videoFile);
		// No image step on this path: the single video item is uploaded straight away.
		uploadfiles();

	}

	public void startImageUpload(List<String> Image, OSSFileUtils ossFileUtils, OnOSSFileUploadFinish uploadFinish,
			boolean otherImage) {
		nCurIndex = 0;
		uploadlist = new ArrayList<uploadItem>();
		compressedFiles = new ArrayList<>();
		mImageList = Image;
		mOSSFileUtils = ossFileUtils;
		this.otherImage = otherImage;
		mOnOSSFileUploadFinish = uploadFinish;
		pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
		handler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
	}

	public void AddPhoto(String src, int pos) {
		uploadItem uploadItem = new uploadItem("image");
		uploadItem.setLocalfile(src);
		String des = "";
		// src needs at least four characters. Only non-http sources get an images/ key and are
		// marked not uploaded; http sources keep an empty remote name.
		if (!src.substring(0, 4).equals("http")) {
			// e.g. images/, the DateUtils.getCharacter() result as a folder, then four letters,
			// the millisecond clock and .jpg.
			des = "images/" + DateUtils.getCharacter() + "/" + OSSFileUtils.getStringNow() + ".jpg";
			uploadItem.setIsUploaded(false);
		}
		if (otherImage && pos == 1) {
		}
		uploadItem.setRemotefile(des);
		uploadlist.add(uploadItem);

	}

	private void addvideofile(String filename) {
		uploadItem uploadItem = new uploadItem("video");
		uploadItem.setLocalfile(filename);
		String attacheffile = "";
		if (!filename.substring(0, 4).equals("http")) {
			// Video keys have no extra folder: videos/, four letters, the millisecond clock and
			// .mp4.
			attacheffile = "videos/" + OSSFileUtils.getStringNow() + ".mp4";

			uploadItem.setIsUploaded(false);
		}

		uploadItem.setRemotefile(attacheffile);
		uploadlist.add(uploadItem);
	}

	/**
	 * 依次上传列表中尚未上传的文件，全部完成后回调结果
	 *
	 */
	private void uploadfiles() {
		// Each recursive call moves the index by one, so the depth is bounded by the list size. An
		// empty list goes straight to the else branch, closing the dialog and reporting empty
		// names.
		if (nCurIndex < uploadlist.size()) {
			String localfile = uploadlist.get(nCurIndex).getLocalfile();
			String remotefile = uploadlist.get(nCurIndex).getRemotefile();
			if (uploadlist.get(nCurIndex).getIsUploaded()) {
				nCurIndex++;
				uploadfiles();
			} else {
				// Returns once the upload has started; the next item is reached only through
				// MSG_UPLOAD_SUCCESS.
				uploadFile(localfile, remotefile);
			}

		} else {
			if (pd != null) {
				pd.dismiss();
			}
			appendOssFileName();
		}
	}

	public interface OnOSSFileUploadFinish {
		void OnUploadFinish(String imageNames, String video, String videoIamg);
	}

	public void appendOssFileName() {

		if (uploadlist != null) {
			imageNames = "";
			video = "";

			videoIamg = "";
			for (int i = 0; i < uploadlist.size(); i++) {
				uploadItem mSaveItem = uploadlist.get(i);

				if (mSaveItem.getType().equals("image")) {
					// Names are joined with ";" and the trailing one is cut below. Example: an
					// http image followed by a local one gives ";" then ";images/.../k.jpg;", so
					// the result keeps a leading ";".
					imageNames += mSaveItem.getRemotefile() + ";";
				} else if (mSaveItem.getType().equals("video")) {
					video = mSaveItem.getRemotefile();
				}

			}
			if (!TextUtils.isEmpty(imageNames)) {
				imageNames = imageNames.substring(0, imageNames.length() - 1);
			}

		}
		// videoIamg is always passed as an empty string. video holds the key of the last video
		// item, or "" when none was queued.
		mOnOSSFileUploadFinish.OnUploadFinish(imageNames, video, videoIamg);
	}

	public String getOssUploadImageName() {
		return imageNames;

	}

	public String getOssUploadVideoName() {

		return video;
	}

	/**
	 * 上传图片
	 *
	 * @param fileName：文件路径
	 * @param locaFile：要上传到oss服务器的文件名
	 */
	private void uploadFile(String fileName, String locaFile) {

		// The arguments change places here: the remote key becomes ossName and the local path
		// becomes filepath.
		mOSSFileUtils.UploadFile(locaFile, fileName, new OSSFileUtils.OSSFileUnitlsListener() {

			@Override
			public void onSuccessFileUpload() {
				handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
			}

			@Override
			public void onProgressFileUpload(long currentSize, long totalSize) {
				Message msg = Message.obtain();

				// Sizes are cast to int, so the percentage is right only while both values fit in
				// an int.
				msg.arg1 = (int) currentSize;
				msg.arg2 = (int) totalSize;
				msg.what = MSG_UPLOAD_PROGRES;

				handler.sendMessage(msg);
			}

			@Override
			public void onFailureFileUpload(String errors) {
				Message msg = Message.obtain();
				Bundle mBundle = new Bundle();
				mBundle.putString("error", errors);
				msg.setData(mBundle);
				msg.what = MSG_UPLOAD_FAILED;
				handler.sendMessage(msg);

			}
		});
	}

	DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			boolean flag = false;
			// Back cancels the task in progress and closes the dialog. Returning true consumes the
			// key, and OnUploadFinish is not called after a cancel.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mOSSFileUtils.cancelUpload();
				dialog.dismiss();
				flag = true;
			}
			return flag;
		}

	};

	/**
	 * The no-argument constructor binds to the Looper of the thread that creates UploadUtils, so
	 * that thread must have one, such as the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case MSG_COMPRESS_SUCCESS: {
				for (int i = 0; i < mImageList.size(); i++) {
					// Positions start at 1, so the first image gets 1.
					AddPhoto(mImageList.get(i), i + 1);
				}
				uploadfiles();
			}
				break;

			case MSG_UPLOAD_SUCCESS: {
				// The item is marked before the index moves on, so any later uploadfiles pass
				// skips it.
				uploadlist.get(nCurIndex).setIsUploaded(true);
				nCurIndex = nCurIndex + 1;
				uploadfiles();
			}
				break;
			case MSG_UPLOAD_PROGRES: {
				if (pd != null) {
					int total = msg.arg2;
					int cur = msg.arg1;

					// Example: 512000 of 2048000 bytes gives 25.00 with the two-decimal format.
					double f = ((double) cur / (double) total) * 100;
					DecimalFormat df = new DecimalFormat("######0.00");
					String type = uploadlist.get(nCurIndex).getType();
					String msginfo = mContext.getString(R.string.uploading);
					// The count includes the video, so in a video-plus-images run the first image
					// shows as number 2.
					int number = nCurIndex + 1;
					if (type.equals("image")) {
						msginfo = ("上传第" + number + "张图片  ");
					} else if (type.equals("video")) {
						msginfo = ("上传视频文件  ");
					}

					String msgString = msginfo + df.format(f) + "%";
					pd.setMessage(msgString);
				}
			}
				break;

			case MSG_UPLOAD_FAILED: {
				Bundle mBundle = msg.getData();
				String errors = mBundle.getString("error");
				// A failure stops the queue: nCurIndex does not move and OnUploadFinish is not
				// called, so the caller learns of it only through this toast.
				T.showShort(mContext, errors + "上传失败");
				if (pd != null) {
					pd.dismiss();
				}
			}
				break;

			}
		}

	};

}
