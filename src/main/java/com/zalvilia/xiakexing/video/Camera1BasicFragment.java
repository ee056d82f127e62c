/*
 * Shows a live camera preview through OpenGL and feeds the same frames to an AvcEncoder, so a clip
 * can be saved on request. When the SurfaceView's surface appears, surfaceCreated builds one EGL
 * context with two window surfaces, one for the display and one for the encoder input. It then
 * opens the camera into an external texture and sizes the encoder. Each camera frame is posted to
 * MainHandler and drawn on the main thread by drawFrame. A save press runs realSaveVideo seven
 * seconds later, and the encoder's completion comes back through MainHandler to fileSaveComplete,
 * which writes a location JSON file and a thumbnail. onPause tears down the camera and GL objects,
 * and onResume rebuilds them when the surface outlived the pause.
 */
package com.zalvilia.xiakexing.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.NumberSeekBar;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.fragment.BaseFragment;
import com.zalvilia.xiakexing.utils.Utils;
import com.xkx.com.cameravideolib.CameraUtils;
import com.xkx.com.cameravideolib.MediaRecorderConfig;
import com.xkx.com.cameravideolib.gles.EglCore;
import com.xkx.com.cameravideolib.gles.FullFrameRect;
import com.xkx.com.cameravideolib.gles.Sprite2d;
import com.xkx.com.cameravideolib.gles.Texture2dProgram;
import com.xkx.com.cameravideolib.gles.WindowSurface;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows a live camera preview on a {@link SurfaceView} and feeds the same frames
 * to a video encoder, so that the recent footage can be saved on request.
 */
public class Camera1BasicFragment extends BaseFragment {
    private static final int RECORDING_LENGTH = 15;
    private static final String TAG = "";
    // Camera parameters we'd like to use.  We can't count on the camera outputting this.
    private static final int DESIRED_PREVIEW_FPS = 24;
    public AMapLocation amapLocation;
    /**
     * Built in onViewCreated around ScaleGestureListener, which moves mZoomBar and through it the
     * camera zoom.
     */
    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * Root layout that showUI turns by 0 or 180 degrees to follow the device orientation.
     */
    private RelativeLayout ReParent;
    /**
     * Replaced on each surfaceCreated, with the previous instance closed first; onDestroy closes
     * it unless a clip is still being written.
     */
    private AvcEncoder avcEncoder;
    private MediaRecorderConfig mRecorderConfig;
    // camera state
    private Camera mCamera;
    /**
     * Preview rate in frames per second times 1000; it is only read to build the log line at the
     * end of openCamera.
     */
    private int mCameraPreviewThousandFps;
    /**
     * Last rotation applied to ReParent (0 or 180), so showUI skips a repeated setRotation.
     */
    private int mCurAngle;
    private OrientationEventListener mOrientationListener;
    /**
     * Null outside the surfaceCreated to onPause span; drawFrame uses that null to skip frames
     * that arrive after shutdown.
     */
    private EglCore mEglCore;
    private WindowSurface mDisplaySurface;
    private SurfaceTexture mCameraTexture;  // receives the output from the camera preview
    private FullFrameRect mFullFrameBlit;
    /**
     * Reused every frame: it is refilled from the SurfaceTexture, so the encoder-only rotation in
     * drawFrame never builds up.
     */
    private final float[] mTmpMatrix = new float[16];
    private int mTextureId;
    private Sprite2d mRect;
    // recording state
    private boolean mFileSaveInProgress;
    private WindowSurface mEncoderSurface;
    private TextView mTextView;
    private SurfaceHolder mSurfaceHolder;
    private Texture2dProgram mTexProgram;
    /**
     * Two single-stream pools on the ring stream: soundSave plays when a save is requested,
     * soundPool when the encoder accepts it.
     */
    private SoundPool soundPool;
    private SoundPool soundSave;
    private int saveOkSound;
    private int saveSound;
    /**
     * Viewport size used for the encoder surface; surfaceCreated sets it after openCamera, so it
     * always overrides any value set in openCamera's catch block.
     */
    private int VIDEO_WIDTH = 1920;
    private int VIDEO_HEIGHT = 1080;
    private NumberSeekBar mZoomBar;
    private SurfaceView mSurfaceView;
    /**
     * Kept so onResume can call surfaceCreated directly on a surface that survived a pause.
     */
    private SurfaceHolder.Callback mSurfaceCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean mSurfaceAlive;
    /**
     * Set to 0 or 180 by the orientation listener; at 180 drawFrame turns the encoded frame upside
     * down.
     */
    private int _mDirect = 0;
    /**
     * A camera zoom index; read from "CaptionScale" in initView, written by
     * onScaleEnd, applied in openCamera. Default 3.
     */
    private int savedZoom = 3;
    private View view;
    /**
     * Zoom bar progress taken at the start of a pinch; every onScale computes from this fixed
     * base.
     */
    int oldzoomvalue = 0;
    /**
     * Created on the main thread, so frame and save-complete messages are handled there.
     */
    private MainHandler mainHandler;
    /**
     * Called once preview has started in surfaceCreated, if set beforehand.
     */
    private CallBackInitCameraComplate onInitCameraFun;
    /**
     * Codes for mHandler; MainHandler has its own set, so overlap between the two would not
     * matter.
     */
    public static final int MSG_BLINK_TEXT = 11;
    public static final int MSG_SAVE_REALVIDEO = 12;
    /**
     * From the arguments; when true, a finished save posts the file name and closes the activity.
     */
    boolean isPublisEnter;

