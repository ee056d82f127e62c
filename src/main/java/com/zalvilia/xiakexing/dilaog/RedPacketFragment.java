/*
 * Shows a red packet dialog for a RedpacketBean passed in through arguments, and lets the user
 * grab the packet. onCreate restores the bean, and onCreateView inflates the layout and injects
 * the views before initView fills in the count and starts the button's flicker. A tap on the
 * separate button posts a rob request built from the bean's fields. On success the returned amount
 * is written into the bean, which is then handed to RedPacketDetailsActivity. Any other server
 * code shows errmsg as a toast, and both outcomes dismiss the dialog.
 */
package com.zalvilia.xiakexing.dilaog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RedPacketDetailsActivity;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.utils.SPUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketFragment extends BaseDialogFragment {
    @InjectView(R.id.iv_open_bg)
    ImageView ivOpenBg;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.count_people)
    TextView countPeople;
    @InjectView(R.id.going_out)
    TextView goingOut;
    @InjectView(R.id.separate_btn)
    ImageView separateBtn;
    private Handler mHandler = new Handler();
    private String mParam1;
    private String mParam2;
    private RedpacketBean mRedpacketBean;

    /**
     * param1 is read back in onCreate and cast to RedpacketBean, so callers must pass a
     * RedpacketBean here or the cast fails.
     */
    public static RedPacketFragment newInstance(Serializable param1, String param2) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRedpacketBean stays null, and initView would then fail on
        // getXunijine, so the fragment must be created through newInstance.
        if (getArguments() != null) {
            mRedpacketBean = (RedpacketBean) getArguments().getSerializable("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.red_packet_dialogs, container, false);
        // Injection has to come before initView, because initView reads countPeople and
        // separateBtn.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        //初始化各种组件
        countPeople.setText("已抢侠客令" + mRedpacketBean.getXunijine() + "枚");
        // For example, a getXunijine of 5 produces the text 已抢侠客令5枚 above this call.
        setFlickerAnimation(separateBtn);
    }

    /**
     * 抢红包操作
     */
    private void getRedpacket() {
        // Only errcode "200" counts as success. A missing errcode, errmsg or data key throws
        // JSONException, which is only printed, and a null response does nothing, so in both cases
        // the dialog stays open.
        MyCallback.Myback robCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("getRedpacket=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        String errcode = jsonObject.get("errcode").toString();
                        String errmsg = jsonObject.get("errmsg").toString();
                        if (errcode.equals("200")) {
                            // The bean's jine is replaced with the server's data value before the
                            // bean goes to the details screen, so that screen shows the amount
                            // actually received.
                            mRedpacketBean.setJine(jsonObject.getInt("data"));
                            Intent mIntent = new Intent(getActivity(), RedPacketDetailsActivity.class);
                            mIntent.putExtra("param1", mRedpacketBean);
                            startActivity(mIntent);
                            dismiss();
                        } else {
                            T.showShort(getActivity(), errmsg);
                            dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Every value is sent as a string through "" + concatenation, and state is always "1". The
        // jine sent here is the bean's value before any response overwrites it.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + mRedpacketBean.getType());
        map.put("nid", "" + mRedpacketBean.getNid());
        map.put("pid", "" + mRedpacketBean.getId());
        map.put("jine", "" + mRedpacketBean.getJine());
        map.put("state", "1");
        map.put("renshudizeng", "" + mRedpacketBean.getRenshudizeng());
        map.put("jinedizeng", "" + mRedpacketBean.getJinedizeng());
        // The auth token comes from shared preferences, with "" as the default when none is
        // stored.
        String url = IURL.getInstance().robRedpacket(SPUtils.get(getActivity(), "auth_token", "").toString());
        IURL.getInstance().POSTData(getActivity(), url, map,
                new MyCallback(getActivity(), robCallBack, true));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.separate_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.separate_btn:
                getRedpacket();
                break;
        }
    }

    private void setFlickerAnimation(ImageView imageView) {
        // The alpha runs from 1 to 0 over 400 ms and then reverses, so one full fade-out-and-back
        // cycle takes 800 ms and repeats without end. Because it is attached with setAnimation, it
        // begins on the view's first drawn frame.
        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(animation);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending callbacks or messages on mHandler so none run after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
