package com.zalvilia.xiakexing.entity;

/**
 * 违法类型 (UploadFileActivity only declares a list of these).
 */
public class ViolationEntity {
}
