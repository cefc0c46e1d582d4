package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Play Billing client of the subscription screens. The client is created on first use and
 * connects before a purchase flow starts. When the Play Store is missing or billing is
 * unavailable, the connection fails and no flow is shown, so nothing is bought.
 */
object BillingManager : PurchasesUpdatedListener {

    private var client: BillingClient? = null

    private fun client(activity: Activity): BillingClient =
        client ?: BillingClient.newBuilder(activity.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { client = it }

    /**
     * Starts the store's purchase sheet for productDetails; a subscription uses its first offer.
     * userId is sent as the obfuscated account id. hasAnyTier tells that the user already holds a
     * paid tier; the store needs the old purchase token to replace a plan, which callers do not
     * pass, so the flow is a plain purchase either way.
     */
    fun launchPurchase(activity: Activity, productDetails: ProductDetails, userId: String, hasAnyTier: Boolean) {
        val billingClient = client(activity)
        if (!billingClient.isReady) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        activity.runOnUiThread { launchPurchase(activity, productDetails, userId, hasAnyTier) }
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
            return
        }
        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { detailsParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(detailsParams.build()))
            .setObfuscatedAccountId(userId)
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    /** The store requires a listener; no screen takes the result from here. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    }
}
