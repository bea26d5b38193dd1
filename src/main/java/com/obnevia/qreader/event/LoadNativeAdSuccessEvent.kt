/*
 * BaseEvent subclass with no payload; its type alone is the signal.
 */
package com.obnevia.qreader.event

import com.obnevia.qreader.common.base.event.BaseEvent

class LoadNativeAdSuccessEvent : BaseEvent()
