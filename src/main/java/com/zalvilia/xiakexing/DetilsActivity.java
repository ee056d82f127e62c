/*
 * Shows one post passed in the launch intent as PresentData under "object", along with a "type"
 * extra, and lets the user like it, comment on it and share it. onCreate binds the views and fills
 * them from the post through filldata, which also requests the first comment page. Scrolling to
 * the bottom loads further pages. Requests go through IURL.POSTData and answer in
 * MyCallback.Myback handlers, which update refreshList, the shared page/totalPage/isRequest state
 * and the counts kept in mPresentData. Leaving by the back arrow or back key returns the updated
 * comment and like counts as the activity result.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.adapter.DetailCommentAdapter;
import com.zalvilia.xiakexing.adapter.ImageDisplayAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.StringUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.ShareDialog;
import com.zalvilia.xiakexing.entity.DetilsComment;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.view.MyListView;
import com.zalvilia.xiakexing.view.SmartScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侠客详情
 */
public class DetilsActivity extends BaseActivity {

	/**
	 * Filled by ButterKnife.inject in onCreate; these fields stay package-private because
	 * DetilsActivity$$ViewInjector assigns them directly.
	 */
	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView mTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;
	@InjectView(R.id.member_avatar)
	RoundedImageView memberAvatar;
	@InjectView(R.id.member_nickname)
	TextView memberNickname;
	@InjectView(R.id.member_location)
	TextView memberLocation;
	@InjectView(R.id.offer_publish_time)
	TextView offerPublishTime;
	@InjectView(R.id.layout)
	LinearLayout layout;
	@InjectView(R.id.offer_content)
	TextView offerContent;
	@InjectView(R.id.my_gridView)
	ImageView myGridView;

	@InjectView(R.id.my_listview)
	MyListView myListview;
	@InjectView(R.id.send)
	TextView send;
	@InjectView(R.id.edit_mess)
	EditText editMess;
	@InjectView(R.id.cardView)
	CardView cardView;
	@InjectView(R.id.offer_like_count)
	TextView offerLikeCount;
	@InjectView(R.id.comment_leng)
	TextView commentLeng;
	@InjectView(R.id.id_tv_textView)
	TextView idTvTextView;
	@InjectView(R.id.tv_details)
	TextView tvDetails;
	@InjectView(R.id.forward_text)
	TextView forwardText;
	@InjectView(R.id.web_view)
	WebView webView;
	@InjectView(R.id.scrollView)
	SmartScrollView scrollView;
	@InjectView(R.id.bofang_iamge)
	ImageView bofangIamge;
	@InjectView(R.id.jiecao_Player)
	JCVideoPlayerStandard jiecaoPlayer;

	/**
	 * Adapter over refreshList; any change to that list needs notifyDataSetChanged to appear.
	 */
	private DetailCommentAdapter mCommenAdapter;


	/**
	 * Text of the latest send tap; sendCommenCallBack reads it again to build the local comment
	 * row.
	 */
	private String value;
	private PresentPlan.PresentData mPresentData;
	private List<String> mlist = new ArrayList<>();
	/**
	 * Comments per page, passed with page to getevaluate.
	 */
	private int pagenum = 5;
	/**
	 * 1-based comment page last requested; it is incremented before each scroll-triggered load.
	 */
	private int page = 1;
	/**
	 * Set from total_page in every successful comment response.
	 */
	private int totalPage = 1;
	private List<DetilsComment> refreshList;

	/**
	 * Set before a scroll load and cleared when commenCallBack runs, so repeated bottom events do
	 * not start overlapping loads.
	 */
	private boolean isRequest = false;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTiteActionBars();
		// The content view must be set before ButterKnife.inject, which looks the views up in it.
		setContentView(R.layout.activity_suggest_detils);
		ButterKnife.inject(this);

