/*
 * BaseEvent subclass that carries a single mutable HistoryEntity to its receivers.
 */
package com.obnevia.qreader.event

import com.obnevia.qreader.common.base.event.BaseEvent
import com.obnevia.qreader.db.HistoryEntity

class GenerateArtDoneEvent(var historyEntity: HistoryEntity) : BaseEvent()
