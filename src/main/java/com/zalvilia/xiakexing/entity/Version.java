/*
 * Read-only holder of app update fields; the version is a float, while size, content and address
 * are strings.
 */
package com.zalvilia.xiakexing.entity;

/**
 * 版本更新信息 (appupdate/updateInfo_two data).
 */
public class Version {

    private float app_versions;
    private String app_size;
    private String app_content;
    private String app_address;

    public float getApp_versions() {
        return app_versions;
    }

    public String getApp_size() {
        return app_size;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_address() {
        return app_address;
    }
}
