// Stand-in for the Google Mobile Ads SDK's rewarded ad (see MobileAds.kt): never filled.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.MobileAds

abstract class RewardedAd : FullScreenAd() {
    /**
     * Drops the reward listener, which the SDK would call once the user earns a reward.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) = show(activity)

    fun interface OnUserEarnedRewardListener {
        fun onUserEarnedReward()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            MobileAds.noFill { callback.onAdFailedToLoad(it) }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
