/*
 * Holds the Spring-managed settings for reading electronic seals, with defaults: the test flag
 * off, ten retries each for fetching a seal and for the signing-result callback, 96 pixels per
 * inch and a transparency of 1. Values change only through the setters.
 */
package com.velvivan.domain;

import org.springframework.stereotype.Component;

/**
 * 电子印章读取配置
 */
@Component
public class SignProperties {
    /** 是否为测试环境 */
    private boolean enableTest;
    /** 调用获取印章接口重试次数 */
    private int retrySdkNum = 10;
    /** 调用签名结果反馈接口重试次数 */
    private int callbackNum = 10;
    /** 每英寸所含像素点个数 */
    private int dpi = 96;
    /** 印章透明度 */
    private float transparency = (float) 1;

    public boolean isEnableTest() {
        return enableTest;
    }

    public int getRetrySdkNum() {
        return retrySdkNum;
    }

    public int getCallbackNum() {
        return callbackNum;
    }

    public int getDpi() {
        return dpi;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setEnableTest(final boolean enableTest) {
        this.enableTest = enableTest;
    }

    /**
     * No range check is applied, so zero or a negative count is stored as given.
     */
    public void setRetrySdkNum(final int retrySdkNum) {
        this.retrySdkNum = retrySdkNum;
    }

    public void setCallbackNum(final int callbackNum) {
        this.callbackNum = callbackNum;
    }

    public void setDpi(final int dpi) {
        this.dpi = dpi;
    }

    /**
     * The value is stored unchecked, so it may fall outside the 0 to 1 range that the default of 1
     * suggests.
     */
    public void setTransparency(final float transparency) {
        this.transparency = transparency;
    }
}