		myListview.setFocusable(false);
		type = getIntent().getStringExtra("type");
		// The post must be read before filldata, which dereferences mPresentData throughout.
		mPresentData = (PresentPlan.PresentData) getIntent().getSerializableExtra("object");
		mTitle.setText("详情");
		filldata();
		// shareClickListener is a field initializer, so it already exists when the dialog is built
		// here.
		shareDialog = new ShareDialog(this, R.style.Dialog, shareClickListener);
		shareDialog.create();
		refreshList = new ArrayList<DetilsComment>();
		mCommenAdapter = new DetailCommentAdapter(this, refreshList);
		myListview.setAdapter(mCommenAdapter);
		scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
			@Override
			public void onScrolledToBottom() {
				Log.i("TAG", "TAG");
				if (!isRequest) {
					// totalPage holds total_page from the last response and page is 1-based. With
					// total_page 3, loads are allowed while page is 1, 2 or 3, and each one asks
					// for page + 1.
					if (page <= totalPage) {
						isRequest = true;
						page++;
						getComment();
					}
				}
			}

			@Override
			public void onScrolledToTop() {
				Log.i("TAG", "TAG");
			}
		});

	}

	public void filldata() {
		setRoundRectShapeViewBackground(ivBack);
		ImageDisplayAdapter mAdapter = new ImageDisplayAdapter(this, mPresentData.getOffer_imgs());
		mAdapter.setimageviewpading(20, 1);
		// Posts flagged ismainEnter carry content that is loaded into the web view, and the plain
		// text view is hidden; other posts show the content as text.
		if (mPresentData.ismainEnter()) {
			webView.setVisibility(View.VISIBLE);
			offerContent.setVisibility(View.GONE);
			Constant.loadWebView(webView, mPresentData.getOffer_content());
		} else {
			offerContent.setText(mPresentData.getOffer_content());
		}
		offerPublishTime.setText(mPresentData.getOffer_publish_time());

		memberLocation.setText(mPresentData.getMember_location());
		memberNickname.setText(mPresentData.getMember_nickname());
		// Adding "" turns the number into text; setText with an int would be taken as a string
		// resource id.
		offerLikeCount.setText(mPresentData.getOffer_like_count() + "");
		commentLeng.setText("评论(" + mPresentData.getOffer_comment_count() + ")");
		ImageLoaderUtils.display(this, memberAvatar, mPresentData.getMember_avatar());
		// First request, while page is still 1, so commenCallBack replaces the list instead of
		// appending.
		getComment();

		ImageLoaderUtils.display(this, myGridView, mPresentData.getOffer_imgs().get(0));
		// Type "1" means a video post: the player is shown with the first image as its thumbnail
		// and the still image is hidden. Any other type shows only the first image.
		if ("1".equals(type)) {
			bofangIamge.setVisibility(View.GONE);
			jiecaoPlayer.setVisibility(View.VISIBLE);
			myGridView.setVisibility(View.GONE);
			jiecaoPlayer.setUp(mPresentData.getOffer_video(), mPresentData.getOffer_content());
			Glide.with(this).load(mPresentData.getOffer_imgs().get(0)).into(jiecaoPlayer.thumbImageView);

		} else {
			bofangIamge.setVisibility(View.GONE);
			jiecaoPlayer.setVisibility(View.GONE);
			myGridView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Handles both the first load and scroll loads. With page 1 the list is cleared first; with
	 * page 2 or higher the new rows are appended after those already shown.
	 */
	MyCallback.Myback commenCallBack = new MyCallback.Myback() {
		@Override
		public void execute(JSONObject response) {
			isRequest = false;
			L.i("response=" + response);
			try {
				if (response != null) {
					if (response.getInt("errcode") == 200) {

						String strdata = response.getJSONObject("data").getString("data_list");
						// Refreshing totalPage here lets the bottom-scroll check see the server's
						// current page count.
						totalPage = response.getJSONObject("data").getInt("total_page");
						Gson mgson = new Gson();
						List<DetilsComment> list = mgson.fromJson(strdata, new TypeToken<List<DetilsComment>>() {
						}.getType());

						if (page == 1) {
							refreshList.clear();
						}
						refreshList.addAll(list);
						mCommenAdapter.notifyDataSetChanged();
					} else {
						String strErrmsg = response.getString("errmsg");
						showTost(strErrmsg);
					}
				}
			} catch (JSONException e) {
			}

		}
	};

	/**
	 * Sends the post id in the body and the page size and current page in the URL, so callers must
	 * set page before calling.
	 */
	public void getComment() {
		HashMap<String, String> map = new HashMap<>();
		map.put("post_id", mPresentData.getOffer_id());
		String url = IURL.getInstance().getevaluate(pagenum, page);
		IURL.getInstance().POSTData(this, url, map, new MyCallback(this, commenCallBack, true));
	}

	/**
	 * Reports a completed share to the server.
	 */
	private void shareValue() {
		String url = IURL.getInstance().share(mPresentData.getOffer_id());
		HashMap<String, String> map = new HashMap<>();
		IURL.getInstance().POSTData(this, url, map, new MyCallback(this, new MyCallback.Myback() {
			@Override
			public void execute(JSONObject jsonObject) {
				if (jsonObject == null) {
					return;
				}
				try {
					int code = jsonObject.getInt("errcode");
					String msg = jsonObject.getString("errmsg");
					// data must be present as an int; otherwise the JSONException skips both
					// toasts.
					jsonObject.getInt("data");

					if (code == 200) {
						Toast.makeText(DetilsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DetilsActivity.this, "分享失败," + msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, true));
	}


	@Override
	@OnClick({R.id.iv_back, R.id.offer_like_count, R.id.forward_text, R.id.send})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				getBackData();
				break;
			case R.id.offer_like_count:
				// Liking and commenting need a logged-in user; otherwise only the login dialog is
				// shown.
				if (Constant.isLogin(DetilsActivity.this)) {
					addlike(mPresentData.getOffer_id());
				} else {
					DialogUtiles.showLoginDialog(DetilsActivity.this, null);
				}


				break;
			case R.id.forward_text:
				shareDialog.show();
				break;
			case R.id.send:
				if (Constant.isLogin(DetilsActivity.this)) {
					value = getTextMessage(editMess);
					// Empty text sends nothing.
					if (!value.isEmpty()) {
						sendComment(value);
					}
				} else {
					DialogUtiles.showLoginDialog(DetilsActivity.this, null);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the counts, possibly changed by likes or comments on this screen, under
	 * COMMENT_COUNT and LIKE_COUNT with RESULT_OK, then closes.
	 */
	public void getBackData() {
		Intent mIntent = new Intent();
		mIntent.putExtra(COMMENT_COUNT, mPresentData.getOffer_comment_count());
		mIntent.putExtra(LIKE_COUNT, mPresentData.getOffer_like_count());
		setResult(RESULT_OK, mIntent);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back-key event is taken here, so the back key returns the same result as
		// the arrow; repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			getBackData();

			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	//---------------------------------------------分享----------
	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		// Only a successful share is reported to the server; errors and cancels do nothing.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			shareValue();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			// 取消
		}
	};
	ShareDialog shareDialog;
	/**
	 * Builds the web media from the first image, falling back to a drawable when that URL is
	 * empty, and from the content text. The QQ row shares to QZONE and the WeChat row to
	 * WEIXIN_CIRCLE; any other id dismisses the dialog without sharing.
	 */
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			shareDialog.dismiss();
			String imageUrl = mPresentData.getOffer_imgs().get(0);
			UMImage mImg;
			if (!"".equals(imageUrl)) {
				mImg = new UMImage(DetilsActivity.this, imageUrl);
			} else {
				mImg = new UMImage(DetilsActivity.this, R.drawable.about_personal);
			}
			UMWeb web = new UMWeb("http://share.example/s");
			web.setTitle(offerContent.getText().toString());//标题
			web.setDescription("");//描述
			web.setThumb(mImg);
			switch (v.getId()) {
				// QQ
				case R.id.id_layout_share_qq:
					new ShareAction(DetilsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
							.setCallback(shareListener).share();
					break;
				// 微信朋友圈
				case R.id.id_layout_share_wx:
					new ShareAction(DetilsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(shareListener).share();
					break;
			}
		}

	};

	/**
	 * Sends type "0" with the post id as target_id; the stored auth_token, empty when absent, goes
	 * into the URL.
	 */
	public void addlike(String id) {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", "0");
		map.put("target_id", id);
		L.i("map=" + map.toString());
		String token = SPUtils.get(DetilsActivity.this, "auth_token", "").toString();
		String url = IURL.getInstance().addlikeUrl(token);
		IURL.getInstance().POSTData(this, url, map, new MyCallback(this, addlikeCallBack, true));
	}

	MyCallback.Myback addlikeCallBack = new MyCallback.Myback() {
		@Override
		public void execute(JSONObject response) {
			L.i("addlike=" + response);
			// On errcode 200 the local like count goes up by one and is shown; errmsg is toasted
			// for any parsed reply, success included.
			if (response != null) {
				try {
					if (response.getInt("errcode") == 200) {
						mPresentData.setOffer_like_count(mPresentData.getOffer_like_count() + 1);

						offerLikeCount.setText(mPresentData.getOffer_like_count() + "");
					}
					String strErrmsg = response.getString("errmsg");
					T.showShort(DetilsActivity.this, strErrmsg);
				} catch (JSONException e) {
				}
			}
		}
	};


	/**
	 * Result-extra keys read by whoever started this activity for a result.
	 */
	public static final String COMMENT_COUNT = "comment_count";
	public static final String LIKE_COUNT = "like_count";

	/**
	 * The token comes from shared preferences, as in addlike; the reply is handled by
	 * sendCommenCallBack.
	 */
	public void sendComment(String mCommentValue) {
		HashMap<String, String> map = new HashMap<>();
		map.put("post_id", mPresentData.getOffer_id());
		map.put("message", mCommentValue);

		String token = SPUtils.get(DetilsActivity.this, "auth_token", "").toString();
		String url = IURL.getInstance().sendEvaluate(token);
		IURL.getInstance().POSTData(this, url, map, new MyCallback(this, sendCommenCallBack, true));
	}

	MyCallback.Myback sendCommenCallBack = new MyCallback.Myback() {
		@Override
		public void execute(JSONObject response) {
			// Only errcode 200 adds the entry, otherwise errmsg is shown. The entry is built from
			// the field value, which is the text of the latest send tap.
			if (response == null || response.optInt("errcode") != 200) {
				if (response != null) {
					showTost(response.optString("errmsg"));
				}
				return;
			}
			DetilsComment commen = new DetilsComment();
			commen.setComment_message(value);
			commen.setMember_nickname((String) SPUtils.get(DetilsActivity.this, "member_nickname", ""));
			// The new row gets a time from the device clock, not from the server.
			commen.setTime(StringUtils.getDate());
			commen.setBoolean(false);
			// While later pages remain, the last row is dropped: it moves on to the next page.
			refreshList.add(0, commen);
			if (page < totalPage) {
				refreshList.remove(refreshList.size() - 1);
			}
			// The incremented count is also what getBackData returns to the caller.
			mPresentData.setOffer_comment_count(mPresentData.getOffer_comment_count() + 1);
			commentLeng.setText("评论(" + mPresentData.getOffer_comment_count() + ")");
			mCommenAdapter.notifyDataSetChanged();
			// The input is cleared only after a successful send, so failed text stays editable.
			editMess.setText("");
			Toast.makeText(DetilsActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
		}
	};


}
