package com.zalvilia.xiakexing.bean;

/**
 * 首页广告: image address and the page it opens.
 */
public class AdBean {

    private String advImage;
    private String advUrl;

    public AdBean(String advImage, String advUrl) {
        this.advImage = advImage;
        this.advUrl = advUrl;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getAdvUrl() {
        return advUrl;
    }
}
