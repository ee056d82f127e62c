/*
 * Holds one page of the feedback list response: an outer data object carries the page number and
 * an inner data list of entries, each with content, nickname and reply. Field names mirror the
 * response keys, and only getters are offered.
 */
package com.zalvilia.xiakexing.bean;

import java.util.List;

/**
 * 体验反馈列表 (feedback/lst): data.current_page and data.data.
 */
public class FeedBean {

    /**
     * Both the outer key and the inner list are named data, which is why the wrapper type is
     * DataBeanX.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int current_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String fb_content;
            private String member_nickname;
            /**
             * The reply is kept as plain text alongside the original feedback content.
             */
            private String fankui;

            public String getFb_content() {
                return fb_content;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getFankui() {
                return fankui;
            }
        }
    }
}
