package app.chat

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Play Billing client of the note packs (BuyExtraNotesFragment). initialize() creates the client
 * once, remembers the product ids and the listener, then queries the products or first connects.
 * Product details and purchase results go to the listener registered last. When the Play Store
 * is missing or billing is unavailable, the connection fails and the listener hears nothing, so
 * nothing can be bought.
 */
object BillingHolder : PurchasesUpdatedListener {

    interface BillingListener {
        /** success is true with the bought product id; false with the store's error text or null. */
        fun onPurchaseFinished(success: Boolean, sku: String?, details: ProductDetails?)

        /** Details of the requested ids that the store knows, in the order of productIds. */
        fun onProductDetailsReceived(detailsList: ArrayList<ProductDetails>)

        /** The screen that registered this listener, if the listener says so. */
        val host: Any?
            get() = null
    }

    lateinit var client: BillingClient

    /** Ids asked for by the last initialize(), in the screen's order. */
    var productIds: List<String> = emptyList()

    /** The user id passed to initialize(), as text; null when none was given. */
    var accountId: String? = null

    private var listener: BillingListener? = null

    /** Details received by the last query, looked up when a purchase finishes. */
    private var lastDetails: List<ProductDetails> = emptyList()

    fun initialize(context: Context, ids: List<String>, userId: Int?, listener: BillingListener) {
        productIds = ids
        accountId = userId?.toString()
        this.listener = listener
        if (!::client.isInitialized) {
            client = BillingClient.newBuilder(context.applicationContext)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
        }
        queryProducts()
    }

    fun getBillingClientInterface(): BillingListener? = listener

    fun billingClient(): BillingClient = client

    /** Queries productIds, connecting first when the client is not ready. */
    fun queryProducts() {
        if (!::client.isInitialized) return
        if (!client.isReady) {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) queryProducts()
                }

                override fun onBillingServiceDisconnected() {
                }
            })
            return
        }
        val ids = productIds
        if (ids.isEmpty()) {
            listener?.onProductDetailsReceived(ArrayList())
            return
        }
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            lastDetails = detailsList
            val ordered = ArrayList<ProductDetails>()
            for (id in ids) {
                detailsList.firstOrNull { it.productId == id }?.let { ordered.add(it) }
            }
            listener?.onProductDetailsReceived(ordered)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val purchase = purchases?.firstOrNull()
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null
            && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        ) {
            val sku = purchase.products.firstOrNull()
            listener?.onPurchaseFinished(true, sku, lastDetails.firstOrNull { it.productId == sku })
        } else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            listener?.onPurchaseFinished(false, result.debugMessage.ifEmpty { null }, null)
        }
    }
}
