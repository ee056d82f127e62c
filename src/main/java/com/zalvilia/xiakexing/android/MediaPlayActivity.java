/*
 * Plays one recorded video from the app's video folder on a TextureView, with pinch zoom, a seek
 * bar, and up to three frame captures that are passed on to UploadFileActivity. onCreate builds
 * the MediaPlayer and sets its data source, but preparing waits until the texture's surface
 * exists; onPrepared then starts playback and sizes the seek bar to the duration. A Timer ticks
 * every 100 ms off the UI thread and posts to a Handler, which reads the position on the UI thread
 * and updates the bar and time labels. The three capture slots are hidden layouts whose visibility
 * marks which strBitmapN path is in use.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.AppManager;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class MediaPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener,  
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener{

	private TextureView surfaceView;
	/**
	 * Stays null when the file is missing, so each callback and handler checks it before use.
	 */
	private MediaPlayer player=null;
	private Surface surface;
	private SurfaceHolder holder;
	private Button btnPlayPause;
	private Button capturebutton;
	private SeekBar seekBar;
	private TextView startPoint;
	private TextView finishPoint;
	private Display currDisplay;
	private TextView hite;
    private ImageView imgView1;
    private ImageView imgView2;
    private ImageView imgView3;
    private LinearLayout imageLayout;
    private RelativeLayout rlImgview1,rlImgview2,rlImgview3;
	/**
	 * Scheduled only when the file exists and cancelled in onDestroy; its task runs on the timer's
	 * own thread.
	 */
	private Timer mTimer = new Timer();
	private int vWidth,vHeight;
	/**
	 * Path of the saved capture shown in slot 1, 2 or 3; a visible slot holds a path and a cleared
	 * slot holds an empty string.
	 */
	private String strBitmap1="";
	private String strBitmap2="";
	private String strBitmap3="";
	
	/**
	 * Used three ways: as the file to play, parsed by getFileTime for the recording time, and
	 * forwarded as the VideoFileName extra.
	 */
	private String mFileName="";
	/**
	 * Used with new Date(...) when capturing, so it is read as epoch milliseconds; 0 means no time
	 * could be parsed and captures are saved without a time-based name.
	 */
	private long endTime;

	private ScaleGestureDetector mScaleGestureDetector;
	/**
	 * mScale is the current zoom, kept within 1 to 5; mOldScale is the zoom at the end of the last
	 * gesture and is 0 before the first one.
	 */
	private float mScale;
	private float mOldScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		mFileName=intent.getStringExtra("selectfile");
		/**取消头**/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_media_play);

		/**加入Activity队列统一管理**/
		AppManager.getAppManager().addActivity(this);

		surfaceView = (TextureView) findViewById(R.id.movie_texture_view); 
		seekBar = (SeekBar) findViewById(R.id.tfcZoom_seekbar);
		btnPlayPause = (Button) findViewById(R.id.play_stop_button);
        imgView1=(ImageView)findViewById(R.id.imageView_first);
        imgView2=(ImageView)findViewById(R.id.imageView_two);
        imgView3=(ImageView)findViewById(R.id.imageView_three);
		capturebutton = (Button) findViewById(R.id.capture_button);
		startPoint = (TextView) findViewById(R.id.Text_startPoint);
		finishPoint = (TextView) findViewById(R.id.Text_finishPoint);
		hite =(TextView) findViewById(R.id.hite);
		imageLayout=(LinearLayout)findViewById(R.id.image_layout);
	    rlImgview1=(RelativeLayout)findViewById(R.id.rl_imageView_first);
	    rlImgview2=(RelativeLayout)findViewById(R.id.rl_imageView_two);
	    rlImgview3=(RelativeLayout)findViewById(R.id.rl_imageView_three);
	    rlImgview1.setVisibility(View.GONE);
	    rlImgview2.setVisibility(View.GONE);
	    rlImgview3.setVisibility(View.GONE);

		// Registered before the player exists; onSurfaceTextureAvailable returns early if no
		// player was built.
		surfaceView.setSurfaceTextureListener(this);

		// Needs mFileName already read from the intent.
		getFileTime();

		String playFile=CommonFunction.getVideoSavePath() + "/" +mFileName;
		
		File tmpfile=new File(playFile);
		if(!tmpfile.exists()){
			Log.v("Next:::", "play file is not exist");
		}else{

			// The capture strip, capture button and hint are shown only when
			// Constant.isscreenshot() is true.
			if (!Constant.isscreenshot()) {
				imageLayout.setVisibility(View.GONE);
				capturebutton.setVisibility(View.GONE);
				hite.setVisibility(View.GONE);
			}
			
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnInfoListener(this);
			player.setOnPreparedListener(this);
			player.setOnSeekCompleteListener(this);
			player.setOnVideoSizeChangedListener(this);
			// A failed setDataSource is only logged, plus a toast for IOException; the player
			// object is kept either way.
			try {
				player.setDataSource(playFile);
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "视频文件无法播放", Toast.LENGTH_SHORT).show();
			}
			currDisplay = getWindowManager().getDefaultDisplay();
			seekBar.setOnSeekBarChangeListener(seekChange);

			// Zero delay, 100 ms period.
			mTimer.schedule(mTimerTask, 0, 100);
			// Created only here, so when the file is missing onTouchEvent falls back to the
			// default handling.
			mScaleGestureDetector = new ScaleGestureDetector(this,
					new ScaleGestureListener());
		}
	}

	/**使用EventBus**/
	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Subscribe
	public void onEvent(AppEvent event){
		AppEvent.Message message = event.getMessage();
		
		//程序交互
		if(message == AppEvent.Message.finish){
			try {
				finish();
			}catch(Exception e){
				finish();
			}
		}
	}


	/**
	 * Drops the extension and passes the rest to DateUtils, e.g. "X.mp4" becomes "X"; with no dot,
	 * or if parsing throws, endTime stays 0.
	 */
	@SuppressLint("SimpleDateFormat") private void getFileTime(){
		try{
			int end = mFileName.lastIndexOf(".");
	        if(end!=-1){ 
	        	String TmpFile = mFileName.substring(0, end);
	        	endTime = DateUtils.timeConvertYearTimesFile(TmpFile);
	        }
		}catch(Exception ex){
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v("Video Size Change", "onVideoSizeChanged called");
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		System.out.println("onSurfaceTextureAvailable onSurfaceTextureAvailable");
		if(player==null){
			return;
		}
		try{
			// The player can only be prepared once it has a surface to draw to, so prepareAsync is
			// issued here and onPrepared follows later.
			surface = new Surface(surfaceTexture);
			player.setSurface(surface);
			player.prepareAsync();
		}catch (IllegalStateException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		System.out.println("onSurfaceTextureSizeChanged onSurfaceTextureSizeChanged");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
		if(player!=null){
			player.stop();			
		}
		// Returning true lets the TextureView release the SurfaceTexture itself; the stopped
		// player needs a new prepare, which only a new available texture triggers.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.v("Seek Completion", "onSeekComplete called");
	}

	@Override
	public void onPrepared(MediaPlayer tmpplayer) {
		vWidth = player.getVideoWidth();
		vHeight = player.getVideoHeight();
			player.start();
		L.i("player.getDuration()="+player.getDuration());
		// The maximum is in milliseconds, so a progress value is directly a position that seekTo
		// accepts.
		seekBar.setMax(player.getDuration());// seekBar的最大长度等于媒体文件的时间长度
	}

	@Override
	public boolean onInfo(MediaPlayer player, int whatInfo, int extra) {
		switch (whatInfo) {
		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean onError(MediaPlayer player, int whatError, int extra) {
		Log.v("Play Error:::", "onError called");
		switch (whatError) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
			break;
		default:
			break;
		}
		// Returning false makes MediaPlayer call onCompletion, so an error also resets the button
		// to play.
		return false;
	}
	
	public void onCompletion(MediaPlayer player) {
		Log.v("Play Over:::","onComletion called");
		Drawable img=getResources().getDrawable(R.drawable.play);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		btnPlayPause.setCompoundDrawables(img, null, null, null);
		// With bPlay false, the next tap takes the start branch, which plays again from the
		// beginning after completion.
		bPlay=false;
		seekBar.setProgress(0);
	}

	  /**
	   * Starts true because onPrepared starts playback without a tap.
	   */
	  private Boolean bPlay=true;
	  public void onBtnPlayClick(View view)
	  {
	  		
	  		if(player!=null){	
	  			if(!bPlay){
	  				Drawable img=getResources().getDrawable(R.drawable.pause);	  				
	  				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
	  				 btnPlayPause.setCompoundDrawables(img, null, null, null);
	  		        player.start();
	  		        bPlay=true;
	  			}else{
		  			// If bPlay is true but nothing is playing yet, for example while still
		  			// preparing, the tap does nothing.
		  			if(player !=null && player.isPlaying()){
		  				player.pause();
		  				Drawable img=getResources().getDrawable(R.drawable.play);
		  				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		  				btnPlayPause.setCompoundDrawables(img, null, null, null);
		  				bPlay=false;
		  			}
	  			}	  			
	  		}
	  	}
	  /**
	   * Scales about the display centre: on a 1080x1920 display with scale 2, the frame grows to
	   * 2160x3840 and is shifted by -540 and -960, so its centre stays put.
	   */
	  private void adjustAspectRatioEx(float scale){
		    WindowManager wm = getWindowManager();
		    int viewWidth = wm.getDefaultDisplay().getWidth();
		    int viewHeight = wm.getDefaultDisplay().getHeight();
		    
		    int newWidth = (int)(viewWidth * scale);
		    int newHeight = (int)(viewHeight * scale);
		    int xoff = (viewWidth - newWidth) / 2;
		    int yoff = (viewHeight - newHeight) / 2;
		    
		    Matrix txform = new Matrix();
		    surfaceView.getTransform(txform);        
		    // setScale replaces whatever getTransform returned, so the result depends only on
		    // scale and the display size.
		    txform.setScale(scale, scale);
		    txform.postTranslate(xoff, yoff);
		    surfaceView.setTransform(txform);
		    
		    // A paused player sends no new frames, so the view is redrawn by hand to show the new
		    // transform.
		    if (player != null && !player.isPlaying()){
		        surfaceView.invalidate();
		    }

	  }
	  	  
	  private SeekBar.OnSeekBarChangeListener seekChange = new SeekBar.OnSeekBarChangeListener() {

	  		@Override
	  		public void onStopTrackingTouch(SeekBar seekBar) {
	  			
	  		}

	  		@Override
	  		public void onStartTrackingTouch(SeekBar seekBar) {
	  			
	  		}

	  		@Override
	  		public void onProgressChanged(SeekBar seekBar, int progress,
	  				boolean fromUser) {
	  			// The Handler's own setProgress calls arrive with fromUser false, so they never
	  			// seek and cannot loop back.
	  			if(fromUser){
	  				if(player!=null){
	  					player.seekTo(progress);
	  				}
	  			}
	  		}
	  	};

	
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (player == null)
				return;
			// Progress is not pushed while the thumb is held, so it does not jump away from the
			// user's drag. A player released on the UI thread during this tick throws, and the
			// tick is dropped.
			try {
				if (player.isPlaying() && !seekBar.isPressed()) {
					handleProgress.sendEmptyMessage(0);	
				}
			} catch (Exception ex) {
			}
		}
	};

	
	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views and the player.
	 */
	Handler handleProgress = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(player==null)	
				return;
			try{
	  			int position =player.getCurrentPosition();
	  			seekBar.setProgress(position);
	  			int second = position/1000;//毫秒转化为秒钟
	  			// Both labels show whole seconds after "00:", e.g. position 65432 ms gives
	  			// "00:65", and 5000 ms gives "00:05" via the zero branch.
	  			finishPoint.setText("00:"+(player.getDuration()/(1000)));
	  			if(second<=9){
	  				startPoint.setText("00:0"+second);
	  			}else{
	  				startPoint.setText("00:"+second);
	  			}
	  			//当播放至最后一秒时，开始点重置为00:00。
	  			if(player.getCurrentPosition()>=(player.getDuration()-500)){
	  				startPoint.setText("00:00");
	  			}
			}catch (Exception ex){
			}
		};
	};
	
	/**
	 * 缩放手势检测
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScaleGestureDetector == null) {
			return super.onTouchEvent(event);
		}
		// When the detector exists, every touch goes to it and none reaches the default handling.
		return mScaleGestureDetector.onTouchEvent(event);
	}

	public class ScaleGestureListener implements
			ScaleGestureDetector.OnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float value = detector.getScaleFactor();
			if (mOldScale != 0) {
				// Returning false below keeps the detector from consuming events, so the factor
				// builds up from the start of the gesture; with mOldScale 2 and fingers spread to
				// 1.5 times their starting distance, mScale becomes 2.5.
				mScale = mOldScale + value - 1;
			} else {
				mScale = value;
			}
			if (mScale < 1.0) {
				mScale = (float) 1.0;
			}
			if (mScale > 5) {
				mScale = 5;
			}
			adjustAspectRatioEx(mScale);
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Accepts every gesture so onScale is called.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Saves the zoom so the next gesture continues from it instead of from 1.
			mOldScale = mScale;
			if (mOldScale < 1) {
				mOldScale = 1;
			}
		}
	}
	
	/**
	 * 删除图片
	 **/
	public void onDelImgClick(View view){
		// Tag "1" or "2" picks that slot, and any other tag clears slot 3; only the slot is
		// cleared here, not the saved file.
		if (view.getTag().toString().equals("1")) {
			rlImgview1.setVisibility(View.GONE);
			strBitmap1="";
		} else if (view.getTag().toString().equals("2")){
			rlImgview2.setVisibility(View.GONE);
			strBitmap2="";
		}else{
			rlImgview3.setVisibility(View.GONE);
			strBitmap3="";
		}
	}
	  
	public void onBtnCaptionClick(View v){
		Bitmap bmp=null;
		if (rlImgview1.getVisibility() != View.GONE
				&& rlImgview2.getVisibility() !=View.GONE
				&&rlImgview3.getVisibility() !=View.GONE) {
			Toast.makeText(this, "最多只能截取三张图片", Toast.LENGTH_SHORT).show();
		}else {
			// Copies the frame now shown, at the view's size; the thumbnail is a fifth of each
			// side.
			bmp=surfaceView.getBitmap();
			int width=bmp.getWidth()/5;
			int heiht=bmp.getHeight()/5;
			String filename;
			if(endTime!=0){
				// Treats endTime as the end of the recording: with a 60000 ms duration and
				// progress 15000, the frame time is endTime minus 45000.
				long starTime = endTime - seekBar.getMax();
				long currlong=starTime+seekBar.getProgress();
				@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日-HH时mm分ss秒SSS");
				Date date = new Date(currlong);
				String mSaveTime = formatter.format(date);
				filename= CommonFunction.saveTimeImageToGallery(bmp,mSaveTime);
			}else{
				filename= CommonFunction.saveImageToGallery(bmp);
			}

			 // Fills the first hidden slot in the order 1, 2, 3; the check above guarantees one is
			 // free.
			 if (rlImgview1.getVisibility() == View.GONE){
				 Picasso.with(this)
				 .load("file:///" + filename).resize(width, heiht)
				 .into(imgView1);
				 strBitmap1=filename;
				 rlImgview1.setVisibility(View.VISIBLE);
			 } else if (rlImgview2.getVisibility() == View.GONE){
				 Picasso.with(this)
				 .load("file:///" + filename).resize(width, heiht)
				 .into(imgView2);
				 strBitmap2=filename;
				 rlImgview2.setVisibility(View.VISIBLE);
			 } else if (rlImgview3.getVisibility() == View.GONE) {
				 Picasso.with(this)
				 .load("file:///" + filename).resize(width, heiht)
				 .into(imgView3);
				 strBitmap3=filename;
				 rlImgview3.setVisibility(View.VISIBLE);
			 }
		}
	}
	
	public void onBtnResultClick(View v){
		this.finish();
	}
	
	public void onBtnNextClick(View v){
		ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>();

		// Slots are gathered in order 1 to 3, and only visible ones, so cleared slots never send
		// an empty path.
		if (rlImgview1.getVisibility() != View.GONE){
			SelectPhotoAdapter.SelectPhotoEntity photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
			photoEntity.url = strBitmap1;
			selectedPhotoList.add(photoEntity);
		}
		
		if (rlImgview2.getVisibility() != View.GONE){
			SelectPhotoAdapter.SelectPhotoEntity photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
			photoEntity.url = strBitmap2;
			selectedPhotoList.add(photoEntity);
		}
		
		if (rlImgview3.getVisibility() != View.GONE){
			SelectPhotoAdapter.SelectPhotoEntity photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
			photoEntity.url = strBitmap3;
			selectedPhotoList.add(photoEntity);
		}

  		Intent intent = new Intent(this, UploadFileActivity.class);
  		intent.putExtra("selectPhotos", selectedPhotoList);
		/**是否拍照进入**/
  		intent.putExtra("isFromCamera", false);
  		intent.putExtra("isBitmap", true);
		intent.putExtra("VideoFileName",mFileName);
  		// The request code 258 is the one matched in onActivityResult.
  		startActivityForResult(intent, 258);
	}

	public void onImageClick(View v){
	}

	  @Override
	  protected void onDestroy() {
		  super.onDestroy();
		  // Stopping the timer here means no further ticks are posted after the player is
		  // released.
		  mTimer.cancel();
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			// Deletes the photo temp folder recursively when this screen is destroyed.
			File tmpFile=new File(CommonFunction.getPhotoTempPath());
			CommonFunction.RecursionDeleteFile(tmpFile);
	  	}
	    BroadcastReceiver finishBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Finishes on any intent it receives, without checking the action.
				finish();
			}
		};  
	    @Override  
	    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data);  
	        if (resultCode == RESULT_OK) {  
	            switch (requestCode) {  
	  
	            case 258:  
	            	// An OK from the upload screen closes this one with OK too; any other result
	            	// keeps the user on the player.
	            	setResult(RESULT_OK);
	            	finish();
	                break;  
	            default:  
	                break;  
	            }  
	        }  
	    } 

}
