package com.melrara.pushsdk;

/**
 * SDK配置信息
 */
@SuppressWarnings({"OptionalUsedAsFieldOrParameterType", "WeakerAccess"})
public final class SdkConfig {
    /**
     * 调试开关
     */
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
