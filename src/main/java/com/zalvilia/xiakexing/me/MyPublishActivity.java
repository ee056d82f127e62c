/*
 * Shows the user's published items in a list that can be pulled to refresh and pushed to load
 * further pages. onCreate binds the views, attaches the refresh listener, then requests page 1
 * with a progress dialog; pulls and pushes send their requests without one. Each reply goes to one
 * callback. That callback either replaces the list and its adapter or appends rows to the shared
 * JSONArray the adapter shows. It chooses by the isRefreshLoad flag, which the listener sets just
 * before each request.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyPresentPlanAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.UIUtils;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发布
 */
public class MyPublishActivity extends BaseActivity {
	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.lvGroup)
	SpringView mSpringView;
	private List<String> mdata = new ArrayList<String>();
	/**
	 * Set by the listener before each request and read when the reply arrives: true means the
	 * reply replaces the list, false means its rows are appended.
	 */
	private boolean isRefreshLoad = true;
	/**
	 * Page last asked for: onRefresh sets it back to 1 and onLoadmore adds 1 before requesting,
	 * e.g. 1, then 2, then 3.
	 */
	private int curpage = 1;
	private int perpage = 8;
	/**
	 * Rows the adapter displays; load-more appends into this same array and then notifies the
	 * adapter.
	 */
	private JSONArray refreshArray = new JSONArray();
	MyPresentPlanAdapter mMyPresentPlanAdapter;
	/**
	 * Set true on errcode 200 and false on a null reply, another errcode or a JSON error.
	 */
	private boolean mHasLoadedOnce;
	private boolean isPrepared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish);
		ButterKnife.inject(this);
		setTiteActionBars();
		tvTitle.setText("我的发布");
		RegisterControlsEvent();
		// Only this first load shows the progress dialog; pulls and pushes pass false.
		getarticlelist(true, 1);
	}

	private void RegisterControlsEvent() {

		mSpringView.setType(SpringView.Type.FOLLOW);
		mSpringView.setListener(mOnFreshListener);
		mSpringView.setHeader(new DefaultHeader(MyPublishActivity.this));
		mSpringView.setFooter(new DefaultFooter(MyPublishActivity.this));

	}

	private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
		@Override
		public void onRefresh() {
			isRefreshLoad = true;
			curpage = 1;
			getarticlelist(false, 1);
		}

		@Override
		public void onLoadmore() {
			isRefreshLoad = false;
			curpage = curpage + 1;
			getarticlelist(false, curpage);
		}
	};

	/**
	 * The curpage parameter shadows the field and is the value that goes into the URL; showdiallog
	 * is passed on to MyCallback.
	 */
	private void getarticlelist(boolean showdiallog, int curpage) {
		MyCallback.Myback PublishListCallBack = new MyCallback.Myback() {
			@Override
			public void execute(JSONObject jsonObject) {
				L.i("my=" + jsonObject);
				// The header or footer is closed before the reply is checked, so the spinner also
				// closes on a null or failed reply.
				mSpringView.onFinishFreshAndLoad();

				if (jsonObject == null) {
					mHasLoadedOnce = false;
				} else {
					try {
						// errcode is compared as text, so both a numeric 200 and the string "200"
						// pass.
						String status = jsonObject.get("errcode").toString();
						L.i("status11=" + status);
						if (status.equals("200")) {
							mHasLoadedOnce = true;
							JSONObject data = jsonObject.getJSONObject("data");
							Integer total = data.getInt("total_page");
							Integer now = data.getInt("current_page");
							L.i("Competitivedata=" + data);

							if (isRefreshLoad) {
								refreshArray = data.getJSONArray("data_list");
								// A refresh builds a new adapter over the new array, and later
								// appends go into this same refreshArray.
								mMyPresentPlanAdapter = new MyPresentPlanAdapter(MyPublishActivity.this, refreshArray);
								listview.setAdapter(mMyPresentPlanAdapter);
							} else {

								// Rows are appended while current_page is not past total_page.
								// Otherwise the no-more-data toast is shown and nothing is added.
								if (now <= total) {
									JSONArray mloadArray = data.getJSONArray("data_list");
									L.i("data2=" + data);
									for (int i = 0; i < mloadArray.length(); i++) {
										refreshArray.put(mloadArray.getJSONObject(i));
										mMyPresentPlanAdapter.notifyDataSetChanged();
									}

								} else {

									Toast.makeText(UIUtils.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();

								}

							}

						} else {
							mHasLoadedOnce = false;
							String errmsg = jsonObject.get("errmsg").toString();
							T.showShort(MyPublishActivity.this, errmsg);
						}
					} catch (JSONException e) {
						// 发生错误
						mHasLoadedOnce = false;
						e.printStackTrace();
					}
				}
			}
		};

		// The stored auth_token (empty when absent), the page size and the page number go into the
		// URL; the body carries only state=0.
		String url = IURL.getInstance().myPublish(SPUtils.get(UIUtils.getContext(), "auth_token", "").toString(), perpage, curpage);
		L.i("pub=" + url);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("state", "0");
		IURL.getInstance().POSTData(UIUtils.getContext(), url, map, new MyCallback(MyPublishActivity.this, PublishListCallBack, showdiallog));
	}

	@Override
	@OnClick({ R.id.iv_back })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
		}
	}
}
