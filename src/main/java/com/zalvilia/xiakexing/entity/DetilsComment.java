/*
 * Holds one comment on a detail page: its id, message, like and reply counts, the author's member
 * fields, and two time values. Every field has a plain setter and getter except comment_time. Its
 * getter returns the value after it passes through DateUtils.timeLongConvert, whereas time is
 * returned exactly as stored. The only field with an initial value is isBoolean, which starts as
 * true.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class DetilsComment {

    private String comment_id;
    private String like_count;
    /**
     * This flag starts true for every new comment and is changed only through setBoolean.
     */
    private boolean isBoolean = true;
    private String comment_message;//评论内容
    private String member_nickname;
    private String member_avatar;
    private String sub_count;//评论数量
    private String comment_type;
    private String comment_object_id;
    private String member_location;
    private String comment_member_id ;
    private String member_id ;
    private String comment_time;
    /**
     * Unlike comment_time, this value is returned raw, with no date conversion.
     */
    private String time;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setComment_message(String comment_message) {
        this.comment_message = comment_message;
    }

    public String getTime() {
        return time;
    }

    /**
     * The accessor name follows the field, so it reads as isBoolean rather than a descriptive
     * name.
     */
    public boolean isBoolean() {
        return isBoolean;
    }

    public void setBoolean(boolean aBoolean) {
        isBoolean = aBoolean;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public void setSub_count(String sub_count) {
        this.sub_count = sub_count;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public void setComment_object_id(String comment_object_id) {
        this.comment_object_id = comment_object_id;
    }

    public void setMember_location(String member_location) {
        this.member_location = member_location;
    }

    public void setComment_member_id(String comment_member_id) {
        this.comment_member_id = comment_member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getComment_message() {
        return comment_message;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getSub_count() {
        return sub_count;
    }

    public String getComment_type() {
        return comment_type;
    }

    public String getComment_object_id() {
        return comment_object_id;
    }

    public String getMember_location() {
        return member_location;
    }

    public String getComment_member_id() {
        return comment_member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    /**
     * The stored raw comment_time is converted on every call rather than once, so callers get
     * formatted text and never the original value.
     */
    public String getComment_time() {
        return DateUtils.timeLongConvert(comment_time);
    }
}
