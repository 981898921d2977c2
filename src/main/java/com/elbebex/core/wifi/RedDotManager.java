/*
 * Keeps the set of menu items that show a red dot, and the listeners told of changes. Every read
 * and write of the two collections happens under the instance lock, while listeners are called
 * outside it. Adds and removes notify only when the set really changed. The show, hide, click and
 * listener aliases all lead into the same add or remove paths.
 */
package com.elbebex.core.wifi;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The red dots on the app's menu items: which are on, and who is told when one changes. A click on
 * an item takes its dot away.
 */
public class RedDotManager {

    public enum RedDotType {
        CONNECTION_APPBOX, CONNECTION_CUSTOM_RECOMMEND, CONNECTION_MORE, CONNECTION_PRESENT,
        DISCOVERY_APPBOX, MAP_VIEW, MINE_SETTING_APP_SETTING, MINE_SETTING_HOTSPOT, MINE_SETTING_NEW_VERSION,
        TARGET_Q_VIEW
    }

    public interface RedDotListener {
        void onRedDotChanged(RedDotType type);
    }

    /** The settings screens' name for {@link RedDotListener}. */
    public interface OnRedDotChangedListener extends RedDotListener {
    }

    private static RedDotManager sInstance;

    /**
     * EnumSet holds each type at most once, so adding a dot that is already on changes nothing and
     * notifies nobody.
     */
    private final EnumSet<RedDotType> mDots = EnumSet.noneOf(RedDotType.class);
    private final List<RedDotListener> mListeners = new ArrayList<RedDotListener>();

    public static synchronized RedDotManager getInstance() {
        if (sInstance == null) {
            sInstance = new RedDotManager();
        }
        return sInstance;
    }

    public synchronized void addRedDotListener(RedDotListener listener) {
        // A listener is stored only once, so it is told once per change even if it registers
        // twice.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeRedDotListener(RedDotListener listener) {
        mListeners.remove(listener);
    }

    public synchronized boolean hasRedDot(RedDotType type) {
        return mDots.contains(type);
    }

    public void addListener(OnRedDotChangedListener listener) {
        addRedDotListener(listener);
    }

    public void removeListener(OnRedDotChangedListener listener) {
        removeRedDotListener(listener);
    }

    public boolean isRedDotShown(RedDotType type) {
        return hasRedDot(type);
    }

    public void showRedDot(RedDotType type) {
        addRedDot(type);
    }

    public void hideRedDot(RedDotType type) {
        removeRedDot(type);
    }

    public void addRedDot(RedDotType type) {
        boolean changed;
        // The flag is taken inside the lock, but notifyChanged runs after the lock is released, so
        // listeners run without holding the manager's lock.
        synchronized (this) {
            changed = mDots.add(type);
        }
        if (changed) {
            notifyChanged(type);
        }
    }

    public void removeRedDot(RedDotType type) {
        boolean changed;
        synchronized (this) {
            changed = mDots.remove(type);
        }
        if (changed) {
            notifyChanged(type);
        }
    }

    public void onRedDotClicked(RedDotType type) {
        removeRedDot(type);
    }

    private void notifyChanged(RedDotType type) {
        List<RedDotListener> listeners;
        synchronized (this) {
            // Copying the list lets a listener add or remove listeners during the loop without
            // disturbing it.
            listeners = new ArrayList<RedDotListener>(mListeners);
        }
        for (RedDotListener listener : listeners) {
            listener.onRedDotChanged(type);
        }
    }
}
