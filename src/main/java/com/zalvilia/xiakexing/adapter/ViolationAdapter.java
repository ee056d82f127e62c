package com.zalvilia.xiakexing.adapter;

/**
 * 违法类型 adapter (UploadFileActivity only declares a field of it).
 */
public class ViolationAdapter {
}