    /**
     * The caller must attach arguments holding the recorder config and the publish flag, because
     * onCreateView reads them without a null check.
     */
    public static Camera1BasicFragment newInstance() {
        return new Camera1BasicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The config supplies the bitrate passed to each AvcEncoder built in surfaceCreated.
        mRecorderConfig = bundle.getParcelable("media_recorder_config_key");
        isPublisEnter = bundle.getBoolean("isPublisEnter");
        return inflater.inflate(R.layout.activity_continuous_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must exist before the surface callback runs, since the frame listener posts to it.
        mainHandler = new MainHandler(this);
        //文本显示
        mTextView = (TextView) view.findViewById(R.id.recording_text);
        ReParent = (RelativeLayout) view.findViewById(R.id.continuousCapture_parent);
        mZoomBar = (NumberSeekBar) view.findViewById(R.id.tfcZoom_seekbar);
        view.findViewById(R.id.capture_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save key is the current time formatted by getFileNameKey.
                SaveVideo(getFileNameKey());
            }
        });
        view.findViewById(R.id.result_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 14sp converted to pixels for the seek bar's label text.
        mZoomBar.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags, pinch updates and openCamera's setProgress alike, so each
                // of them pushes the zoom to the camera.
                setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSurfaceView = (SurfaceView) view.findViewById(R.id.continuousCapture_surfaceView);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceAlive = true;
                // Set up everything that requires an EGL context.
                //
                // We had to wait until we had a surface because you can't make an EGL context current
                // without one.
                //
                // The display surface that we use for the SurfaceView, and the encoder surface we
                // use for video, use the same EGL context.
                mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
                // The display surface wraps the SurfaceView's surface and is made current so the
                // GL objects below have a context.
                mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
                mDisplaySurface.makeCurrent();
                mTexProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
                mFullFrameBlit = new FullFrameRect(mTexProgram);
                // The blit creates the external texture, and the SurfaceTexture bound to it
                // receives camera frames.
                mTextureId = mFullFrameBlit.createTextureObject();
                mCameraTexture = new SurfaceTexture(mTextureId);
                mRect = new Sprite2d(mFullFrameBlit.getDrawable2d());
                mRect.setTexture(mTextureId);
                // This listener may run on another thread, so it only posts a message and
                // drawFrame runs on the main thread.
                mCameraTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        mainHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
                    }
                });
                // Uses the view size as the desired preview size at 24 fps; throws if a camera is
                // still open.
                openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight(), DESIRED_PREVIEW_FPS);
                Log.d(TAG, "starting camera preview");
                try {
                    // An IOException here is rethrown unchecked.
                    mCamera.setPreviewTexture(mCameraTexture);
                } catch (IOException ioe) {
                    throw new RuntimeException(ioe);
                }
                // Frame messages posted from now on are handled only after surfaceCreated returns,
                // because MainHandler shares this thread, so mEncoderSurface exists by the time
                // drawFrame needs it.
                mCamera.startPreview();
                if (onInitCameraFun != null)
                    onInitCameraFun.onInitCameraComplate();
                // The encoder of an earlier surface is released before its replacement is made;
                // onPause has stopped its drain thread and released its window surface.
                if (avcEncoder != null) {
                    avcEncoder.close();
                }
                // Must run after openCamera, since isSupportVideoSize reads mCamera's parameters.
                // VIDEO_WIDTH and VIDEO_HEIGHT take the encoder's size, which drawFrame draws into.
                if (isSupportVideoSize(mSurfaceView.getWidth(), mSurfaceView.getHeight())) {
                    VIDEO_WIDTH = mSurfaceView.getWidth();
                    VIDEO_HEIGHT = mSurfaceView.getHeight();
                    avcEncoder = new AvcEncoder(getActivity(), mSurfaceView.getWidth(), mSurfaceView.getHeight(), mRecorderConfig.getVideoBitrate());
                } else {
                    // 录像一定要支持，所以强制设置为1920*1080，因为一些手机不支持录像大小为预览大小。
                    // 这里为了多兼容，可能要按支持的录像尺寸列组中选较大的尺寸来设置。
                    VIDEO_WIDTH = 1920;
                    VIDEO_HEIGHT = 1080;
                    avcEncoder = new AvcEncoder(getActivity(), 1920, 1080, mRecorderConfig.getVideoBitrate());
                }
                // The encoder starts, reports saves to MainHandler, and its input surface is
                // wrapped as a recordable window in the shared EGL context.
                avcEncoder.strartEncoder();
                avcEncoder.setSaveCallBack(mainHandler);
                mEncoderSurface = new WindowSurface(mEglCore, avcEncoder.getmEncoderSurface(), true);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height + " holder=" + holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed holder=" + holder);
                // GL objects are not released here; onPause does that.
                mSurfaceAlive = false;
            }
        });
        initView();
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(),
                new ScaleGestureListener());

    }

    /**
     * Needs an open camera; only an exact width and height match counts, so 1080x1920 does not
     * match 1920x1080.
     */
    public boolean isSupportVideoSize(int width, int height) {
        Camera.Parameters parms = mCamera.getParameters();
        List<Camera.Size> selectSize = parms.getSupportedVideoSizes();
        // null when the camera has no separate video sizes
        if (selectSize == null) {
            return false;
        }
        for (Size size : selectSize) {
            if (size.width == width && size.height == height) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        soundSave = new SoundPool(1, AudioManager.STREAM_RING, 0);
        saveOkSound = soundPool.load(getActivity(), R.raw.saveok, 1);
        saveSound = soundSave.load(getActivity(), R.raw.save, 1);

        // Drives _mDirect and the UI rotation for the whole fragment life until onDestroy disables
        // it.
        startOrientationChangeListener(); // 启动屏幕朝向改变监听函数
        try {
            // Same file and key that onScaleEnd writes; the value reaches the camera in
            // openCamera.
            SharedPreferences spParams = getActivity().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
            // 读取字幕大小配置
            if (spParams != null) {
                savedZoom = spParams.getInt("CaptionScale", 3);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 开始闪烁录制提示文字
        mHandler.sendEmptyMessageDelayed(MSG_BLINK_TEXT, 1500);
    }

    /**
     * 启动屏幕朝向改变监听函数 用于在屏幕朝向改变时旋转界面
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {
            public int _mRotation;

            @Override
            public void onOrientationChanged(int rotation) {
                // Only two bands act: 45 to 134 degrees sets 180 and 225 to 314 sets 0, so for
                // example a reading of 90 flips the UI; other readings, including an unknown
                // orientation, keep the last direction.
                if ((45 <= rotation) && (rotation < 135)) {
                    // Compares exact degrees, so each new reading inside a band calls showUI,
                    // which ignores repeats itself.
                    if (rotation != _mRotation) {
                        _mRotation = rotation;
                        _mDirect = 180;
                        showUI(_mDirect);
                    }
                } else if ((135 <= rotation) && (rotation < 225)) {
                } else if ((225 <= rotation) && (rotation < 315)) {
                    if (rotation != _mRotation) {
                        _mRotation = rotation;
                        _mDirect = 0;
                        showUI(_mDirect);
                    }
                } else {
                }
            }
        };

        mOrientationListener.enable();
    }

    private void showUI(int angle) {
        // Only 0 and 180 are handled, and only when they differ from the angle last applied.
        if ((angle == 180) && (mCurAngle != angle)) {
            mCurAngle = angle;
            ReParent.setRotation(angle);
        } else if ((angle == 0) && (mCurAngle != angle)) {
            ReParent.setRotation(angle);
            mCurAngle = angle;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the blink loop and any save still waiting in the queue.
        mHandler.removeCallbacksAndMessages(null);
        mOrientationListener.disable();
        // A clip still being written keeps its encoder until the save thread is done with it.
        if (avcEncoder != null && !mFileSaveInProgress) {
            avcEncoder.close();
        }
    }

    private void getMaxSize() {
        Camera.Parameters parms = mCamera.getParameters();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A surface that outlived onPause gets no new surfaceCreated, so what onPause released is
        // set up again on it here.
        if (mSurfaceAlive) {
            // On first start the flag is still false, so setup is not run twice; after a pause the
            // camera is null again, so openCamera does not throw.
            mSurfaceCallback.surfaceCreated(mSurfaceHolder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // We need to explicitly stop the camera before releasing it.
        releaseCamera();
        if (avcEncoder != null) {
            avcEncoder.stopEncoder();
        }
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(false);
            mFullFrameBlit = null;
        }
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Opens a camera, and attempts to establish preview mode at the specified width and height.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        // Callers must release the camera first, as onPause does through releaseCamera.
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }
        // A null result from id 0 falls back to Camera.open(); a second null aborts.
        mCamera = Camera.open(0);
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }
        Camera.Parameters parms = mCamera.getParameters();
        // CameraUtils writes its chosen preview size into parms.
        CameraUtils.choosePreviewSize(parms, desiredWidth, desiredHeight);
        // Try to set the frame rate to a constant value.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);

        // Give the camera a hint that we're recording video.  This can have a big
        // impact on frame rate.
        parms.setRecordingHint(true);
        // Continuous video focus is set when any listed mode contains that name; other modes are
        // only logged.
        List<String> focusModes = parms.getSupportedFocusModes();
        if (focusModes != null) {
            Iterator<String> itr = focusModes.iterator();
            while (itr.hasNext()) {
                String face = itr.next();
                Log.e("log", face);

                if (face.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                    parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
        // The bar's range becomes the camera's zoom range, and setProgress also fires setZoom
        // through the bar's listener before these parameters are applied.
        int max = parms.getMaxZoom();
        mZoomBar.setMax(max);
        mZoomBar.setProgress(savedZoom);
        parms.setZoom(savedZoom);
        // If the parameters are rejected, the log falls back to the preview size and the first
        // listed frame rate.
        try {
            mCamera.setParameters(parms);
        } catch (Exception e) {
            Camera.Size ppsfv = parms.getPreviewSize();
            if (ppsfv != null) {
                Log.d(TAG, "Camera preferred preview size for video is " +
                        ppsfv.width + "x" + ppsfv.height);

                VIDEO_WIDTH = ppsfv.width;
                VIDEO_HEIGHT = ppsfv.height;
                List<Integer> frameRates = parms.getSupportedPreviewFrameRates();
                if (frameRates != null)
                    mCameraPreviewThousandFps = frameRates.get(0) * 1000;
            }
            e.printStackTrace();
        }
        Size cameraPreviewSize = parms.getPreviewSize();

        String previewFacts = cameraPreviewSize.width + "x" + cameraPreviewSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);
    }

    /**
     * Stops camera preview, and releases the camera to the system.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }


    /**
     * Runs on the main thread through MainHandler; status 0 means the clip was written.
     */
    public void fileSaveComplete(int status, String filaname, String savetime) {
        mFileSaveInProgress = false;
        // Any status but 0 means no clip was written.
        if (status != 0) {
            Toast.makeText(Utils.getContext(), "\u89c6\u9891\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_LONG).show();
            return;
        }

        getVideoThumb(filaname);
        JSONObject jsonObject = new JSONObject();

        try {
            // Location strings stored under these keys, with an empty string when a key is
            // missing.
            String lati = SPUtils.get(Utils.getContext(), "lati", "").toString();
            String longi = SPUtils.get(Utils.getContext(), "longi", "").toString();
            String street = SPUtils.get(Utils.getContext(), "street", "").toString();
            String city = SPUtils.get(Utils.getContext(), "videocity", "").toString();

            jsonObject.put("lati", lati);
            jsonObject.put("longi", longi);
            jsonObject.put("street", street);
            jsonObject.put("city", city);
            String pathString = CommonFunction.getVideoSavePath();
            // For a savetime of T the sidecar is written as T.json inside the video save folder.
            String filename = pathString + "/" + savetime + ".json";
            CommonFunction.saveJsonFile(filename, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When entered from the publish flow, the saved file name is posted and the activity
        // closes, unless the screen was left while the clip was being written.
        if (isPublisEnter) {
            AppEvent.postHasData(AppEvent.Message.succeed, filaname);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // 显示存储结果的提示（用应用的Context，此时界面可能已关闭）
        Toast.makeText(Utils.getContext(), "\u89c6\u9891\u4fdd\u5b58\u5b8c\u6210", Toast.LENGTH_LONG).show();


    }

    /**
     * Runs on its own thread and is never joined; a missing file writes nothing, and any error is
     * swallowed.
     */
    public void getVideoThumb(final String filaname) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filaname);
                    if (file.exists()) {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filaname, MediaStore.Video.Thumbnails.MINI_KIND);
                        // The thumbnail takes the video's name from getFileName, with a .jpg
                        // extension, in the same folder.
                        String imgFile = CommonFunction.getVideoSavePath() + "/" + CommonFunction.getFileName(filaname) + ".jpg";
                        CommonFunction.saveImageToFile(bitmap, imgFile);
                    }
                } catch (Exception e) {
                }
            }
        });
        thread.start();

    }

    /**
     * Draws a frame onto the SurfaceView and the encoder surface.
     * <p>
     * This will be called whenever we get a new preview frame from the camera.  This runs
     * on the UI thread, which ordinarily isn't a great idea -- you really want heavy work
     * to be on a different thread -- but we're really just throwing a few things at the GPU.
     * The upside is that we don't have to worry about managing state changes between threads.
     * <p>
     * If there was a pending frame available notification when we shut down, we might get
     * here after onPause().
     */
    private void drawFrame() {

        // Also reached when a frame message was queued before onPause.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }
        // Latch the next frame from the camera.
        mDisplaySurface.makeCurrent();

        // Needs a current context; latches the newest camera frame into the texture and reads its
        // transform.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        // Fill the SurfaceView with it.
        int viewWidth = mSurfaceView.getWidth();
        int viewHeight = mSurfaceView.getHeight();
        // The display gets the whole view, whatever the encoder size.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();
        // While a save is running, frames go only to the screen.
        if (!mFileSaveInProgress) {
            // Send it to the video encoder.
            mEncoderSurface.makeCurrent();
            // Viewport in the encoder's size, which surfaceCreated set to match the encoder.
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            // Held the other way round, the encoded frame is turned half a turn about the
            // texture's centre; the camera transform is kept.
            if (_mDirect == 180) {
                // Multiplied onto the camera transform, so texture coordinates turn half a turn
                // about (0.5, 0.5) first: (0,0) becomes (1,1) before the camera transform applies.
                Matrix.translateM(mTmpMatrix, 0, 0.5f, 0.5f, 0.0f);
                Matrix.rotateM(mTmpMatrix, 0, 180, 0.0f, 0.0f, 1.0f);
                Matrix.translateM(mTmpMatrix, 0, -0.5f, -0.5f, 0.0f);
            }
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);

            // The SurfaceTexture's frame timestamp becomes the encoded frame's presentation time.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }
    }

    /**
     * 设置摄像头变焦参数
     *
     * @param zoomValue the zoom value to set
     */
    public void setZoom(int zoomValue) {
        // Any failure, including a call while no camera is open, is ignored and the zoom stays as
        // it was.
        try {
            Camera.Parameters parms = mCamera.getParameters();
            parms.setZoom(zoomValue);
            mCamera.setParameters(parms);
        } catch (Exception e) {

        }
    }

    // 響鈴
    private int playSaveOkSounds() {
        try {
            return soundPool.play(saveOkSound, 1f, 1f, 1, 0, 1f);
        } catch (Exception e) {
            return -1;
        }
    }

    private int playSaveSounds() {
        try {
            return soundSave.play(saveSound, 1f, 1f, 1, 0, 1f);
        } catch (Exception e) {
            return -1;
        }
    }

    private String getFileNameKey() {
        // Formats the current time to the millisecond, giving each save a distinct key unless two
        // saves fall in the same millisecond.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5-HH\u65f6mm\u5206ss\u79d2SSS");
        long curDate = System.currentTimeMillis();// 获取当前时间
        Date date = new Date(curDate);
        return formatter.format(date);
    }

    /**
     * Created with the fragment on the main thread; drives the text blink and the delayed saves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BLINK_TEXT: {
                    int visibility = mTextView.getVisibility();

                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    // Make the text blink.
                    mTextView.setVisibility(visibility);
                    // Visible for 1000 ms, hidden for 200 ms, repeating until the handler's
                    // messages are removed.
                    sendEmptyMessageDelayed(MSG_BLINK_TEXT, visibility == View.VISIBLE ? 1000 : 200);
                }
                break;
                // Falls through into default, which only breaks.
                case MSG_SAVE_REALVIDEO: {
                    String fileKey = msg.obj.toString();
                    realSaveVideo(fileKey);
                }
                default:
                    break;
            }
        }
    };

    /**
     * The save runs 7000 ms later, while drawFrame keeps feeding the encoder; a press that lands
     * while a save is running is later dropped by realSaveVideo.
     */
    public void SaveVideo(String fileKey) {
        Message msg = new Message();
        msg.what = MSG_SAVE_REALVIDEO;
        msg.obj = fileKey;
        mHandler.sendMessageDelayed(msg, 1000 * 7);
        Toast.makeText(getActivity(), "\u6b63\u5728\u4fdd\u5b58\u89c6\u9891...", Toast.LENGTH_LONG).show();
        playSaveSounds();
    }

    public void realSaveVideo(String fileKey) {
        if (!mFileSaveInProgress) {
            // A false result leaves the flag clear and shows a toast; a true result stops encoder
            // feeding until fileSaveComplete.
            if (avcEncoder.EncoderMp4(fileKey)) {
                mFileSaveInProgress = true;
                // 播放按钮音效
                playSaveOkSounds();

            } else {
                Toast.makeText(getActivity(), "\u4fdd\u5b58\u592a\u8fc7\u9891\u7e41", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; messages for a collected
     * fragment are dropped.
     */
    private static class MainHandler extends Handler implements AvcEncoder.Callback {
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;
        private WeakReference<Camera1BasicFragment> mWeakActivity;

        public MainHandler(Camera1BasicFragment activity) {
            mWeakActivity = new WeakReference<Camera1BasicFragment>(activity);
        }

        /**
         * May be called from the encoder's thread; it packs the result into a Bundle and posts it
         * to the main thread.
         */
        @Override
        public void fileSaveComplete(int status, String fileName, String savetime) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("savetime", savetime);
            bundle.putString("fileName", fileName);
            bundle.putInt("status", status);
            message.setData(bundle);
            message.what = MSG_FILE_SAVE_COMPLETE;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            Camera1BasicFragment activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }
            switch (msg.what) {
                // The blink and buffer-status codes are accepted but do nothing; any other unknown
                // code throws.
                case MSG_BLINK_TEXT: {

                }
                break;
                case MSG_FRAME_AVAILABLE: {
                    activity.drawFrame();
                }
                break;
                case MSG_FILE_SAVE_COMPLETE: {
                    Bundle mBundle = msg.getData();
                    String savetime = mBundle.getString("savetime");
                    String fileName = mBundle.getString("fileName");
                    activity.fileSaveComplete(mBundle.getInt("status"), fileName, savetime);
                    break;
                }
                case MSG_BUFFER_STATUS: {

                }
                break;
                default:
                    throw new RuntimeException("Unknown message " + msg.what);
            }
        }
    }

    /**
     * Must be set before surfaceCreated runs for the callback to fire.
     */
    public void setInitCallBack(CallBackInitCameraComplate cb) {
        this.onInitCameraFun = cb;
    }

    /**
     * Returns 0 when there is no camera or the parameters cannot be read.
     */
    public float getMaxZoom() {
        int newZoom = 0;
        try {
            Camera.Parameters parms = mCamera.getParameters();
            newZoom = parms.getMaxZoom();
        } catch (Exception e) {

        }
        return newZoom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops saves still waiting in the queue so realSaveVideo does not run against a torn-down
        // view.
        mHandler.removeMessages(MSG_SAVE_REALVIDEO);
    }

    public interface CallBackInitCameraComplate {
        public void onInitCameraComplate();
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Example with base 30 and max 60: a factor of 0.9 sets 30 × 0.7 = 21, and 1.1 adds 60
            // × 0.02 = 1, giving 31; the seek bar clamps out-of-range values.
            float scale = detector.getScaleFactor();
            if (scale < 1.0f) {
                int value = (int) (oldzoomvalue * (scale - 0.2));
                mZoomBar.setProgress(value);
            } else {
                float tmprate = (float) (scale / 5.0f - 0.2);
                int value = (int) (mZoomBar.getMax() * tmprate);
                mZoomBar.setProgress(oldzoomvalue + value);
            }
            // Returning false makes the detector keep accumulating, so each factor is measured
            // from the gesture's start, which matches the fixed oldzoomvalue base.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Captures the base zoom and shows the bar for the length of the pinch.
            oldzoomvalue = mZoomBar.getProgress();
            mZoomBar.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Hides the bar and saves the final zoom under the key initView reads.
            mZoomBar.setVisibility(View.GONE);
            SharedPreferences spParams = getActivity().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
            if (spParams != null) {
                SharedPreferences.Editor editor = spParams.edit();
                editor.putInt("CaptionScale", mZoomBar.getProgress());
                editor.apply();
            }
        }
    }
}
