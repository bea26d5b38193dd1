/*
 * Holds distinct integer request codes, numbered 5000 through 5007, for photo-taking and reporting
 * requests, so each request's result can be told apart.
 */
package com.obnevia.qreader.main.frame.constant

object MainConstant {

    const val REQUEST_TAKE_PHOTO = 5000
    const val REQUEST_TAKE_PHOTO_BATTERY_FIRST = 5001
    const val REQUEST_TAKE_PHOTO_BATTERY_SECOND = 5002
    const val REQUEST_TAKE_PHOTO_BATTERY_THIRD = 5003
    const val REQUEST_TAKE_PHOTO_REPAIR_BOARD = 5004
    const val REQUEST_TAKE_PHOTO_REPORT_TEST_RESULT = 5005
    const val REQUEST_REPORT_MISSING_FROM_BOARD_DETAIL = 5006
    const val REQUEST_TAKE_PHOTO_FOR_REBLANCE = 5007

}
