/*
 * Wraps the Play Billing client in one shared object that connects, looks up a single subscription
 * product, opens the purchase screen, and turns completed purchases into a stored VIP flag plus a
 * result event. startConnection runs first, and once setup finishes its action string picks the
 * next step: querying owned subscriptions, or fetching product details for orderCallback on the
 * main thread. New purchases from the client listener and queried ones both flow into
 * handlePurchases, which consumes and acknowledges each purchased item. Each of those two calls
 * reports success on its own through paySuccess, and setup or reconnect failures go to payFailed.
 * tryCount is shared across all connection attempts and is reset only by startGooglePay.
 */
package com.obnevia.qreader.common.utils

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.event.GooglePayResultEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GooglePay {

    /**
     * Used whenever no product id is saved under "productId"; see getProductId.
     */
    const val PRODUCT_ID_DEFAULT = "pro_v1"

    //最大的尝试次数
    const val MAX_TRY_COUNT_TO_CONNECT = 3

    //记录尝试次数
    var tryCount = 0

    /**
     * Action strings passed to startConnection to choose what runs after setup; any other value
     * does nothing after a successful setup.
     */
    const val ACTION_QUERY_PURCHASES = "actionQueryPurchases"
    const val ACTION_QUERY_PRODUCT = "actionQueryProduct"

    const val TAG = "GooglePayBilling"

    /**
     * Receives the results of purchases started by launchBilling and sends them down the same path
     * as queried purchases.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        handlePurchases(billingResult, list)
    }

    /**
     * Built once from the application context when the object is first used; the listener above
     * gets every purchase update.
     */
    private var billingClient: BillingClient = BillingClient
        .newBuilder(MainApplication.instance())
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Set by the caller of processPurchases; it gets the product details on the main thread.
     */
    var orderCallback: OrderCallback? = null

    /**
     * Only resets the retry counter, so the next series of disconnects gets a fresh budget of
     * attempts.
     */
    fun startGooglePay(activity: Activity) {
        tryCount = 0
    }

    fun startConnection(action: String = ACTION_QUERY_PRODUCT) {
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtil.d(TAG, "start try onBillingSetupFinished")
                val billingResponseCode = billingResult.responseCode
                // Only BILLING_UNAVAILABLE is treated as failure here; every other code, errors
                // included, goes on to the chosen action.
                if (BillingClient.BillingResponseCode.BILLING_UNAVAILABLE == billingResponseCode) {
                    LogUtil.d(TAG, "start try onBillingServiceDisconnected")
                    payFailed()
                } else {
                    when (action) {
                        ACTION_QUERY_PURCHASES -> queryPurchasesAsync()
                        ACTION_QUERY_PRODUCT -> processPurchases()
                    }
                }
            }

            //限制重连次数
            override fun onBillingServiceDisconnected() {
                // Counts every disconnect across retries. With MAX_TRY_COUNT_TO_CONNECT at 3,
                // tryCount goes 1, 2, 3 with a reconnect each time, and the fourth disconnect
                // makes it 4, which reports failure.
                tryCount++
                if (tryCount > MAX_TRY_COUNT_TO_CONNECT) {
                    LogUtil.d(TAG, "Try connect Failed")
                    payFailed()
                    return
                }
                // Retries with the same action, so the original request still runs once setup
                // succeeds.
                startConnection(action)
            }
        })
    }

    //读取保存的产品 id，没有时用默认产品
    internal fun getProductId(): String {
        // Reads the saved id only when the key exists; otherwise the default product is used.
        return if (SpHelper.find("productId")) {
            SpHelper.sp.getString("productId", PRODUCT_ID_DEFAULT) as String
        } else {
            PRODUCT_ID_DEFAULT
        }
    }

    //查询订阅订单
    internal fun queryPurchasesAsync() {
        // Only subscriptions are queried, matching the SUBS type used in processPurchases.
        val skuQueryBuilder = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
        val purchasesResult = object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(
                billingResult: BillingResult,
                list: MutableList<Purchase>
            ) {
                // Already-owned subscriptions take the same consume and acknowledge path as new
                // purchases, which sets the VIP flag again.
                handlePurchases(billingResult, list)
            }
        }
        billingClient.queryPurchasesAsync(skuQueryBuilder.build(), purchasesResult)
    }

    private fun queryPurchaseHistory() {
        val queryPurchaseHistoryParams =
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
        val purchaseHistoryResult = object : PurchaseHistoryResponseListener {
            override fun onPurchaseHistoryResponse(
                billingResult: BillingResult,
                purchases: MutableList<PurchaseHistoryRecord>?
            ) {
            }
        }
        billingClient.queryPurchaseHistoryAsync(
            queryPurchaseHistoryParams.build(),
            purchaseHistoryResult
        )
    }

    //消耗订单地方
    fun consumePurchase(purchaseToken: String) {
        // Returns with no result when the client is not ready, so nothing is reported in that
        // case.
        if (billingClient == null || !billingClient.isReady) return
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Only an OK result marks the user as VIP; other codes are ignored.
        billingClient.consumeAsync(consumeParams) { billingResult, p1 ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                paySuccess()
        }
    }

    //调用此方法，会弹出购买 dialog，弹出 google 的购买 UI
    fun launchBilling(activity: Activity, productDetails: ProductDetails?, offerToken: String) {
        // productDetails must be non-null here, because the !! throws when the product lookup
        // returned nothing.
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productDetails!!)
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken)
                    .build()
            )

        // The result is only logged; the purchase outcome arrives later through
        // purchasesUpdatedListener.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setIsOfferPersonalized(true)
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        LogUtil.d(TAG, billingResult.toString())
    }

    //查询产品信息，只取第一个产品返回
    fun processPurchases() {
        // Runs in GlobalScope off the main thread; if the client is not ready it returns and
        // orderCallback is never called.
        GlobalScope.launch {
            if (!billingClient.isReady) return@launch
            val list = arrayListOf<QueryProductDetailsParams.Product>()
            list.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(getProductId())
                    .setProductType(BillingClient.ProductType.SUBS).build()
            )
            val params = QueryProductDetailsParams.newBuilder().setProductList(list).build()
            // A non-OK code turns the list into null, so the callback receives null, the same as
            // when no product matches; otherwise only the first entry of the list is passed on.
            billingClient.queryProductDetailsAsync(params) { billingResult, detailsList ->
                val productDetailsList: List<ProductDetails>? =
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) null else detailsList
                // Hands the result to orderCallback on the main thread.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        if (orderCallback != null) {
                            orderCallback?.onGetProductDetailsSuccess(productDetailsList?.getOrNull(0))
                        }
                    }
                }
            }
        }
    }

    internal fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-OK code or a null list skips every purchase.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Pending and other states that are not PURCHASED are skipped here.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                consumePurchase(purchase.purchaseToken)
                //确认购买 必须
                acknowledge(purchase.purchaseToken)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        }
    }

    //确认购买
    private fun acknowledge(purchaseToken: String): BillingResult {
        var result = BillingResult()
        if (billingClient == null || !billingClient.isReady) {
            return result
        }
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // An OK acknowledgement sets the VIP flag through paySuccess.
        billingClient.acknowledgePurchase(params) {
            result = it
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                paySuccess()
            }
        }
        return result
    }

    /**
     * Clears the VIP flag and sends a failed event on the main thread; it is called on
     * BILLING_UNAVAILABLE or after too many disconnects.
     */
    internal fun payFailed() {
        LogUtil.d("GooglePay", "GooglePayResult GooglePayPayFailed")
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                SpHelper.put("isVip", false)
                GooglePayResultEvent(false).send()
            }
        }

    }

    /**
     * Sets the VIP flag and sends a success event on the main thread. It can run twice for one
     * purchase, once after consume and once after acknowledge.
     */
    internal fun paySuccess() {
        LogUtil.d("GooglePay", "GooglePayResult GooglePayPaySuccess")
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                SpHelper.put("isVip", true)
                GooglePayResultEvent(true).send()
            }
        }

    }

    /**
     * Implemented by the screen using processPurchases; onGetProductDetailsSuccess receives null
     * when the query failed or found nothing.
     */
    interface OrderCallback {
        fun onGetProductDetailsSuccess(productDetails: ProductDetails?)
        fun onGetProductDetailsFailed()
    }
}
