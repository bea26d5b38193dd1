/*
 * Steps through a list of ad IDs and counts full passes over it. A caller advances with setAdId,
 * reads the current ID from adId and asks isLoopEnd whether to stop. Once isLoopEnd reports true,
 * a coroutine waits loopResetPeriodTime and then calls resetPos.
 */
package com.obnevia.qreader.bean

import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdIdInfo(val adIdList: List<String>): Serializable{

    private val TAG = "AdIdInfo"
    private var lastPos = 0
    var pos = 0
        private set
    private var loopCount = 0
    private var loopMaxCount = getData(getAdConfig(MainApplication.instance()), "adLoopMaxCountConfig", Constant.AD_LOOP_MAX_COUNT_CONFIG_DEFAULT)
    internal var loopResetPeriodTime = getData(getAdConfig(MainApplication.instance()), "adLoopResetPeriodTimeConfig", Constant.AD_LOOP_RESET_PERIOD_TIME_DEFAULT)

    /**
     * With three IDs, successive calls move pos 0→1→2. The next call sets lastPos to 3 and wraps
     * pos to 0, and the call after that sees lastPos 3 and raises loopCount to 1.
     */
    fun setAdId(){
        if(lastPos == adIdList.size){
            loopCount++
        }
        pos++
        lastPos = pos
        if(pos<0 || pos>adIdList.size-1){
            pos = 0
        }
    }

    fun resetPos(){
        pos = 0
        lastPos = 0
        loopCount = 0
    }

    val adId: String
        get() = if(pos<0 || pos>adIdList.size-1){
            adIdList[0]
        }else{
            adIdList[pos]
        }

    /**
     * Makes isLoopEnd treat the current pass as finished; it still also needs loopCount to reach
     * loopMaxCount.
     */
    fun forceStopLoop() {
        lastPos = adIdList.size
    }


    /**
     * Each read that returns true launches its own delayed reset on the main thread.
     */
    val isLoopEnd: Boolean
        get() {
        var stopLoop = false
        if(lastPos == adIdList.size && loopCount>=loopMaxCount){
            stopLoop = true
        }
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                if (stopLoop) {
                    withContext(Dispatchers.Main) {
                        delay(loopResetPeriodTime)
                        resetPos()
                    }
                }
            }
        }

        return stopLoop
        }
}
