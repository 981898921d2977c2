/*
 * Fans page events out to Java listeners. For an Event2 of type 200, it reads the event data's
 * "type" entry and hands the event to every Subscription whose type equals it or is "*". Callers
 * add listeners with subscribe and keep the returned ID to unsubscribe later; onDestroy clears all
 * subscriptions. The bridge registers itself under "eventBridge" in BridgeRegistry when it is
 * constructed.
 */
package com.elbebex.webview.event;

import com.elbebex.webview.WkWebView;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.core.plugin.WebViewPlugin;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 事件桥
 * 专门处理 Web 页面的事件，用于接收来自页面的事件将之分发给订阅者
 */
public class EventBridge extends WebViewPlugin {

    /**
     * 事件监听器
     */
    public interface Listener {
        void onEvent(String eventType, Object data);
    }

    /**
     * 订阅描述
     * 用于描述订阅者信息，及分发事件给对应的订阅者
     */
    public final class Subscription {
        // 订阅 ID
        private Object subscriptionId;
        // 事件类型
        private String eventType;
        // 监听器
        private Listener listener;

        public Subscription(Object subscriptionId, String eventType, Listener listener) {
            this.subscriptionId = subscriptionId;
            this.eventType = eventType;
            this.listener = listener;
        }

        /**
         * 将事件分发给对应的订阅者
         *
         * @param eventType 事件类型
         * @param data 数据
         */
        public final void dispatch(String eventType, Object data) {
            // "*" receives every type; otherwise the match is exact and case-sensitive, and the
            // subscription's type must not be null.
            if (this.eventType.equals("*") || this.eventType.equals(eventType)) {
                listener.onEvent(eventType, data);
            }
        }

        /**
         * 获取订阅 ID
         *
         * @return ID
         */
        public final Object getSubscriptionId() {
            return this.subscriptionId;
        }
    }

    // 用于生成订阅 ID
    private AtomicLong nextSubscriptionId;
    // 订阅者维护集合
    private Collection<Subscription> subscriptions;

    public EventBridge(WkWebView webView) {
        super(webView);
        // 以 eventBridge 名称注册自身
        BridgeRegistry.register("eventBridge", this);
        // 初始化 ID 生成器
        this.nextSubscriptionId = new AtomicLong(1);
        // 初始化订阅维护集合
        this.subscriptions = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onEvent(Event2 event) {
        super.onEvent(event);
        switch (event.getType()) {
            // 监听页面发来的事件（类型 200）
            case 200:
                // 取出页面事件的类型
                Map<String, Object> eventMap = (Map<String, Object>) event.getData();
                // The event data must be a Map whose "type" entry is a String; listeners receive
                // the whole Event2 as their data, not the map.
                Object typeObj = eventMap.get("type");
                if (typeObj != null) {
                    // 将事件分发给对应的订阅者
                    String eventType = (String) typeObj;
                    // CopyOnWriteArrayList iterates over a snapshot, so a listener may subscribe
                    // or unsubscribe during dispatch without affecting this loop.
                    for (Subscription subscription : subscriptions) {
                        subscription.dispatch(eventType, event);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成一个订阅描述
     *
     * @param eventType 事件类型
     * @param listener 监听器
     * @return 订阅 ID
     */
    public final String subscribe(String eventType, Listener listener) {
        // IDs are decimal strings of a counter that starts at 1, so the first call returns "1" and
        // the next "2"; the atomic counter keeps IDs unique across threads.
        Object subscriptionId = nextSubscriptionId.getAndIncrement() + "";
        subscriptions.add(new Subscription(subscriptionId, eventType, listener));
        return (String) subscriptionId;
    }

    /**
     * 删除指定的订阅描述
     *
     * @param subscriptionId 订阅 ID
     */
    public final void unsubscribe(Object subscriptionId) {
        for (Subscription subscription : subscriptions) {
            // Matching uses equals on the stored String, so a Long 1 would not match "1"; only the
            // first match is removed.
            if (subscription.getSubscriptionId().equals(subscriptionId)) {
                subscriptions.remove(subscription);
                break;
            }
        }
    }

    /**
     * 清空订阅维护集合
     */
    public final void clear() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        clear();
    }
}
