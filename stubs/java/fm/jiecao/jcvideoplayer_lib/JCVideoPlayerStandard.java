// Replacement for the JieCao video player: a thumbnail over a VideoView; a tap hides the thumbnail and plays the URL.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout {

    public ImageView thumbImageView;
    private final VideoView videoView;
    private String url;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && !videoView.isPlaying()) {
                    thumbImageView.setVisibility(View.GONE);
                    videoView.setVideoPath(url);
                    videoView.start();
                }
            }
        });
    }

    /** url is the video to play; the remaining arguments (the title) are not shown by this player. */
    public boolean setUp(String url, Object... objects) {
        this.url = url;
        videoView.stopPlayback();
        thumbImageView.setVisibility(View.VISIBLE);
        return true;
    }
}
