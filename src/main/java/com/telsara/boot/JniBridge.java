package com.telsara.boot;

/**
 * 原生库回调 Java 的接口
 */
public interface JniBridge {
    void onJniCall(String val);
}
