/*
 * Holds a short announcement entry: a title, an id, an add time and an int icon. The getter for
 * the add time returns "" when the stored string is empty and the DateUtils-formatted value
 * otherwise. Because it calls isEmpty, auth_add_time must be set to a non-null value before that
 * getter is used.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class UrgenEntity {

    private String auth_title ;  //公告名字
    private String auth_id;      //公告id
    private String auth_add_time;   //公告时间
    /**
     * This is an int rather than a string; its value is whatever setIcon stores.
     */
    private int icon; //icon图标

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAuth_add_time() {
        String addtime ="";
        if(!auth_add_time.isEmpty()){
            addtime = DateUtils.timeLongConvert(auth_add_time);
        }
        return addtime;
    }

    public void setAuth_add_time(String auth_add_time) {
        this.auth_add_time = auth_add_time;
    }
}
