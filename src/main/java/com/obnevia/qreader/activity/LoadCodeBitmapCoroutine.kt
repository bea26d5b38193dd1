/*
 * Renders the entity's data as a QR bitmap sized from the code view's layout params. A plain code
 * saves a new record before the bitmap is shown; an art code goes to runLoadArtQrcode instead.
 * Contact-info entries are then rescanned from the generated bitmap with ML Kit and the results
 * sent to handleBarcodeList, while other entries go straight to parseScanResult. A null bitmap, a
 * WriterException or any other exception each end in the same parse_failed toast, shown on Main.
 */
package com.obnevia.qreader.activity

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.WriterException
import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.util.BarcodeUtil
import com.murgupluoglu.qrreader.QRCameraConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程: 加载二维码图片
 * 耗时的后台操作以及操作视图的UI主线程
 */
class LoadCodeBitmapCoroutine(private val activity: CodeDetailActivity) {


    suspend fun execute() {
        @Suppress("BlockingMethodInNonBlockingContext")
        try {

            val qrCodeContent = activity.historyEntity?.data
            // Size comes from the declared layout params, not the measured view size.
            val width = activity.codeView.layoutParams.width
            val height = activity.codeView.layoutParams.height

            activity.codeBitmap = BarcodeUtil.createBarcodeBitmap(Barcode.FORMAT_QR_CODE, qrCodeContent, width, height)


            if (activity.codeBitmap != null) {//不等于空，正常

                if (!activity.artQrcode) {//不是艺术二维码

                    if (activity.newRecord) { // 尝试保存
                        // The returned entity replaces historyEntity, so the valueType check below
                        // reads the saved object.
                        activity.historyEntity = HistoryHelper.saveCommonHistory(activity.historyEntity)
                    }
                    withContext(Dispatchers.Main) { ShowCodeImageCoroutine(activity).execute() }

                } else {//是艺术二维码
                    withContext(Dispatchers.Main) { runLoadArtQrcode(activity) }
                }

                // valueType 为 1 时，用 ML Kit 识别生成的图片
                if (activity.historyEntity != null && activity.historyEntity?.valueType == Barcode.TYPE_CONTACT_INFO) {

                    // The contact-info rescan runs for art and plain codes alike, after the
                    // display step. Rotation 0 is used because the bitmap was just generated
                    // upright.
                    val inputImage = InputImage.fromBitmap(activity.codeBitmap!!, 0)
                    val scanner = BarcodeScanning.getClient(QRCameraConfiguration().options)

                    // process returns a Task, so the listeners fire later and execute() returns
                    // without waiting. Exceptions inside them are not caught by the surrounding
                    // try.
                    scanner.process(inputImage)
                            // 识别成功时回调
                            .addOnSuccessListener(QrImageSuccessListener(0) { handleBarcodeList(it as List<Barcode>, activity) })
                            // 识别出错时回调
                            .addOnFailureListener(QrImageFailureListener(0))

                } else {
                    // Non-contact entries are parsed from historyEntity without rescanning the
                    // image.
                    withContext(Dispatchers.Main) { parseScanResult(activity) }
                }

            } else {
                withContext(Dispatchers.Main) { ShowNullCodeErrorCoroutine().execute() }
            }

        } catch (e: WriterException) {
            e.printStackTrace()
            withContext(Dispatchers.Main){ShowWriterErrorCoroutine().execute() }
        } catch (e: Exception) {
            e.printStackTrace()
            // Catches anything else thrown above, showing the same message as the other error
            // paths.
            withContext(Dispatchers.Main){ShowFailureCoroutine().execute()}
        }
    }


    /**
     * Toast helpers for the three failure paths; each is invoked inside
     * withContext(Dispatchers.Main).
     */
    companion object{
        /**
         * 显示空码错误的协程
         */
        class ShowNullCodeErrorCoroutine{
            fun execute(){
                CommonToast.info(R.string.parse_failed)
            }
        }
        /**
         * 解码处理失败的协程
         */
        class ShowFailureCoroutine{
            fun execute(){
                CommonToast.info(R.string.parse_failed)
            }
        }
        /**
         * 创建二维码图像失败时的协程
         */
        class ShowWriterErrorCoroutine{
            fun execute(){
                CommonToast.info(R.string.parse_failed)
            }
        }
    }
}
