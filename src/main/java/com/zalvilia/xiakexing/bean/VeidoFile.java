/*
 * Pairs a file name with a boolean flag. The name stays null and the flag false until their
 * setters are called.
 */
package com.zalvilia.xiakexing.bean;

//是否通过验证本地路径视频文件
public class VeidoFile {
    private String filename;
    private  boolean isVeido;

    public boolean isVeido() {
        return isVeido;
    }

    public void setVeido(boolean veido) {
        isVeido = veido;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
