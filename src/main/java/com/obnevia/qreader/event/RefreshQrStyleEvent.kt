/*
 * BaseEvent subclass with no payload; receivers react to its type alone.
 */
package com.obnevia.qreader.event

import com.obnevia.qreader.common.base.event.BaseEvent

class RefreshQrStyleEvent : BaseEvent()
