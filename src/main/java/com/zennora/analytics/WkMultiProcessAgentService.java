/*
 * Receives tracking calls from other processes through a binder and replays them on the main
 * agent. Each callback only schedules a task on TaskExecutor and then returns. When the task runs,
 * it looks up the shared AgentCore through WkAnalyticsAgent.getManager(). It passes the arguments
 * on unchanged, including the timestamps the calling process supplied.
 */
package com.zennora.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Bound service that forwards tracking calls from other processes to the main agent.
 */
public class WkMultiProcessAgentService extends Service {

    /**
     * A single binder instance is created per service and returned for every bind.
     */
    private final IBinder binder = new AgentIpc.AgentIpcCallback() {

        @Override
        public void startTimedEvent(final String eventName, final long time) {
            // Scheduling the work, instead of calling the agent directly, lets the incoming binder
            // call return without waiting for the agent.
            TaskExecutor.execute(new Task() {
                @Override
                public void runTask() {
                    AgentCore agent = WkAnalyticsAgent.getManager();
                    agent.startTimedEvent(eventName, time);
                }
            });
        }

        @Override
        public void endTimedEvent(final String eventName, final long time) {
            TaskExecutor.execute(new Task() {
                @Override
                public void runTask() {
                    AgentCore agent = WkAnalyticsAgent.getManager();
                    agent.endTimedEvent(eventName, time);
                }
            });
        }

        @Override
        public void pageStart(final String page, final long time) {
            TaskExecutor.execute(new Task() {
                @Override
                public void runTask() {
                    AgentCore agent = WkAnalyticsAgent.getManager();
                    agent.pageStart(page, time);
                }
            });
        }

        @Override
        public void pageEnd(final String page, final long time) {
            TaskExecutor.execute(new Task() {
                @Override
                public void runTask() {
                    AgentCore agent = WkAnalyticsAgent.getManager();
                    agent.pageEnd(page, time);
                }
            });
        }

        // params arrives as a raw Map and is handed on as is. The caller's time and duration are
        // kept rather than being taken again here.
        @Override
        public void trackEvent(final boolean userDefined, final String eventName, final Map params, final long time, final long duration) {
            TaskExecutor.execute(new Task() {
                @Override
                public void runTask() {
                    AgentCore agent = WkAnalyticsAgent.getManager();
                    agent.trackEvent(userDefined, eventName, params, time, duration);
                }
            });
        }
    };

    /**
     * Every bind request gets the same binder, whatever the Intent contains.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
