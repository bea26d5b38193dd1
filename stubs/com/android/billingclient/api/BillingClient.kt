// Stand-in for Google Play Billing: the store answers unpaid. The connection reports billing
// unavailable, no purchase or product exists, and a billing flow does not complete. Only a test's
// own call to setTestPurchases makes it report purchases.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingResult @JvmOverloads constructor(val responseCode: Int = BillingClient.BillingResponseCode.ERROR) {
    override fun toString() = "BillingResult(responseCode=$responseCode)"
}

class Purchase(val purchaseToken: String, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class PurchaseHistoryRecord

class ProductDetails

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchases: MutableList<PurchaseHistoryRecord>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class QueryPurchasesParams private constructor() {
    class Builder {
        fun setProductType(type: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor() {
    class Builder {
        fun setProductType(type: String) = this
        fun build() = QueryPurchaseHistoryParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor() {
    class Product private constructor() {
        class Builder {
            fun setProductId(productId: String) = this
            fun setProductType(type: String) = this
            fun build() = Product()
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        fun setProductList(products: List<Product>) = this
        fun build() = QueryProductDetailsParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor() {
    class Builder {
        fun setPurchaseToken(purchaseToken: String) = this
        fun build() = ConsumeParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor() {
    class Builder {
        fun setPurchaseToken(purchaseToken: String) = this
        fun build() = AcknowledgePurchaseParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder {
            fun setProductDetails(productDetails: ProductDetails) = this
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams()
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        fun setIsOfferPersonalized(personalized: Boolean) = this
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ERROR = 6
    }

    object ProductType {
        const val SUBS = "subs"
    }

    private var ready = false

    val isReady: Boolean
        get() = ready

    /** With test purchases set the store is reachable and reports them; otherwise it is unavailable. */
    fun startConnection(listener: BillingClientStateListener) {
        // Answers at once, on the caller's thread, before this call returns; Play Billing instead
        // calls back later, once its service has connected.
        ready = testPurchases != null
        listener.onBillingSetupFinished(BillingResult(if (ready) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE))
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // The params are never read: every query in this class answers before it returns, and only
        // testPurchases decides the result.
        val purchases = testPurchases
        listener.onQueryPurchasesResponse(BillingResult(if (purchases != null) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE), purchases?.toMutableList() ?: mutableListOf())
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        // Never looks at testPurchases, so the history stays unavailable even when a test has set
        // purchases.
        listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), null)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), mutableListOf())
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // The listener gets an empty token, not the consumed purchase's token as in Play Billing.
        // OK here only needs an earlier startConnection made while test purchases were set.
        listener.onConsumeResponse(BillingResult(if (ready) BillingResponseCode.OK else BillingResponseCode.ERROR), "")
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        listener.onAcknowledgePurchaseResponse(BillingResult(if (ready) BillingResponseCode.OK else BillingResponseCode.ERROR))
    }

    /** The flow never completes a purchase: the listener hears that the user cancelled. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // In Play Billing, the returned result only says whether the purchase screen opened, and
        // the outcome reaches the listener later. Here both come at once, during this call.
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        return BillingResult(BillingResponseCode.USER_CANCELED)
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    companion object {
        private var testPurchases: List<Purchase>? = null

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For a test's own use only: makes the store reachable and report these purchases. */
        @JvmStatic
        fun setTestPurchases(purchases: List<Purchase>?) {
            testPurchases = purchases
        }
    }
}
