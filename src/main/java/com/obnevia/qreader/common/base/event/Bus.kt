/*
 * Routes subscriber registration, unregistration and posting through the single default EventBus
 * instance, so every caller shares one bus.
 */
package com.obnevia.qreader.common.base.event

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

public object Bus {

    @JvmStatic
    fun registerEventFor(subscriber: Any?) {
        EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregisterEventFor(subscriber: Any?) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any?) {
        EventBus.getDefault().post(event)
    }

}
