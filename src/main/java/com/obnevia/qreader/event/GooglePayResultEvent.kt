/*
 * BaseEvent subclass that carries one mutable Boolean, payResult, to its receivers.
 */
package com.obnevia.qreader.event

import com.obnevia.qreader.common.base.event.BaseEvent

class GooglePayResultEvent(var payResult: Boolean) : BaseEvent()
