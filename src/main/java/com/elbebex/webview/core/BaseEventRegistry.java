package com.elbebex.webview.core;

/** Base of the web view event registries. */
public abstract class BaseEventRegistry {
}
