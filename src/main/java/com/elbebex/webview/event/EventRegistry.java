/*
 * Keeps EventListeners in a HashMap keyed by an integer derived from each listener's hash code,
 * and delivers every dispatched Event2 to all of them. Keys are probed upward on collision, and
 * removal is by listener identity.
 */
package com.elbebex.webview.event;

import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.core.BaseEventRegistry;
import com.elbebex.webview.util.ExceptionLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 事件注册表
 */
public class EventRegistry extends BaseEventRegistry {

    // 注册开关
    private boolean enabled = true;
    // 监听器映射表
    private Map<Integer, EventListener> listeners;

    public EventRegistry() {
        listeners = new HashMap<>();
    }

    /**
     * 注册一个监听器
     *
     * @param eventListener 监听器
     * @return 该监听器在注册表中的键值
     */
    public final int register(EventListener eventListener) {
        if (enabled && eventListener != null) {
            int hashCode = eventListener.hashCode();
            // Probes upward until it finds a free key or this same listener: if key 100 holds
            // another listener, the new one gets 101. A listener already at its probed key keeps
            // that key.
            while (listeners.containsKey(hashCode) && listeners.get(hashCode) != eventListener) {
                hashCode++;
            }
            listeners.put(hashCode, eventListener);
            return hashCode;
        }
        // 0 is returned when registration is disabled or the listener is null.
        return 0;
    }

    /**
     * 卸载一个监听器
     *
     * @param eventListener 监听器
     */
    public final void unregister(EventListener eventListener) {
        if (eventListener != null) {
            Iterator<Map.Entry<Integer, EventListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue() == eventListener) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * 注册到当前注册表的所有监听器会收到此分发的事件
     *
     * @param event 事件
     */
    public final void dispatch(Event2 event) {
        if (enabled && !listeners.isEmpty()) {
            // Iterating over a copy lets a listener register or unregister during dispatch; a
            // Throwable from one listener is logged and the rest still run, in HashMap order.
            Map<Integer, EventListener> _listeners = new HashMap<>(listeners);
            Iterator iterator = _listeners.entrySet().iterator();
            while (iterator != null && iterator.hasNext()) {
                try {
                    Map.Entry<Integer, EventListener> entry = (Map.Entry<Integer, EventListener>) iterator.next();
                    entry.getValue().onEvent(event);
                } catch (Throwable e) {
                    ExceptionLogger.log(e);
                }
            }
            _listeners.clear();
        }
    }
}
