/*
 * Shows a notice in a WebView, picking its title and page address from three intent extras, and
 * offers sharing of the public notice link through a custom dialog. onCreate builds the shared url
 * field and loads it. The share icon opens ShareDialog, whose clicks reach shareListener; that
 * listener hands a ShareAction to the Umeng SDK and reports the outcome as toasts through
 * umShareListener. readMsg sends a mark-as-read request and reuses the same url field. initView is
 * a fuller WebView setup that renders a string as HTML and drives the progress bar.
 */
package com.zalvilia.xiakexing.main;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.dilaog.ShareDialog;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/*
权威详情
 */
public class AuthorityDetailsActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.activity_authority_details)
    LinearLayout activityAuthorityDetails;

    /**
     * Set by initView and read again in onPageFinished to turn image loading back on.
     */
    private WebSettings settings;
    private String noticeId;
    private String loadUrl;

    @InjectView(R.id.id_iv_share)
    ImageView share;
    private ShareDialog shareDialog;

    /**
     * Shared between onCreate, which loads it, and readMsg, which overwrites it with the
     * read-request address.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_authority_details);
        ButterKnife.inject(this);
        // param2 carries the notice id that each address built here appends after notice?id=.
        noticeId = getIntent().getStringExtra("param2");
        L.i("padid="+noticeId);
        // param1 selects the urgent variant, whose address also carries the stored uid. With no
        // extra it defaults to false, and the authority variant is used.
        boolean issolve = getIntent().getBooleanExtra("param1", false);
        L.i("loadUrl="+loadUrl);
        if(issolve){
            tvTitle.setText("紧急详情");

            // With notice id 7 and stored uid 42, the address ends in notice?id=7&uid=42.
            String uid = SPUtils.get(this,"uid","").toString();
             url =IURL.getInstance().getURL() + "notice?id="+noticeId+"&uid="+uid;
        }else {
            tvTitle.setText("权威详情");
             url =IURL.getInstance().getURL() + "notice?id="+noticeId;
        }

        // param3 is checked last, so when it is true it overrides both the title and the address
        // chosen above and drops any uid.
        boolean isPrompt = getIntent().getBooleanExtra("param3", false);
        if(isPrompt){

            tvTitle.setText("小侠提示");
            url = IURL.getInstance().getURL() + "notice?id=" + noticeId;
        }
        //WebView加载web资源
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        share.setOnClickListener(listener);
    }

    /**
     * 标记已读
     */
    public void readMsg() {
        MyCallback.Myback readMsgCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("readMsg="+jsonObject);
                if (jsonObject != null) {
                    try {
                        // A response without errcode throws JSONException, which is printed and
                        // swallowed. A null response skips parsing entirely.
                        String code = jsonObject.get("errcode").toString();
                        if (code.equals("200")){
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The read request is keyed by the stored auth_token together with the notice id, not by
        // the uid.
        String token = SPUtils.get(this, "auth_token", "").toString();
        url = IURL.getInstance().readMsg(token,noticeId );
        IURL.getInstance().GetData(this, url, new MyCallback(this,readMsgCallBack,false));
    }

    /**
     * 初始化WebView
     */
    private void initView(String loadurl) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // From KitKat on, the view renders with a hardware layer and loads images at once. On
        // older versions it uses a software layer and defers images until onPageFinished turns
        // them back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置WebView硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);//支持DOM API

        settings.setSaveFormData(true);//保存表单数据
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式

        //设置 WebView 的横向滚动条的显示与隐藏
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        //设置 WebView 的边缘类型，默认的话就是会有发光的效果，我们可以去掉这种效果：
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //设置 ScrollBar 在滚动的时候在 WebView 内容里显示，还是覆盖在内容上，也可以是里面或外面：
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


        // 请求焦点
        webView.requestFocus();
        // The argument is rendered as an HTML document with no base URL; it is not fetched as an
        // address.
        webView.loadDataWithBaseURL(null, loadurl, "text/html", "utf-8", null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The tapped link's URL string is passed as HTML data into this same view.
                // Returning true stops the WebView from navigating to it on its own.
                view.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完毕后取消图层类型，并开启图片加载
               webView.setLayerType(View.LAYER_TYPE_NONE,null);
                progressBar.setVisibility(View.GONE);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below 100 the bar is shown again if it was hidden and set
                // to the value, so 40 sets the bar's progress to 40.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * 设置返回键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the WebView's history first. Only when there is no earlier page does
        // the key go to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the back arrow by the view injector; it closes the screen even when the WebView has
     * history.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /*
     弹出分享
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //弹出自定义的dialog
            shareDialog = new ShareDialog(AuthorityDetailsActivity.this, R.style.Dialog, shareListener);
            shareDialog.create();
            shareDialog.show();
        }
    };
    /*
         分享点击事件
         */
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //分享公开链接，不带用户uid
            final UMWeb web = new UMWeb(IURL.getInstance().getURL() + "notice?id=" + noticeId);
            //标题
            web.setTitle("");
            //内容
            web.setDescription("");
            // The QQ row maps to QZONE and the WeChat row to WEIXIN_CIRCLE, and the dialog is
            // dismissed before each share starts. Any other id leaves the dialog open and shares
            // nothing.
            switch (v.getId()) {
                case R.id.id_layout_share_qq:
                    shareDialog.dismiss();
                    new ShareAction(AuthorityDetailsActivity.this).withMedia(web)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.id_layout_share_wx:
                    shareDialog.dismiss();
                    new ShareAction(AuthorityDetailsActivity.this).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .share();
                    break;
            }
        }
    };
    /*
       分享结果回调
        */
    UMShareListener umShareListener = new UMShareListener()

    {
        // Attached to both ShareAction calls; the SDK reports each outcome here, and each outcome
        // except start is shown as a long toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("TAG", "TAG");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(AuthorityDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is appended directly after the fixed prefix.
            Toast.makeText(AuthorityDetailsActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(AuthorityDetailsActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
