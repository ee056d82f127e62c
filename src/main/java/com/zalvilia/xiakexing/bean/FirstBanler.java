/*
 * Holds the launch advert response: an error code, a message, and a list of adverts, each an image
 * address and the page it opens. Field names mirror the response keys, so renaming a field would
 * stop it from matching.
 */
package com.zalvilia.xiakexing.bean;

import java.util.List;

/**
 * 启动页广告 (user/getinit): errcode, errmsg, data.kjgg.
 */
public class FirstBanler {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each KjggBean pairs one advert image with its target page.
         */
        private List<KjggBean> kjgg;

        public List<KjggBean> getKjgg() {
            return kjgg;
        }

        public static class KjggBean {

            private String adv_image;
            private String adv_url;

            public String getAdv_image() {
                return adv_image;
            }

            public String getAdv_url() {
                return adv_url;
            }
        }
    }
}
