/*
 * Read-only holder of one record: its time, the integer jine and a type string.
 */
package com.zalvilia.xiakexing.entity;

/**
 * 侠客令明细: one row of hongbao_jl/xkbjl data.
 */
public class XiaKeLingBean {

    private String time;
    private int jine;
    private String type;

    public String getTime() {
        return time;
    }

    public int getJine() {
        return jine;
    }

    public String getType() {
        return type;
    }
}
