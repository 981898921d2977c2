package com.dorrerio.mkcleanerlite.core;

import android.content.Context;

import com.dorrerio.mkcleanerlite.api.CleanListener;
import com.dorrerio.mkcleanerlite.api.EventReporter;
import com.dorrerio.mkcleanerlite.api.LabelProvider;
import com.dorrerio.mkcleanerlite.api.TaskStarter;
import com.dorrerio.mkcleanerlite.utils.Logger;

public final class CleanServiceImpl implements CleanListener	{

    /**
     * Static so that helpers reach it without an instance. It is null until the first instance,
     * and each new instance overwrites it.
     */
    private static Context appContext;

    private TaskStarter launcher;
    private LabelProvider channelProvider;
    private EventReporter tracker;

    /**
     * Must run before PrefsManager, ConfigManager or PromptController are first used, since their
     * constructors read this context.
     */
    public CleanServiceImpl(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public boolean isReady() {
        boolean result = PromptController.getInstance().showAppTrashPrompt();
        Logger.info("openAppTrashCleanPrompt " + result);
        return result;
    }

    @Override
    public void setLabelProvider(LabelProvider provider) {
        this.channelProvider = provider;
    }

    @Override
    public void setTaskStarter(TaskStarter starter) {
        this.launcher = starter;
    }

    @Override
    public void setEventReporter(EventReporter reporter) {
        this.tracker = reporter;
    }

    /**
     * May be null until the host calls the matching setter; the bridges check.
     */
    public TaskStarter getLauncher() {
        return launcher;
    }

    public EventReporter getTracker() {
        return tracker;
    }

    public LabelProvider getChannelProvider() {
        return channelProvider;
    }
}
