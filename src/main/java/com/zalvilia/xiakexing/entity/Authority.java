/*
 * Holds one announcement record together with its road fields. Apart from setPic, it exposes only
 * getters. Two getters derive their values: coordinates are split on commas, and the add time is
 * formatted through DateUtils. Both derived getters call isEmpty, so those fields must be non-null
 * when read.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class Authority {

    private String auth_id;
    private String auth_admin_id;
    private String auth_add_time;
    private String auth_title;
    private String auth_content;
    private String auth_read;
    private String pic;
    private String auth_introduce;
    private String road_content;
    private String road_time;
    private String road_id;
    private String road_coordinates;

    public String getAuth_introduce() {
        return auth_introduce;
    }

    public String getRoad_time() {
        return road_time;
    }

    public String getRoad_content() {
        return road_content;
    }

    /**
     * Returns null for an empty string. Otherwise it returns the comma-separated parts, so
     * "116.4,39.9" gives the two strings "116.4" and "39.9".
     */
    public String[] getRoad_coordinates() {

        String[] strroad=null;
        if(!road_coordinates.isEmpty()){
             strroad = road_coordinates.split(",");
        }
        return strroad;
    }

    public String getRoad_id() {
        return road_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getAuth_admin_id() {
        return auth_admin_id;
    }

    /**
     * An empty raw time yields "". Otherwise the value is converted by DateUtils.timeLongConvert
     * each time this is called.
     */
    public String getAuth_add_time() {

        String addtime ="";
        if(!auth_add_time.isEmpty()){
            addtime = DateUtils.timeLongConvert(auth_add_time);
        }
        return addtime;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public String getAuth_content() {
        return auth_content;
    }

    public String getAuth_read() {
        return auth_read;
    }
}
