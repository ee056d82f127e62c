/*
 * Uploads local files to one Alibaba Cloud OSS bucket with resumable uploads, and builds names for
 * uploaded objects. The constructor builds the OSSClient once. Each UploadFile call runs on a new
 * thread, stores its task so cancelUpload can stop it, and reports progress, success or failure to
 * the given listener. getStringNow and getRandomString make object names from random letters and
 * the current time.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.zalvilia.xiakexing.common.L;

import java.util.Random;

public class OSSFileUtils {

	/**
	 * UploadUtils passes each of these calls through a Handler before it touches its dialog.
	 */
	public interface OSSFileUnitlsListener {
		// 断点上传成功的回调
		void onSuccessFileUpload();

		// 断点上传失败的回调
		void onFailureFileUpload(String errors);

		// 断点上传进度的回调
		void onProgressFileUpload(long currentSize, long totalSize);
	}

	public static OSSFileUtils instance = null;

	private static final String testBucket = "xiakexing";
	/**
	 * The xiakexing.oss.endpoint system property overrides the endpoint; without it the built-in
	 * default region is used.
	 */
	private final String endpoint = System.getProperty("xiakexing.oss.endpoint", "http://oss-cn-shanghai.aliyuncs.com");

	/**
	 * Holds only the latest task; a second UploadFile replaces it, and cancelUpload then reaches
	 * only the newer upload.
	 */
	private OSSAsyncTask<ResumableUploadResult> resumableTask;
	private String photoURL;
	private String PrdfixphotoURLs;

	// 在移动端建议使用 STS 的方式初始化 OSSClient。
	private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
	private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

	private OSSClient oss;
	private String Prdfix = "/";

	public OSSFileUtils(Context context) {
		initOssService(context);
	}

	private void initOssService(Context context) {
		OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
		// config
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
		conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
		// Limits apply per client: at most five requests in flight and two retries after a
		// failure.
		conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
		// oss为全局变量，endpoint是一个OSS区域地址
		OSSLog.enableLog();
		oss = new OSSClient(context, endpoint, credentialProvider, conf);

	}

	public void UploadFile(final String ossName, String filepath, final OSSFileUnitlsListener listener) {
		// 构造上传请求
		new Thread(new Runnable() {

			@Override
			public void run() {
				// ossName is the object key inside the bucket and filepath is the local file that
				// is read.
				ResumableUploadRequest request = new ResumableUploadRequest(testBucket, ossName, filepath);
				request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
					@Override
					public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
						if (listener != null) {
							listener.onProgressFileUpload(currentSize, totalSize);
						}
					}
				});
				// asyncResumableUpload returns at once. The task is stored before the wait so
				// cancelUpload can reach it from another thread; a cancel issued before this
				// assignment finds no task.
				resumableTask = oss.asyncResumableUpload(request,
						new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
							@Override
							public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
								if (listener != null) {
									listener.onSuccessFileUpload();
								}
							}

							@Override
							public void onFailure(ResumableUploadRequest request, ClientException clientExcepion,
									ServiceException serviceException) {
								// The two checks are independent, so when both exceptions are set
								// the listener gets two failure calls: the fixed network message,
								// then the raw service message.
								if (clientExcepion != null) {
									clientExcepion.printStackTrace();
									if (listener != null) {
										listener.onFailureFileUpload("网络异常");
									}
								}
								if (serviceException != null) {
									if (listener != null) {
										listener.onFailureFileUpload(serviceException.getRawMessage());
									}
									// 服务异常
									L.i("创建断点上传请求=onFailure!");
									L.i("ErrorCode" + serviceException.getErrorCode());
									L.i("RequestId" + serviceException.getRequestId());
									L.i("HostId" + serviceException.getHostId());
									L.i("RawMessage" + serviceException.getRawMessage());
								}
							}
						});
				// 等待任务完成
				resumableTask.waitUntilFinished();
			}
		}).start();

	}

	public void cancelUpload() {

		if (resumableTask != null) {

			resumableTask.cancel();
		}
	}

	public static String getFileName(String pathandname) {

		// Example: "/sdcard/pic/photo.jpg" gives start 11 and end 17 and returns "photo". A path
		// with no slash or no dot returns null; if the last dot comes before the last slash,
		// substring throws.
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}
	}

	public static String getStringNow() {
		// Four random letters followed by the millisecond clock, e.g. "kQzA" plus a 13-digit
		// number. Two calls in the same millisecond clash only if all four letters match, a 1 in
		// 52^4 chance.
		return OSSFileUtils.getRandomString(4) + System.currentTimeMillis();

	}

	public static String getRandomString(int length) { // length表示生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer sb = new StringBuffer(base);
		StringBuffer sb2 = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// nextInt(52) picks an index from 0 to 51 over the lower- and upper-case letters; a
			// length of 0 or less returns an empty string.
			int number = random.nextInt(base.length());
			sb2.append(sb.charAt(number));
		}
		return sb2.toString();
	}
}
