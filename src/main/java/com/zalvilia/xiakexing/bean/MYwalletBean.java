/*
 * Wallet figures for one month: three withdrawal amounts plus an amount not yet withdrawn. The
 * class extends BaseBean with itself as the type argument.
 */
package com.zalvilia.xiakexing.bean;

public class MYwalletBean extends BaseBean<MYwalletBean>{
    /**
     * month :
     * tixian :
     * yitixian :
     * ketixian :
     */

    private String month;
    private double tixian;
    private double yitixian;
    private double ketixian;
    /**
     * This class gives weitixian no setter, so it keeps its default 0.0 unless something outside
     * these methods assigns it.
     */
    private double weitixian;//未提现

    public double getWeitixian() {
        return weitixian;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getTixian() {
        return tixian;
    }

    /**
     * The parameter is an int widened to double on assignment, so only whole numbers can be passed
     * through this setter.
     */
    public void setTixian(int tixian) {
        this.tixian = tixian;
    }

    public double getYitixian() {
        return yitixian;
    }

    public void setYitixian(int yitixian) {
        this.yitixian = yitixian;
    }

    public double getKetixian() {
        return ketixian;
    }

    public void setKetixian(double ketixian) {
        this.ketixian = ketixian;
    }
}
