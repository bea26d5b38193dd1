/*
 * BaseEvent subclass that carries one mutable Boolean, enable, to its receivers.
 */
package com.obnevia.qreader.event

import com.obnevia.qreader.common.base.event.BaseEvent

class GenerateConfirmStatusEvent(var enable: Boolean) : BaseEvent()
