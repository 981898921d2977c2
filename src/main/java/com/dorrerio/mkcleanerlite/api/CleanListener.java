package com.dorrerio.mkcleanerlite.api;

/**
 * 清理业务对外接口
 */
public interface CleanListener {

    /**
     * 设置 label provider
     *
     * @param labelProvider 提供 label 的服务接口
     */
    void setLabelProvider(LabelProvider labelProvider);

    /**
     * 设置 task starter
     *
     * @param taskStarter 启动任务的接口
     */
    void setTaskStarter(TaskStarter taskStarter);

    /**
     * 设置打点
     *
     * @param eventReporter 打点接口
     */
    void setEventReporter(EventReporter eventReporter);

    /**
     * 是否已初始化完成
     */
    boolean isReady();
}
