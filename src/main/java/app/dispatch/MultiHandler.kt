/*
 * Implements many unrelated callback interfaces in one class, and the integer kind given at
 * construction picks which branch each callback runs. The billing callbacks share one piece of
 * state: the host of BillingHolder's registered client interface, which must be a
 * BuyExtraNotesFragment. onProductDetailsResponse fills that fragment's product list and its
 * label/price pairs. onPurchasesUpdated then stores the bought product id, and onConsumeResponse
 * reads it back into a yes/no payment result, so a purchase update has to arrive before the
 * consume response. The other callbacks start crash, error-report and watchdog instrumentation
 * when a feature turns on, build Firebase components, load transport contexts from SQLite, supply
 * a camera preview surface and apply window insets.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment
import com.cashfree.pg.core.api.ui.CashfreeSubscriptionCheckoutActivity
import com.cashfree.pg.core.api.ui.CoreBaseActivity
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

import app.analytics.AutoLogging
import app.callbacks.CompletionListener
import app.camera.SurfaceReleaser
import app.chat.BillingHolder
import app.chat.ProfileUtils
import app.components.RegistrarFactories
import app.core.ReportParser
import app.crash.UncaughtCrashHandler
import app.errors.ErrorReport
import com.google.android.datatransport.runtime.TransportContext
import app.features.DeviceUtils
import app.features.FeatureCallback
import app.features.FeatureFlag
import app.features.FeatureToggles
import app.features.ReportFileFilter
import app.function.ValueFunction
import app.instrument.InstrumentFiles
import app.ordering.ReportOrdering
import app.platform.PlatformConfig
import app.platform.RequestBatch
import app.platform.RequestBatchTask
import app.platform.UserSettings
import com.google.android.datatransport.runtime.util.PriorityMapping
import app.reports.ReportCallback
import app.requests.RequestFactory
import app.shield.CrashGuard
import app.shield.ExceptionAnalyzer
import app.startup.Bootstrap
import app.tasks.ErrorHandler
import app.validation.Checks
import app.watchdog.Watchdog
import app.watchdog.WatchdogManager

import java.io.File
import java.io.Serializable
import java.util.Currency
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Shared callback implementation; kind selects the behaviour of each callback.
class MultiHandler(@JvmField val kind: Int) :
    ValueFunction,
    FeatureCallback,
    Preview.SurfaceProvider,
    ComponentFactory<Any?>,
    OnFailureListener,
    com.cashfree.pg.base.d_2,
    ActivityResultCallback<Any?>,
    ErrorHandler,
    OnApplyWindowInsetsListener,
    CompletionListener,
    PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    ConsumeResponseListener
{
    constructor(source: Any?, kind: Int) : this(kind)

    // The value must be a Boolean or null; any other Serializable makes the cast throw
    // ClassCastException before the call is made.
    override fun b(serializable: Serializable) {
        AnalyticsUtil.a(serializable as Boolean?)
    }

    override fun onConsumeResponse(result: BillingResult, message: String) {
        // The !! throws if no billing client interface is registered, and the host must be a
        // BuyExtraNotesFragment. Whether purchaseResultLiveData holds a purchase is copied into
        // paymentResultLiveData.
        val fragment = BillingHolder.getBillingClientInterface()!!.host as BuyExtraNotesFragment
        fragment.eventLogger.logEvent("purchases")
        fragment.keepBinding = false
        val purchaseData = fragment.purchaseResultLiveData.value
        // This is true only if onPurchasesUpdated stored a product id earlier; if no purchase
        // update came first, the result is false.
        fragment.paymentResultLiveData.value = purchaseData != null
    }

    // Kind 0 accepts a list and always returns null. Every other kind treats the argument as an
    // open SQLiteDatabase and returns a list of TransportContext values.
    override fun apply(database: Any?): Any? {
        when (this.kind) {
            0 -> {
                val list = database as List<*>
                val config = ImageCapture.DEFAULT_CONFIG
                return null
            }

            else -> {
                val sqliteDatabase = database as SQLiteDatabase
                // The join with events keeps only contexts that still have at least one event, and
                // distinct stops a context with many events from being listed more than once.
                // Column 0, the id, is selected but never read.
                val cursor = sqliteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
                try {
                    val contexts = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        // The priority is stored as an int and PriorityMapping turns it back into
                        // a Priority value.
                        builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                        val string = cursor.getString(3)
                        // A null extras column stays null; any other value is treated as Base64
                        // text and decoded to bytes.
                        builder.setExtras(if (string == null) null else Base64.decode(string, 0))
                        contexts.add(builder.build())
                    }
                    return contexts
                } finally {
                    // The finally block closes the cursor even when decoding or building a context
                    // throws partway through the rows.
                    cursor.close()
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Any response code other than 0, or a null purchase list, is only logged, and the
        // fragment is left unchanged.
        if (billingResult.responseCode != 0 || purchases == null) {
            Log.e("PurchaseListenerError", billingResult.debugMessage)
            return
        }
        if (BillingHolder.getBillingClientInterface() == null) {
            Log.e("PurchaseListenerError", "billingClientInterface is null")
            return
        }
        val clientInterface = BillingHolder.getBillingClientInterface()
        // Only the first purchase is used. An empty but non-null list makes first() throw
        // NoSuchElementException.
        val token = (purchases.first() as Purchase).purchaseToken
        val products = (purchases.first() as Purchase).products
        // The LiveData receives only the first product id of that purchase.
        val purchaseData = Pair(token, products.first())
        (clientInterface!!.host as BuyExtraNotesFragment).purchaseResultLiveData.value = purchaseData.second
    }

    override fun ignoreError(exception: Exception) {
    }

    override fun onEnabledChanged(enabled: Boolean) {
        when (this.kind) {
            1 -> {
                if (enabled) {
                    // Each toggle is skipped while CrashGuard reports AutoLogging as crashing, and
                    // any failure is reported to CrashGuard rather than thrown.
                    if (!CrashGuard.isCrashing(AutoLogging::class.java)) {
                        try {
                            AutoLogging.enabled.set(true)
                        } catch (th: Throwable) {
                            CrashGuard.report(th, AutoLogging::class.java)
                        }
                    }
                } else {
                    if (!CrashGuard.isCrashing(AutoLogging::class.java)) {
                        try {
                            AutoLogging.enabled.set(false)
                        } catch (th2: Throwable) {
                            CrashGuard.report(th2, AutoLogging::class.java)
                        }
                    }
                }
            }
            3 -> {
                if (enabled) {
                    // Taking the lock means two enable calls at once cannot install two handlers.
                    synchronized(UncaughtCrashHandler.lock) {
                        if (UserSettings.isAutoLoggingEnabled()) {
                            Bootstrap.ensureInitialized()
                        }
                        if (UncaughtCrashHandler.instance != null) {
                            Log.w("J3.a", "Already enabled!")
                        } else {
                            // The new handler wraps the current default handler, so the previous
                            // handler is kept inside it rather than dropped.
                            val handler = UncaughtCrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                            UncaughtCrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (FeatureToggles.isEnabled(FeatureFlag.CrashShield)) {
                        ExceptionAnalyzer.enabled = true
                        if (UserSettings.isAutoLoggingEnabled() && !DeviceUtils.isDataProcessingRestricted()) {
                            val requests = ArrayList<Any?>()
                            val reportDir = InstrumentFiles.reportDir()
                            // File.listFiles returns null when the directory cannot be read, and a
                            // missing report directory is also turned into an empty array here, so
                            // the loop simply runs zero times.
                            var reportFiles: Array<File>? = if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(3))
                            if (reportFiles == null) {
                                reportFiles = arrayOf()
                            }
                            for (file in reportFiles) {
                                val report = ReportParser.parse(file)
                                if (report.isValid()) {
                                    val payload = JSONObject()
                                    try {
                                        // A report whose JSON cannot be built is skipped; the
                                        // remaining reports are still sent.
                                        payload.put("crash_shield", report.toString())
                                        // Each valid report becomes its own POST to
                                        // "<applicationId>/instruments", and all of them are then
                                        // sent together in one batch.
                                        val path = String.format("%s/instruments", PlatformConfig.applicationId())
                                        requests.add(RequestFactory.postRequest(null, path, payload, ReportCallback(report, 0)))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // If no file gave a valid report, no batch is created and no network
                            // task runs.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                Checks.validateRequests(batch)
                                RequestBatchTask(batch).executeOnExecutor(PlatformConfig.executor())
                            }
                        }
                        CrashGuard.enabled = true
                    }
                    FeatureToggles.isEnabled(FeatureFlag.ThreadCheck)
                }
            }
            4 -> {
                if (enabled) {
                    if (UserSettings.isAutoLoggingEnabled() && !DeviceUtils.isDataProcessingRestricted()) {
                        val reports = ArrayList<ErrorReport>()
                        val reportDir = InstrumentFiles.reportDir()
                        val reportFiles: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(4))
                        for (file in reportFiles) {
                            val errorReport = ErrorReport()
                            val name = file.name
                            errorReport.filename = name
                            val stored = InstrumentFiles.readJson(name)
                            if (stored != null) {
                                // optLong falls back to 0, so timestamp is set whenever the stored
                                // JSON exists. In practice a report is kept only if it has an
                                // error_message, and a file with no readable JSON is always
                                // dropped.
                                errorReport.timestamp = stored.optLong("timestamp", 0L)
                                errorReport.errorMessage = stored.optString("error_message", null)
                            }
                            if (errorReport.errorMessage != null && errorReport.timestamp != null) {
                                reports.add(errorReport)
                            }
                        }
                        // Reports are sorted before the cap is applied, so the ordering decides
                        // which reports fit in the first 1000. For example, with 1500 reports,
                        // only the first 1000 after sorting are put in the array.
                        reports.sortWith(ReportOrdering(3))
                        val jsonArray = JSONArray()
                        // at most 1000 reports are sent
                        var index = 0
                        while (index < reports.size && index < 1000) {
                            jsonArray.put(reports[index])
                            index++
                        }
                        // The callback is given the full report list, including any report past
                        // the 1000 cap.
                        InstrumentFiles.sendReports("error_reports", jsonArray, ReportCallback(reports, 1))
                    }
                }
            }
            else -> {
                if (enabled) {
                    synchronized(WatchdogManager::class.java) {
                        if (!CrashGuard.isCrashing(WatchdogManager::class.java)) {
                            try {
                                // getAndSet makes sure only the first enable call sends stored
                                // reports and schedules the check; later calls do nothing.
                                if (!WatchdogManager.started.getAndSet(true)) {
                                    if (UserSettings.isAutoLoggingEnabled()) {
                                        WatchdogManager.sendStoredReports()
                                    }
                                    if (!CrashGuard.isCrashing(Watchdog::class.java)) {
                                        try {
                                            // The check runs at once and then again every 500 ms
                                            // after the previous run ends.
                                            Watchdog.scheduler.scheduleWithFixedDelay(Watchdog.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                        } catch (th3: Throwable) {
                                            CrashGuard.report(th3, Watchdog::class.java)
                                        }
                                    }
                                }
                            } catch (th4: Throwable) {
                                CrashGuard.report(th4, WatchdogManager::class.java)
                            }
                        }
                    }
                }
            }
        }
    }

    // Kinds 6, 7, 8 and 20 each select their own factory; any other kind, including ones not
    // listed, builds the installations component.
    override fun create(componentContainer: ComponentContainer): Any? {
        when (this.kind) {
            6 -> return RegistrarFactories.cctTransportFactory(componentContainer)
            7 -> return RegistrarFactories.legacyTransportFactory(componentContainer)
            8 -> return RegistrarFactories.transportFactory(componentContainer)
            20 -> return RegistrarFactories.abtComponent(componentContainer)
            else -> return RegistrarFactories.installations(componentContainer)
        }
    }

    override fun onActivityResult(permissions: Any?) {
        (permissions as Map<*, *>)["android.permission.POST_NOTIFICATIONS"] == true
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        if (billingResult.responseCode != 0) {
            CommonUtils.logError("initiatePurchase: ", billingResult.debugMessage, "TAG")
            return
        }
        println("product list")
        println(productDetailsList)
        val list = ArrayList<ProductDetails>()
        // Results follow the order of BillingHolder.productIds, not the order of the response. Ids
        // with no matching product are left out.
        for (str in BillingHolder.productIds) {
            val details = productDetailsList.firstOrNull { it.productId == str }
            if (details != null) {
                list.add(details)
            }
        }
        val fragment = BillingHolder.getBillingClientInterface()!!.host as BuyExtraNotesFragment

        // Prices below are looked up by the same index as extraNotes, so this list must line up
        // with extraNotes item for item and be at least as long.
        fragment.productDetailsList = list
        val listError = ArrayList<Pair<String, String>>()
        for (indexedValue in (fragment.extraNotes as Iterable<*>).withIndex()) {
            val index = indexedValue.index
            val sub = indexedValue.value as SubscriptionItem
            println(sub)
            // The label is singular only for exactly one note. For example, 1 gives "1 Note" and 5
            // gives "5 Notes".
            val text = if (sub.notes == 1) sub.notes.toString() + " Note" else sub.notes.toString() + " Notes"
            val priceString = if (fragment.productDetailsList != null) {
                val response = fragment.homeViewModel.subscriptionAndNotes
                // Non-Indian users see the store price; Indian users, and the case with no product
                // list, see the rupee sign followed by the item's own amount.
                if (!response!!.is_indian) {
                    val symbol = Currency.getInstance(fragment.productDetailsList!![index].oneTimePurchaseOfferDetails?.priceCurrencyCode).symbol
                    val offer = fragment.productDetailsList!![index].oneTimePurchaseOfferDetails
                    // Integer division drops the fractional part. For example, 2990000 micros
                    // becomes 2, shown after the currency symbol.
                    symbol + " " + (offer?.let { it.priceAmountMicros / 1000000 }).toString()
                } else {
                    "\u20b9 " + sub.amount
                }
            } else {
                "\u20b9 " + sub.amount
            }
            listError.add(Pair(text, priceString))
        }
        // The label and price pairs are published through errorLiveData all at once, after every
        // item has been processed.
        fragment.errorLiveData.value = listError
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The buffer size matches the requested resolution, and the texture is detached from any
        // GL context before a Surface is made from it.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // CameraX calls SurfaceReleaser with the result on the direct executor, meaning on
        // whichever thread finishes with the surface. Both the surface and its texture are passed
        // to it.
        request.provideSurface(surface, CameraXExecutors.directExecutor(), SurfaceReleaser(0, surface, surfaceTexture))
    }

    override fun onFailure(e: Exception) {
        when (this.kind) {
            9 -> {
            }
            13 -> {
                // Only the message is logged, through the shared error logger; the exception
                // itself is not rethrown.
                CommonUtils.logError("firebaseAuthSignIn: ", e.message.toString(), "TAG")
            }
            19 -> {
                // The exception is recorded before it is logged; a null message is logged as the
                // text "null".
                ProfileUtils.recordException(e)
                Log.e("phoneNumberChooser", e.message.toString())
            }
            else -> {
                CoreBaseActivity.g(e)
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.kind) {
            22 -> {
                // inset types applied as padding
                val values = insets.getInsets(655)
                // The selected inset sides become the view's padding, replacing any padding it
                // already had.
                v.setPadding(values.left, values.top, values.right, values.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                return insets
            }
            27 -> {
                return CashfreeSubscriptionCheckoutActivity.i(v, insets)
            }
            else -> {
                return CoreBaseActivity.h(v, insets)
            }
        }
    }
}
