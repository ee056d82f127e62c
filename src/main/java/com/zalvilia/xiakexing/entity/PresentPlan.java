/*
 * Represents one page of offers: the current page number, the total page count and the list of
 * offers on that page. Each offer is a PresentData with its text, media, author fields and
 * counters. Most PresentData fields are read-only. Only the comment count, the like count and the
 * ismainEnter flag have setters, so those are the values that can change after loading. Both
 * classes implement Serializable, so a whole page can be passed between components.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class PresentPlan implements Serializable {

    private int current_page;
    private int total_page;
    private List<PresentData> data_list;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<PresentData> getData_list() {
        return data_list;
    }

    /**
     * This is an inner (non-static) class, so each PresentData keeps a reference to its enclosing
     * PresentPlan. Serializing one offer therefore also serializes that page, which works because
     * PresentPlan is Serializable too.
     */
    public class PresentData implements Serializable {
        private String offer_id;
        private String offer_title;
        private String offer_content;
        private String offer_publish_time;
        private String offer_class_id;
        private String offer_top;
        private String offer_verify;
        private String offer_click;
        /**
         * The comment and like counts are ints, unlike most fields here, which are strings, so
         * they can be updated directly through their setters.
         */
        private int offer_comment_count;
        private int offer_like_count;
        private List<String> offer_imgs;
        private String offer_video;
        private String member_id;
        private String member_nickname;
        private String member_location;
        private String member_avatar;
        private String isLike;
        private int share;
        /**
         * This flag is not read from any other field. It defaults to false until setIsmainEnter is
         * called.
         */
        private boolean ismainEnter;

        public int getShare() {
            return share;
        }

        public String getOffer_video() {
            return offer_video;
        }

        public boolean ismainEnter() {
            return ismainEnter;
        }
        public void setIsmainEnter(boolean ismainEnter) {
            this.ismainEnter = ismainEnter;
        }

        public void setOffer_comment_count(int offer_comment_count) {
            this.offer_comment_count = offer_comment_count;
        }

        public String getMember_location() {
            return member_location;
        }

        public String getOffer_title() {
            return offer_title;
        }

        /**
         * The stored publish time is passed through DateUtils.timeLongConvert on every call, so
         * the raw value is never returned.
         */
        public String getOffer_publish_time() {
            return DateUtils.timeLongConvert(offer_publish_time);
        }

        public String getOffer_id() {
            return offer_id;
        }

        public String getOffer_verify() {
            return offer_verify;
        }

        public int getOffer_comment_count() {
            return offer_comment_count;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public List<String> getOffer_imgs() {
            return offer_imgs;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getOffer_top() {
            return offer_top;
        }

        public String getIsLike() {
            return isLike;
        }

        public int getOffer_like_count() {
            return offer_like_count;
        }

        public void setOffer_like_count(int offer_like_count) {
            this.offer_like_count = offer_like_count;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getOffer_click() {
            return offer_click;
        }

        public String getOffer_class_id() {
            return offer_class_id;
        }

        public String getOffer_content() {
            return offer_content;
        }
    }

}
