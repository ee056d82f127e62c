/*
 * Item for the shop list whose four values are fixed by the constructor and only read back
 * afterwards, as XiakelingShopAdapter does when it builds rows.
 */
package com.zalvilia.xiakexing.bean;

import java.io.Serializable;

/**
 * 侠客令商城商品: name, picture, reference price (元) and the 侠客令 it costs.
 */
public class XiakelingShopBean implements Serializable {

    private String name;
    /**
     * A drawable resource id, not an address; the adapter passes it to setImageResource.
     */
    private int titleImage;
    private int price;
    private int xiakeling;

    public XiakelingShopBean(String name, int titleImage, int price, int xiakeling) {
        this.name = name;
        this.titleImage = titleImage;
        this.price = price;
        this.xiakeling = xiakeling;
    }

    public String getName() {
        return name;
    }

    public int getTitleImage() {
        return titleImage;
    }

    public int getPrice() {
        return price;
    }

    public int getXiakeling() {
        return xiakeling;
    }
}
