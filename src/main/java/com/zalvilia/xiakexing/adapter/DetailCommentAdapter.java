/*
 * Renders DetilsComment items as rows showing an avatar, nickname, time and message. getView
 * reuses a recycled row when one is offered and takes its ViewHolder from the view tag. Otherwise
 * it inflates the comment layout and injects a new holder with ButterKnife. It then copies the
 * comment's fields into the holder's views and passes the avatar URL to ImageLoaderUtils. The
 * list, mInflater and mContext are inherited from BaseListAdapter and set up through the
 * constructor.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.entity.DetilsComment;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.List;

public class DetailCommentAdapter extends BaseListAdapter<DetilsComment> {


    public DetailCommentAdapter(Context context,List<DetilsComment> comments) {
        super(context, comments);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The tag set in this branch is what the else branch reads back, so both branches must use
        // the same ViewHolder type.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_detail_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DetilsComment mDetilsComment = getItem(position);
        // isBoolean chooses which of the bean's two time fields is shown: getComment_time when
        // true, getTime otherwise.
        if (mDetilsComment.isBoolean())
        {
            viewHolder.commentTime.setText(mDetilsComment.getComment_time());
        } else {
            viewHolder.commentTime.setText(mDetilsComment.getTime());
        }
        viewHolder.commentMessage.setText(mDetilsComment.getComment_message());
        viewHolder.memberNickname.setText(mDetilsComment.getMember_nickname());


        ImageLoaderUtils.display(mContext, viewHolder.memberAvatar,
                mDetilsComment.getMember_avatar());



        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @InjectView(R.id.member_nickname)
        TextView memberNickname;
        @InjectView(R.id.comment_time)
        TextView commentTime;
        @InjectView(R.id.comment_message)
        TextView commentMessage;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
