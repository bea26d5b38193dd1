package com.obnevia.qreader.common.utils

/**
 * Uploads of a code image; no screen starts one, so there is nothing to cancel.
 */
class FirebaseFileUploader {
    /**
     * Does nothing, so calling it at any time has no effect.
     */
    fun cancelUpload() {}
}
