package com.obnevia.qreader.common.constant

object HttpConstant {

    val DYNAMIC_LINK = "https://app-links.example"


    /**
     * Request header names; header keys are case-insensitive in HTTP.
     */
    const val X_MNC_MCC = "x-mncmcc"
    const val X_APP_VERSION = "x-app-version"
    const val X_PHONE_MODEL = "x-phone-model"
    const val X_MNC = "x-mnc"
    const val X_MCC = "x-mcc"
    const val X_TIMESTAMP = "x-timestamp"
    const val X_COUNTRY = "x-country"
    const val X_LANG = "x-lang"
    const val X_DEVICE_ID = "x-device-id"//设备id
    const val X_PLATFORM = "x-platform"//平台
    /**
     * Prefix joined to a value for the platform header.
     */
    const val ANDROID = "android_"
    const val X_ADV_ID = "x-adv-id"//Google ADID（用于广告标识）
    const val X_REQ_ID = "x-req-id"//每条请求唯一标识符
    const val X_PACKAGE_NAME = "x-package-name"

    const val EMPTY = ""
    const val UNDER_LINE = "_"

    /** The setting (a system property) that points the app at another host, such as a local one. */
    const val API_SERVER_HOST_SETTING = "qreader.apiHost"
    val API_SERVER_HOST = System.getProperty(API_SERVER_HOST_SETTING) ?: "https://api-tst.service.example/api"
    /**
     * Endpoints are built from API_SERVER_HOST, so changing the host moves all three.
     */
    val API_GET_QR_STYLE_LIST = "$API_SERVER_HOST/v1/styles" // 获取艺术码样式
    val API_POST_QRCODE = "$API_SERVER_HOST/v1/img2img" // 生成艺术码初始化
    val API_GET_TASKS_STATUS = "$API_SERVER_HOST/v1/tasks" // 获取当前任务状态

    /**
     * Kept as a string; a very large delay value.
     */
    const val TIME_DELAY_MAX = "999999999"
    /**
     * Server error code compared verbatim to detect the region-blocked response.
     */
    const val SERVICE_NOT_AVAILABLE_CODE = "RegionVerificationFailure.Unauthorized"
}
