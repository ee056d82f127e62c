/*
 * Receives the id of the item whose share was triggered.
 */
package com.zalvilia.xiakexing.listener;

/**
 * 分享按钮回调，传回被分享条目的 id
 */
public interface OnShareListener {

    void OnShareSucceed(String informId);
}
