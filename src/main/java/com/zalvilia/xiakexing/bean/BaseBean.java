package com.zalvilia.xiakexing.bean;

/**
 * 数据实体的基类
 */
public class BaseBean<T> {
}
