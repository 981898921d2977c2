package com.elbebex.webview.event;

import com.elbebex.webview.event.model.Event2;

/**
 * 事件监听器接口
 * 实现此接口以接收 WkWebView 内部的事件
 */
public interface EventListener {
    void onEvent(Event2 event);
}
