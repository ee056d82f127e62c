/*
 * One class serves as both the whole response and its data part: Constant.getRedpacket parses the
 * JSON into an instance with Gson, then reads getData and checks httpCode on that inner object
 * before showing the dialog.
 */
package com.zalvilia.xiakexing.bean;

import java.io.Serializable;

/**
 * 红包 (area/hongbao data); jine is replaced by the amount area/qiang returns.
 */
public class RedpacketBean implements Serializable {

    private int httpCode;
    /**
     * This self-typed field lets the outer wrapper and the inner packet share one class.
     */
    private RedpacketBean data;
    private String id;
    private String nid;
    private String type;
    private double jine;
    private String xunijine;
    private String renshudizeng;
    private String jinedizeng;
    private String name;

    public int getHttpCode() {
        return httpCode;
    }

    public RedpacketBean getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getType() {
        return type;
    }

    public double getJine() {
        return jine;
    }

    /**
     * Takes an int although jine is a double, so only whole amounts can be set; 2 is stored as
     * 2.0.
     */
    public void setJine(int jine) {
        this.jine = jine;
    }

    public String getXunijine() {
        return xunijine;
    }

    public String getRenshudizeng() {
        return renshudizeng;
    }

    public String getJinedizeng() {
        return jinedizeng;
    }

    public String getName() {
        return name;
    }
}
