package com.obnevia.qreader.common.base.event

/**
 * Event 基实体类
 */
public abstract class BaseEvent {

    // 发送事件
    fun send() {
        // Posts this event on the default EventBus, so it reaches every subscriber registered
        // through Bus or BaseActivity.
        Bus.post(this)
    }

}
