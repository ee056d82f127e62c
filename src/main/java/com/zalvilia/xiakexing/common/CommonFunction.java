/*
 * Groups file helpers around one root folder under the public DCIM directory. The three path
 * getters create their subfolder on demand and return its absolute path, and the capture, save and
 * read methods build file paths on top of them. Camera capture takes two steps: getCameraEvent
 * saves the chosen file name in the Camera preferences and launches the camera, then the caller's
 * onActivityResult reads that name back. Every stream method closes its stream in finally, and IO
 * failures are printed rather than thrown.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频、照片的存放目录与文件读写
 */
public class CommonFunction {
	/** 系统相机拍照的请求码 */
	private static final int CAMERA_REQUEST_CODE = 1000;

	/**
	 * Checks for the folder on each call and creates it if it is missing, so callers can write
	 * into the returned path directly.
	 */
	private static String getResourcePath(String name) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"XKXResource/" + name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 录像保存目录（末尾不带"/"） */
	public static String getVideoSavePath() {
		return getResourcePath("XKXVideo");
	}

	/** 拍照保存目录 */
	public static String getPhotoSavePath() {
		return getResourcePath("XKXPhoto");
	}

	/** 视频截图的临时目录 */
	public static String getPhotoTempPath() {
		return getResourcePath("XKXTemp");
	}

	/**
	 * 调用系统相机拍照，照片以拍摄时间命名存到拍照目录，文件名记在"Camera"的photoUrl里，
	 * 在onActivityResult(1000)中读取
	 */
	public static void getCameraEvent(Activity activity) {
		// Names have one-second resolution, so two calls within the same second produce the same
		// file name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒");
		String fileName = formatter.format(new Date()) + ".jpg";
		SharedPreferences sp = activity.getSharedPreferences("Camera", Context.MODE_PRIVATE);
		// The name is stored before the camera starts, so onActivityResult can rebuild the photo's
		// path once the camera returns.
		sp.edit().putString("photoUrl", fileName).apply();

		File file = new File(getPhotoSavePath(), fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full-size image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	/**
	 * 读取文本文件，失败时返回""
	 */
	public static String readFileName(String fileName) {
		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Chunks are collected as raw bytes and decoded only at the end, so a multi-byte UTF-8
			// character split across two 1 KB reads still decodes correctly.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable file gives an empty string, which looks the same as an empty
			// file.
			return "";
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * 不带目录和扩展名的文件名
	 */
	public static String getFileName(String path) {
		// lastIndexOf returns -1 when there is no slash, so adding 1 starts at 0: "/a/b/clip.mp4"
		// becomes clip, and "clip" stays clip.
		String name = path.substring(path.lastIndexOf("/") + 1);
		// Only the last dot is cut, so archive.tar.gz becomes archive.tar.
		int end = name.lastIndexOf(".");
		if (end != -1) {
			name = name.substring(0, end);
		}
		return name;
	}

	public static long getFileSize(File file) {
		// A missing file reports 0 bytes, the same as an empty one.
		return file.exists() ? file.length() : 0;
	}

	/**
	 * 文件大小转成B、K、M、G
	 */
	public static String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#0.00");
		// Thresholds are powers of 1024: 1536 bytes gives 1.50K and 3145728 gives 3.00M, and the
		// unit switches at exactly 1024, 1048576 and 1073741824.
		if (fileS < 1024) {
			return df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "M";
		} else {
			return df.format((double) fileS / 1073741824) + "G";
		}
	}

	/**
	 * 截图按当前时间命名存到临时目录，返回路径
	 */
	public static String saveImageToGallery(Bitmap bmp) {
		// The SSS millisecond suffix keeps images saved in quick succession from overwriting one
		// another, which the camera's second-level names cannot do.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
		return saveTimeImageToGallery(bmp, formatter.format(new Date()));
	}

	/**
	 * 截图以给定名字存到临时目录，返回路径
	 */
	public static String saveTimeImageToGallery(Bitmap bmp, String name) {
		// .jpg is appended here, so the name passed in should carry no extension.
		String path = new File(getPhotoTempPath(), name + ".jpg").getAbsolutePath();
		saveImageToFile(bmp, path);
		return path;
	}

	public static void saveImageToFile(Bitmap bmp, String path) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 100 is the highest JPEG quality setting.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	public static void saveJsonFile(String fileName, String text) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			// The text is written as UTF-8, the same encoding readFileName uses, so a saved file
			// reads back unchanged.
			out.write(text.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 递归删除文件或目录
	 */
	public static void RecursionDeleteFile(File file) {
		// Children are removed first because File.delete cannot remove a directory that still has
		// entries.
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null) {
				for (File f : childFiles) {
					RecursionDeleteFile(f);
				}
			}
		}
		file.delete();
	}

	/**
	 * Accepts null so finally blocks can call it even when the stream never opened.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
