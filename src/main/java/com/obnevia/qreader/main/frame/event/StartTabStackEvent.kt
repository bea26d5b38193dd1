/*
 * Event carrying the SupportFragment to start; targetFragment stays mutable.
 */
package com.obnevia.qreader.main.frame.event

import com.obnevia.qreader.common.base.event.BaseEvent
import me.yokeyword.fragmentation.SupportFragment

class StartTabStackEvent(var targetFragment: SupportFragment): BaseEvent() {
}
