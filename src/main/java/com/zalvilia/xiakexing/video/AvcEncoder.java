/*
 * Keeps a rolling buffer of recent H.264 packets from a surface-fed encoder and writes them to an
 * MP4 file on request. The constructor configures and starts a MediaCodec, and the caller draws
 * frames into its input surface. strartEncoder starts a thread that drains encoded packets into
 * mByteBuffer until stopEncoder clears isEncode. MediaMuxerMp4 starts a save thread that raises
 * IsSaveing so the drain thread drops new packets. That thread then trims the list to begin at a
 * key frame, muxes and empties it, and reports through Callback. close stops and releases the
 * codec.
 */
package com.zalvilia.xiakexing.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.zalvilia.xiakexing.common.CommonFunction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AvcEncoder {
        
        private MediaCodec mediaCodec;    
        private int mWidth = 1280;    
        private int mHeight = 720;
        /**
         * Written by the save thread and read by the drain thread under the mByteBuffer lock.
         */
        private volatile boolean IsSaveing = false;
        private BufferedOutputStream outputStream;             
        private MediaFormat mEncodedFormat; 
        /**
         * Holds the first codec-config packet seen; later config packets are not copied.
         */
        private ByteBuffer firstFrame = null;
        /**
         * Oldest packet first. The drain thread appends at the end, and the save thread removes
         * from the front.
         */
        private ArrayList<ByteBuffInfo> mByteBuffer = new ArrayList<ByteBuffInfo>();
        private String mOutFilePath = "";
        private Surface mEncoderSurface;
        private int FRAME_RATE = 30;
        /**
         * With FRAME_RATE 30, the list holds at most (15+1)*30 = 480 packets, and a save keeps at
         * most 15*30 = 450 frames of span.
         */
        private int TIME_LENGTH = 15;  //15秒视频
        private String TAG= "AVCEncoder";
        public volatile Boolean isEncode = false;
        private Callback saveCallBack = null;
        public Boolean isInitScueed = false;
        private Context mContext;
        
        /**
         * One encoded packet copied out of the codec, with its flags, timestamp and length.
         */
        public class ByteBuffInfo {
            public int  mPacketFlags;
            public long mPacketPtsUsec;
            public int  mPacketStart;
            public int  mPacketLength;
            public ByteBuffer mData;
            public void release() {
                mData = null;
            }
        }
        
        /**
         * Null if codec creation or configuration failed.
         */
        public Surface getmEncoderSurface() {
			return mEncoderSurface;
		}
		public AvcEncoder(Context ctx, int width, int height, int bitrate) {
            this.mWidth  = width;    
            this.mHeight = height; 
            this.mContext = ctx;
            File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if(externalDir.exists()) {
            	mOutFilePath = externalDir+"/XKXResource/XKXVideo";
            } else
            	mOutFilePath = "/sdcard/XKXResource/XKXVideo";
            try {   
                mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);    
            } catch (IOException e) {    
            	// createEncoderByType threw, so mediaCodec and mEncoderSurface stay null.
            	if (mediaCodec != null) mediaCodec.release();
                return;   
            }
            try {
	            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
	            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);   
	            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);   
	            // Input comes from the surface created below, not from byte buffers.
	            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,   
	                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);   
	            // A key frame every second bounds how much the save thread must drop to reach one.
	            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);  
	            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	            // MediaCodec requires the input surface to be created after configure and before
	            // start.
	            mEncoderSurface = mediaCodec.createInputSurface();
	            mediaCodec.start();
            }
            catch (RuntimeException e) {
            	mediaCodec.release();
            	mediaCodec = null;
            	e.printStackTrace();
            }
        }   
        
        public void setSaveCallBack(Callback cb) {
        	saveCallBack = cb;
        }
        
        /**
         * Any exception, including one from a codec that was never created, is printed and
         * swallowed. In that case the buffers are not cleared.
         */
        public void close(){
            try {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
                mByteBuffer.clear();
                firstFrame = null;
            } catch (Exception e){ 
                e.printStackTrace();
            }
        }
        
        /**
         * The drain thread sees this on its next loop check and exits; the codec keeps running.
         */
        public void stopEncoder() {
        	this.isEncode = false;
        }
        
        public void strartEncoder() {
        	this.isEncode = true;
        	new Thread()
            {
                @Override
                public void run()
                {
                    MediaCodec.BufferInfo m_BufferInfo = new MediaCodec.BufferInfo();
                    // A timeout of 0 makes every dequeue return at once, so the loop polls without
                    // waiting.
                    int index = mediaCodec.dequeueOutputBuffer(m_BufferInfo, 0);
                    while(isEncode) {
                        if(index >= 0) {
                            ByteBuffer outPutByteBuffer = mediaCodec.getOutputBuffer(index);
                            // Config data is stored apart and its size set to 0, so it never
                            // enters the frame list.
                            if((m_BufferInfo.flags&MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                if(firstFrame == null) {
                                	firstFrame = ByteBuffer.allocate(m_BufferInfo.size);
                                	outPutByteBuffer.get(firstFrame.array(),0,m_BufferInfo.size);
                                }
                                m_BufferInfo.size = 0;
                            }
                            if(m_BufferInfo.size != 0) {
                            	ByteBuffInfo byteInfo = new ByteBuffInfo();
                            	byteInfo.mData = ByteBuffer.allocate(m_BufferInfo.size);
                            	outPutByteBuffer.get(byteInfo.mData.array());
                            	byteInfo.mPacketFlags  = m_BufferInfo.flags;
                            	byteInfo.mPacketPtsUsec = m_BufferInfo.presentationTimeUs;
                            	byteInfo.mPacketLength = m_BufferInfo.size;
                            	// While a save runs, new packets are discarded so the save
                            	// thread's list is not changed. The check and the change hold the
                            	// list's lock, which the save thread takes to raise the flag.
                            	synchronized (mByteBuffer) {
                            		if (false == IsSaveing) {
                            			mByteBuffer.add(byteInfo);
				                    	// Example: adding the 481st packet removes the oldest,
				                    	// keeping the list at 480.
				                    	if(mByteBuffer.size() > (TIME_LENGTH+1) * FRAME_RATE) {
				                    		mByteBuffer.remove(0);
				                    	}
                            		} else
                            			Log.e("LAG","丢帧了！");
                            	}
                            }
                            // Done only after the copy above, since the buffer goes back to the
                            // codec.
                            mediaCodec.releaseOutputBuffer(index,false);
                            index = mediaCodec.dequeueOutputBuffer(m_BufferInfo, 0);
                        }
                        else {
                        	try{
                                index = mediaCodec.dequeueOutputBuffer(m_BufferInfo, 0);
                                // Only a format change reported here is recorded; the muxer reads
                                // the codec's format itself.
                                if(index==MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                                	mEncodedFormat = mediaCodec.getOutputFormat();
                                }
                            }catch(Exception e){
                                Log.e("TAG",e.toString());
                            }
                        }
                    }
                }    
            }.start();
        }
        
        public boolean MediaMuxerMp4(String fileKey){
        	boolean status = false;
        	// Needs at least 3*30 = 90 buffered packets. True only means the save thread started;
        	// the file result arrives through the callback.
        	if(mByteBuffer.size() < 3 * FRAME_RATE) {
        		Log.d("info", "保存视频必须大于3秒");
        		return false;
        	}
        	else {
        		new Thread(){
        			int result = 0;
	                @SuppressLint("NewApi")
					@Override
	                public void run(){
	                	// Once this is set, the drain thread's next locked check stops appending.
	                	synchronized (mByteBuffer) {
	                		IsSaveing = true;
	                	}
	                	String pathString = CommonFunction.getVideoSavePath();
	                	File videoPathFile = new File(pathString);
	                	// With no save directory there is no file; the callback gets result 1.
	                	if(!videoPathFile.exists()){
	                		Log.d("error", "保存路径不存在");
	                		IsSaveing = false;
	                		if(null != saveCallBack) {
	                			saveCallBack.fileSaveComplete(1, pathString, "");
	                		}
	                	}
	                	else {
	                		long currentTime = System.currentTimeMillis();
		                	// The name is the local time down to milliseconds, plus ".mp4".
		                	SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");   
		        			Date   date   =   new   Date(currentTime);   
		        			String mSaveTime=formatter.format(date);
		        			
		                	String filename = mSaveTime + ".mp4";
		                    File mOutputFile = new File(videoPathFile.getAbsolutePath(), filename);
			                MediaMuxer muxer = null;
			                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			                int mFrameIndex = 0;
							try {
								
								muxer = new MediaMuxer(mOutputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
								// The track uses the codec's current output format, which carries
								// the codec-specific data.
								int videoTrack = muxer.addTrack(mediaCodec.getOutputFormat());
								 
							    muxer.start();
							     	
							    long startTimeUs = 0;
							    /**I frame need save */
							    do {
							    	ByteBuffInfo tmpInfo = mByteBuffer.get(0);
								    // Leading packets that are not key frames are dropped, so the
								    // file starts on one.
								    if((tmpInfo.mPacketFlags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
								    		tmpInfo.release();
							    			mByteBuffer.remove(0);
								    }
								    else {
								    	// Span in whole seconds times 30. Example: key frame at 0
								    	// and last packet at 16,400,000 µs gives 16*30 = 480 >
								    	// 450, so it is dropped; the next key frame about a second
								    	// later gives 15*30 = 450, which stops trimming.
								    	int sce = (int)(mByteBuffer.get(mByteBuffer.size() - 1)
								    			 .mPacketPtsUsec - tmpInfo.mPacketPtsUsec) / 1000000 * FRAME_RATE;
								    	if(sce > TIME_LENGTH * FRAME_RATE) {
								    		tmpInfo.release();
							    			mByteBuffer.remove(0);
								    	}
								    	else
								    		break;
								    }
							    } while(mByteBuffer.size() > 0);
							    /**Now save mByteBuffer info to file*/ 
							   	do {
							   		// If trimming emptied the list, this get throws and the catch
							   		// reports result 2.
							   		ByteBuffInfo tmpInfo = mByteBuffer.get(0);
							   		info.size = tmpInfo.mPacketLength;
							   		if(0 == startTimeUs) {
							   			startTimeUs = tmpInfo.mPacketPtsUsec;
							   		}
								   	int print = ((int)(tmpInfo.mPacketPtsUsec - startTimeUs)/1000000) *FRAME_RATE;
								   	ByteBuffer buf = ByteBuffer.allocateDirect(tmpInfo.mPacketLength);
								   	tmpInfo.mData.get(buf.array(),0, tmpInfo.mPacketLength);
								    info.flags = tmpInfo.mPacketFlags;
								    // Timestamps are rebased to the first written packet. Example:
								    // 5,000,000 becomes 0, and 5,033,333 becomes 33,333.
								    info.presentationTimeUs = tmpInfo.mPacketPtsUsec - startTimeUs;
								    info.offset = 0;
								    muxer.writeSampleData(videoTrack, buf, info);
								    mFrameIndex++;
								    tmpInfo.release();
								    // A successful save empties the list, so another 90 packets
								    // must buffer before the next save.
								    mByteBuffer.remove(0);
							   	}
							   	while(mByteBuffer.size() > 0);
							   	// Result 0 means written and 2 means an exception (1 is a missing
							   	// directory, above). The callback gets the result either way.
							   	result = 0;
							} 
							catch (Exception e) {
								e.printStackTrace();
								result = 2;
							} 
							// Runs for both results; its errors are printed and do not change the
							// result.
							if (muxer != null) {
								try {
									muxer.stop();
									muxer.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if(null != saveCallBack) {
								saveCallBack.fileSaveComplete(result, mOutputFile.getPath(), mSaveTime);
							}
							// Cleared after the callback, so buffering resumes only once the
							// callback returns.
							IsSaveing = false;
	                	}
	                }
        		}.start();     
        		status = true;
        	}
			return status;
        }       
        
		public boolean EncoderMp4(String fileKey){
	      return MediaMuxerMp4(fileKey);
		}
		
		/**
		 * Called on the save thread. saveTime is empty when result is 1.
		 */
		public interface Callback {
			void fileSaveComplete(int result, String filePath, String saveTime);
		}
}
