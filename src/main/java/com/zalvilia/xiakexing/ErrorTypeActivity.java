/*
 * Shows a list of violation sub-items for a city and hands the one the user taps back to the
 * caller. onCreate binds the views, then initView reads the city from the "param1" extra and
 * attaches an adapter built over mData. infringetypeUrl then fetches the items for that city and
 * passes them to the adapter. A tap takes the item at that position in mData, puts it in the
 * result Intent under "errorType" with RESULT_OK, and finishes, so the caller only receives it if
 * it started this screen for a result.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.adapter.ErrorTypeAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.entity.uploadItem;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违法小项选择
 */
public class ErrorTypeActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.activity_error_type)
    LinearLayout activityErrorType;

    private List<uploadItem> mData = new ArrayList<>();
    private ErrorTypeAdapter mErrorTypeAdapter;
    /**
     * Stays empty until initView copies the "param1" extra into it, and it becomes null if that
     * extra is absent. It goes as is into the request URL.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_error_type);
        ButterKnife.inject(this);
        initView();
        // Must run after initView, because the request URL is built from city and the response is
        // written into mErrorTypeAdapter, and both are set there. The flag is passed on as
        // MyCallback's third argument.
        infringetypeUrl(true);
    }

    private void initView() {
        city = getIntent().getStringExtra("param1");
        tvTitle.setText("违法小项");
        mErrorTypeAdapter=new ErrorTypeAdapter(this,mData);
        listview.setAdapter(mErrorTypeAdapter);

        listview.setOnItemClickListener(mOnItemClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Indexes mData by the tapped row's position. The whole uploadItem goes into the
            // Intent as an extra, so its type must be one putExtra accepts, that is Serializable
            // or Parcelable.
            uploadItem item = mData.get(position);
            Intent mIntent = new Intent();
            mIntent.putExtra("errorType", item);
            // 设置结果，并进行传送
            ErrorTypeActivity.this.setResult(RESULT_OK, mIntent);
            finish();
        }
    };

    private void infringetypeUrl(boolean isshowdialog) {

        MyCallback.Myback errorTypeCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("infringetypeUrl"+jsonObject);
                if (jsonObject != null) {
                    try {
                        // Only an errcode whose string form is exactly "200" counts as success.
                        // Any other code leaves the list as it was. A missing key also leaves it
                        // unchanged, because get throws JSONException and the catch below takes
                        // it.
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            String data = jsonObject.getString("data");
                            Gson mgson = new Gson();
                            // The data field holds a JSON array in string form. The TypeToken is
                            // needed because List<uploadItem> loses its element type at runtime,
                            // and without it Gson could not build uploadItem objects.
                            List<uploadItem> list = mgson.fromJson(data, new TypeToken<List<uploadItem>>() {}.getType());
                            mErrorTypeAdapter.setData(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String url = IURL.getInstance().infringetypeUrl(city);
        IURL.getInstance().GetData(this, url, new MyCallback(this, errorTypeCallBack, isshowdialog));
    }
}
