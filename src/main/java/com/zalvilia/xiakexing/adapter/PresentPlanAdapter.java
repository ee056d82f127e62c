/*
 * Shows offer posts from PresentPlan.PresentData items in a RecyclerView built on
 * RecyclerLoadMoreAdapater, which holds the rows in mDataList and calls the Super create and bind
 * hooks. Each bound row fills in the author, text, counts and share fields, then lays out up to
 * three offer images through imageDispaly. When the adapter type is "1", the player replaces the
 * first image slot. Tapping the like count sends a like through addlike for a logged-in user; on
 * success the stored count rises by one and the list redraws. setContxt must be called before any
 * row is created.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.MyWebView;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentPlanAdapter extends RecyclerLoadMoreAdapater<PresentPlan.PresentData> {

    /**
     * Used for inflation, image loading, the login check and the like request; set only by
     * setContxt.
     */
    private Context mContext;
    /**
     * Only the string "1" selects video rows; null or any other value keeps image rows.
     */
    private String type;
    /**
     * When true, each row shows the offer content in webView instead of the plain text view.
     */
    private boolean ismainEnter;

    public void setType(String type) {
        this.type = type;
    }

    public void setContxt(Context context, boolean ismainEnter) {
        mContext = context;
        this.ismainEnter = ismainEnter;
    }

    /**
     * Receives taps on a whole row; while null, ItemViewHolder ignores them.
     */
    public PresentPlanAdapter.OnItemClickListener onItemClickListener;

    /**
     * Inflates with parent so the layout params fit the RecyclerView, with attachToRoot false
     * because the RecyclerView adds the row itself; every viewType gets the same holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_present_plan_layout, parent, false);
        return new PresentPlanAdapter.ItemViewHolder(view);
    }

    public PresentPlan.PresentData getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Holders of any other type pass through untouched, and data is read at the holder's current
     * layout position rather than the position argument.
     */
    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PresentPlanAdapter.ItemViewHolder) {
            PresentPlanAdapter.ItemViewHolder listViewHolder = (PresentPlanAdapter.ItemViewHolder) holder;
            final PresentPlan.PresentData mPresentPlan = mDataList.get(listViewHolder.getLayoutPosition());
            // Counts become strings first, since TextView.setText with an int would treat the
            // number as a string resource id.
            listViewHolder.offerLikeCount.setText(mPresentPlan.getOffer_like_count() + "");
            listViewHolder.offerContent.setText(mPresentPlan.getOffer_content());
            listViewHolder.offerCommentCount.setText(mPresentPlan.getOffer_comment_count() + "");
            listViewHolder.offerPublishTime.setText(mPresentPlan.getOffer_publish_time());
            listViewHolder.memberLocation.setText(mPresentPlan.getMember_location());
            listViewHolder.memberNickname.setText(mPresentPlan.getMember_nickname());
            listViewHolder.shareText.setText(String.valueOf(mPresentPlan.getShare()));
            // Only the true case changes visibility here; ismainEnter is held by the adapter, so
            // all rows take the same branch.
            if (ismainEnter) {
                listViewHolder.offerContent.setVisibility(View.GONE);
                listViewHolder.webView.setVisibility(View.VISIBLE);
                Constant.loadWebView(listViewHolder.webView, mPresentPlan.getOffer_content());
            }
            ImageLoaderUtils.display(mContext, listViewHolder.memberAvatar, mPresentPlan.getMember_avatar());
            // Runs before the video check, so the branch below can hide iamgone over what
            // imageDispaly set.
            imageDispaly(listViewHolder, mPresentPlan.getOffer_imgs());

            // type "1": play the offer video, using the first image as thumbnail
            if (mPresentPlan.getOffer_imgs().size() != 0 && "1".equals(type)) {

                // Example: type "1" with three images shows the player, uses image 0 as its
                // thumbnail and hides iamgone, while iamgtwo and iamgthree keep the state
                // imageDispaly gave them.
                listViewHolder.bofangImage.setVisibility(View.GONE);
                listViewHolder.jiecao_Player.setVisibility(View.VISIBLE);
                listViewHolder.iamgone.setVisibility(View.GONE);

                listViewHolder.jiecao_Player.setUp(mPresentPlan.getOffer_video(), mPresentPlan.getOffer_content());
                // The size check guarantees that get(0) exists for the thumbnail.
                Glide.with(mContext).load(mPresentPlan.getOffer_imgs().get(0)).into(listViewHolder.jiecao_Player.thumbImageView);
            } else {
                listViewHolder.bofangImage.setVisibility(View.GONE);
                listViewHolder.jiecao_Player.setVisibility(View.GONE);
                listViewHolder.iamgone.setVisibility(View.VISIBLE);
            }

            // Each bind replaces the listener, so a recycled holder never keeps an old one.
            listViewHolder.offerLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.isLogin(mContext)) {
                        // Read at tap time, so the like goes to the item this row now shows even
                        // if rows moved after binding.
                        int position = holder.getLayoutPosition();
                        addlike(mDataList.get(position));
                    } else {
                        DialogUtiles.showLoginDialog(mContext, null);
                    }
                }
            });
        }
    }

    /**
     * Posts a like with type "0" and the offer id as target_id, to a URL built from the stored
     * auth_token (empty string if none). The callback updates the same PresentData object that was
     * passed in.
     */
    public void addlike(final PresentPlan.PresentData mPresentPlan) {
        MyCallback.Myback addlikeCallBack = new MyCallback.Myback() {

            @Override
            public void execute(JSONObject response) {
                L.i("addlike=" + response);
                if (response != null) {
                    try {
                        // Example: errcode 200 with a count of 5 stores 6 and redraws every row;
                        // any other code leaves the count unchanged.
                        if (response.getInt("errcode") == 200) {
                            int likeCount = mPresentPlan.getOffer_like_count() + 1;
                            mPresentPlan.setOffer_like_count(likeCount);
                            notifyDataSetChanged();
                        }
                        // errmsg is shown for success and failure alike. A missing key throws
                        // JSONException, which is swallowed, so a success without errmsg keeps the
                        // new count but shows no message.
                        String strErrmsg = response.getString("errmsg");
                        T.showShort(mContext, strErrmsg);
                    } catch (JSONException e) {
                    }
                }
            }

        };

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "0");
        map.put("target_id", mPresentPlan.getOffer_id());
        L.i("map=" + map.toString());
        String token = SPUtils.get(mContext, "auth_token", "").toString();
        String url = IURL.getInstance().addlikeUrl(token);
        IURL.getInstance().POSTData(mContext, url, map, new MyCallback(mContext, addlikeCallBack, true));
    }

    /**
     * Non-static so that onClick can reach the adapter's onItemClickListener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.web_view)
        com.zalvilia.xiakexing.MyWebView webView;
        @InjectView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @InjectView(R.id.member_nickname)
        TextView memberNickname;
        @InjectView(R.id.member_location)
        TextView memberLocation;
        @InjectView(R.id.offer_publish_time)
        TextView offerPublishTime;
        @InjectView(R.id.offer_content)
        TextView offerContent;
        @InjectView(R.id.offer_like_count)
        TextView offerLikeCount;
        @InjectView(R.id.offer_comment_count)
        TextView offerCommentCount;
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.iamgone)
        ImageView iamgone;
        @InjectView(R.id.iamgtwo)
        ImageView iamgtwo;
        @InjectView(R.id.iamgthree)
        ImageView iamgthree;
        @InjectView(R.id.bofang_image)
        ImageView bofangImage;
        @InjectView(R.id.share_text)
        TextView shareText;
        @InjectView(R.id.jiecao_Player)
        JCVideoPlayerStandard jiecao_Player;

        /**
         * ButterKnife.inject fills the annotated fields and fails if a required view is missing;
         * the holder then listens for taps on the whole row.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(PresentPlanAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows at most the first three URLs. With two or more images, the shown views also get
     * setImageViewWith(26, 3), which a single image skips. With an empty list no branch runs, so
     * the three views keep whatever visibility they already had.
     */
    public void imageDispaly(PresentPlanAdapter.ItemViewHolder listViewHolder, List<String> OfferImg) {

        if (OfferImg.size() >= 3) {
            ImageLoaderUtils.display(mContext, listViewHolder.iamgone, OfferImg.get(0));
            ImageLoaderUtils.display(mContext, listViewHolder.iamgtwo, OfferImg.get(1));
            ImageLoaderUtils.display(mContext, listViewHolder.iamgthree, OfferImg.get(2));
            listViewHolder.iamgone.setVisibility(View.VISIBLE);
            listViewHolder.iamgtwo.setVisibility(View.VISIBLE);
            listViewHolder.iamgthree.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageViewWith(mContext, listViewHolder.iamgone, 26, 3);
            ImageLoaderUtils.setImageViewWith(mContext, listViewHolder.iamgtwo, 26, 3);
            ImageLoaderUtils.setImageViewWith(mContext, listViewHolder.iamgthree, 26, 3);
        } else if (OfferImg.size() == 2) {
            ImageLoaderUtils.display(mContext, listViewHolder.iamgone, OfferImg.get(0));
            ImageLoaderUtils.display(mContext, listViewHolder.iamgtwo, OfferImg.get(1));
            listViewHolder.iamgone.setVisibility(View.VISIBLE);
            listViewHolder.iamgtwo.setVisibility(View.VISIBLE);
            // Hides the third slot so a recycled row that showed three images does not keep the
            // old one.
            listViewHolder.iamgthree.setVisibility(View.GONE);
            ImageLoaderUtils.setImageViewWith(mContext, listViewHolder.iamgone, 26, 3);
            ImageLoaderUtils.setImageViewWith(mContext, listViewHolder.iamgtwo, 26, 3);
        } else if (OfferImg.size() == 1) {
            ImageLoaderUtils.display(mContext, listViewHolder.iamgone, OfferImg.get(0));
            listViewHolder.iamgone.setVisibility(View.VISIBLE);
            listViewHolder.iamgtwo.setVisibility(View.GONE);
            listViewHolder.iamgthree.setVisibility(View.GONE);
        }
    }

}
