package com.elbebex.webview.event;

/**
 * 默认事件注册表
 */
public class DefaultEventRegistry extends EventRegistry {
}
