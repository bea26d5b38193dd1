/*
 * Collects ad-related constants: key names for per-placement switches, intervals and last-shown
 * times, polling periods with their defaults, loop limits, a rating limit, and ad unit ID lists
 * for each placement. Configurable values come in pairs, a CONFIG key name beside a DEFAULT value,
 * so code that reads a configured setting can fall back to the matching default when none is set.
 */
package com.obnevia.qreader.common.constant

import com.obnevia.qreader.bean.AdIdInfo

/**
 * Members, including the AdIdInfo lists further down, are initialized on first access to this
 * object; the native list is built from eight entries and each other list from four, with the
 * launch native list and the MainApplication one built from the same four IDs as separate
 * instances.
 */
object Constant {

    const val LOG_TAG_AD = "tag_ad"


    /**
     * Each placement uses a triad of keys, SWITCH, INTERVAL and LAST_SHOW; the same pattern
     * repeats below for art QR code generation and for launch.
     */
    const val AD_BACKGROUND_TO_FRONT_SWITCH = "adBackgroundToFrontSwitch"
    const val AD_BACKGROUND_TO_FRONT_INTERVAL = "adBackgroundToFrontInterval"
    /**
     * 后台回到前台最近一次显示广告的时间
     */
    const val AD_BACKGROUND_TO_FRONT_LAST_SHOW = "adBackgroundToFrontLastShow"


    const val AD_GENERATE_ART_QRCODE_SWITCH = "adGenerateArtQrcodeSwitch"
    const val AD_GENERATE_ART_QRCODE_INTERVAL = "adGenerateArtQrcodeInterval"
    const val AD_GENERATE_ART_QRCODE_LAST_SHOW = "adGenerateArtQrcodeLastShow"


    const val AD_LAUNCH_SWITCH = "adLaunchSwitch"
    const val AD_LAUNCH_INTERVAL = "adLaunchInterval"
    const val AD_LAUNCH_LAST_SHOW = "adLaunchLastShow"

    /**
     * Two single launch IDs, kept apart from the AdIdInfo lists.
     */
    const val AD_ID_LAUNCH = "ca-app-pub-0000000000000000/0000000001"
    const val AD_ID_LAUNCH_HIGH = "ca-app-pub-0000000000000000/0000000002"

    const val FIRST_LOAD_LAUNCH_NATIVEAD = "firstLoadLaunchNativeAd"

    /**
     * reward广告轮询定时器周期
     */
    const val AD_REWARD_LOOP_PERIOD_TIME_CONFIG = "adRewardLoopPeriodTimeConfig"
    const val AD_REWARD_LOOP_PERIOD_TIME_DEFAULT = 500L
    /**
     * Launch后台广告轮询定时器周期
     */
    const val AD_LAUNCH_BACKGROUND_LOOP_PERIOD_TIME_CONFIG = "adLaunchBackgroundLoopPeriodTimeConfig"
    const val AD_LAUNCH_BACKGROUND_LOOP_PERIOD_TIME_DEFAULT = 500L
    /**
     * Launch native广告轮询定时器周期
     */
    const val AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_CONFIG = "adLaunchNativeAdLoopPeriodTimeConfig"
    /**
     * The launch native poll default of 50 is one tenth of the other two poll defaults, which are
     * both 500.
     */
    const val AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_DEFAULT = 50L

    /**
     * 连接相关
     */
    val CONNECT_ID = "connectId"
    val CONNECT_HEART_PERIOD = "connectHeartPeriod"

    /**
     * 最大广告轮询次数配置
     */
    const val AD_LOOP_MAX_COUNT_CONFIG = "adLoopMaxCountConfig"
    /**
     * A maximum loop count default of 2, paired with the reset period default of 1000 just below.
     */
    const val AD_LOOP_MAX_COUNT_CONFIG_DEFAULT = 2
    /**
     * 广告轮询重置周期时间配置
     */
    const val AD_LOOP_RESET_PERIOD_TIME_CONFIG = "adLoopResetPeriodTimeConfig"
    const val AD_LOOP_RESET_PERIOD_TIME_DEFAULT = 1000L

    /**
     * Rating相关配置
     */
    const val RATING_RESULT_LIMIT_CONFIG = "ratingResultLimitConfig"
    const val RATING_RESULT_LIMIT_DEFAULT = 5

    const val AD_CONFIG = "AdConfig"


    /**
     * admob相关
     */
    const val AD_DEFAULT_INTERVAL = 0

    val BUILDCONFIG_TYPE_RELEASE = "release"


    /**
     * 原生广告
     */
    val nativeAdIdInfo = AdIdInfo(
        listOf(
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006",
            "ca-app-pub-0000000000000000/0000000007",
            "ca-app-pub-0000000000000000/0000000008",
            "ca-app-pub-0000000000000000/0000000009"
        )
    )

    /**
     * 原生广告（Launch）
     */
    val launchNativeAdIdInfo = AdIdInfo(
        listOf(
            "ca-app-pub-0000000000000000/0000000010",
            "ca-app-pub-0000000000000000/0000000011",
            "ca-app-pub-0000000000000000/0000000012",
            "ca-app-pub-0000000000000000/0000000013"
        )
    )

    /**
     * 原生广告（Launch），MainApplication
     */
    val launchNativeAdInMainApplicationIdInfo = AdIdInfo(
        listOf(
            "ca-app-pub-0000000000000000/0000000010",
            "ca-app-pub-0000000000000000/0000000011",
            "ca-app-pub-0000000000000000/0000000012",
            "ca-app-pub-0000000000000000/0000000013"
        )
    )

    /**
     * 开屏广告
     */
    val launchAdIdInfo = AdIdInfo(
        listOf(
            "ca-app-pub-0000000000000000/0000000014",
            "ca-app-pub-0000000000000000/0000000015",
            "ca-app-pub-0000000000000000/0000000016",
            "ca-app-pub-0000000000000000/0000000017"
        )
    )

    //AI艺术码生成：激励视频广告
    val generateArtQrcodeRewardAdIdInfo =
        AdIdInfo(
            listOf(
                "ca-app-pub-0000000000000000/0000000018",
                "ca-app-pub-0000000000000000/0000000019",
                "ca-app-pub-0000000000000000/0000000020",
                "ca-app-pub-0000000000000000/0000000021"
            )
        )

}
