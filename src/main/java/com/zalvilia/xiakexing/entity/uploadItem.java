/*
 * Describes one file to upload: its local name, its remote name, an upload flag, a type and some
 * metadata. The three-argument constructor marks the item as not uploaded, while the one-argument
 * constructor sets only the type. After the one-argument constructor, getIsUploaded returns null
 * until setIsUploaded is called.
 */
package com.zalvilia.xiakexing.entity;

import java.io.Serializable;

public class uploadItem implements Serializable {



    private String localfile; //传入文件的名称
    private String remotefile; //最后新建文件的名称
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isUploaded; //是否已经上传
    private String type;
    private String name;
    private String type_id;
    private int isVideo;
    private String code;

    public String getCode() {
        return code;
    }

    public uploadItem(String type) {
        this.type = type;
    }

    public uploadItem(String localfile, String remotefile, String type) {
        this.localfile = localfile;
        this.remotefile = remotefile;
        this.isUploaded = false;
        this.type = type;
    }

    /**
     * Returns true when isVideo is 0. That is its default, since no code in this class assigns
     * isVideo.
     */
    public boolean getIsUploadVideo(){
        return isVideo==0;
    }

    public String getType_id() {
        return type_id;
    }

    /**
     * Returns the name field, despite being called getType_name.
     */
    public String getType_name() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalfile() {
        return localfile;
    }

    public String getRemotefile() {
        return remotefile;
    }

    public Boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setLocalfile(String localfile) {
        this.localfile = localfile;
    }

    public void setRemotefile(String remotefile) {
        this.remotefile = remotefile;
    }
}
