/*
 * Holds four untyped fields (owner, listener, state, size) whose meaning is set by the constructor
 * used: an IPC client with a Connection and executor, a billing-override callback, a saved or
 * restored navigation back-stack entry, a navigation graph's node table, an HMAC tag computer, or
 * a frame-metrics holder. Each method casts the fields to the types one particular constructor
 * stores, so it works only on an instance built that way. findNode, matchDeepLink and
 * setStartDestination need the NavGraph constructor, computeTag needs the HMAC one, enqueue needs
 * the Context one, and zza/zzb need the billing one. On an instance built another way, those casts
 * throw ClassCastException.
 */
package app.ipc

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.SparseIntArray
import app.functions.ConnectedDialogCallback
import app.functions.InviteShimmerViewHolder
import app.functions.NavBackStackEntry
import app.functions.NavDestination
import app.functions.NavGraph
import billing.EmptyLikeViewHolder
import billing.ItemClickListener
import billing.ProgressViewHolder
import bundles.OptInDialog
import callbacks.ResultConsumer
import collections.GenericListDialog
import collections.ListUtils
import collections.ValueIterable
import collections.ViewUtils
import com.google.android.gms.internal.cloudmessaging.zze
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzcs
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.Task
import crypto.FragmentViewModelLambda
import errors.MissingKeyErrors
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeoutException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import metrics.FrameMetricsListener
import navigation.GraphIterator
import prf.SubscriptionClickListener
import registry.SavedStateController
import savedstate.BundleReader
import sequences.SequenceUtils
import sparse.IntKeyMap

class MessengerIpcClient : zzcs<Any?>, SubscriptionClickListener {

    /**
     * Holds a list, the result consumer, the application context, an entry id, the graph, the
     * holder whose get() yields the Mac, or nine SparseIntArray slots, depending on the
     * constructor.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Read-only after construction, and every constructor assigns it, so the node table or
     * fallback Runnable it holds stays the same object for the instance's life.
     */
    @JvmField
    val listener: Any?

    @JvmField
    var state: Any? = null

    /**
     * Its meaning follows the constructor: a destination id, the start destination id of a graph,
     * the maximum tag length in bytes, or the code passed to logResult when an override applies.
     */
    @JvmField
    var size: Int = 0

    constructor(size: Int, state: String?, owner: ArrayList<*>?, listener: ArrayList<*>?) {
        this.size = size
        this.state = state
        this.owner = owner
        this.listener = listener
    }

    /**
     * state keeps the billing client for logging, owner receives a forced result, and listener
     * runs when no override applies or the call fails.
     */
    constructor(billingClient: ProgressViewHolder, size: Int, consumer: ResultConsumer?, fallback: Runnable?) {
        this.size = size
        owner = consumer
        listener = fallback
        state = billingClient
    }

    /**
     * Starts with a fresh Connection bound to this instance and keeps the application context,
     * which outlives any single component that calls getInstance.
     */
    constructor(context: Context, executor: ScheduledExecutorService) {
        state = Connection(this)
        size = 1
        listener = executor
        owner = context.applicationContext
    }

    /**
     * Records the entry's id, destination id and arguments, then creates an empty Bundle that the
     * entry's saved-state controller fills through performSave.
     */
    constructor(entry: NavBackStackEntry, size: Int) {
        owner = entry.id
        this.size = size
        val impl = entry.impl
        listener = impl.arguments()
        ViewUtils.current().javaClass
        val bundle = OptInDialog.bundleOf(*arrayOf<Pair<String, Any?>>())
        state = bundle
        (impl.savedStateController as SavedStateController).performSave(bundle)
    }

    /**
     * listener maps destination ids to nodes; size stays 0 and state null until
     * setStartDestination is called.
     */
    constructor(graph: NavGraph) {
        owner = graph
        listener = IntKeyMap(0)
    }

    /**
     * A missing id reports the key and throws; the destination id, args and saved state are read
     * through BundleReader's require helpers.
     */
    constructor(state: Bundle) {
        val string = state.getString("nav-entry-state:id")
        if (string == null) {
            MissingKeyErrors.keyNotFound("nav-entry-state:id")
            throw NullPointerException()
        }
        owner = string
        size = BundleReader.requireInt(state, "nav-entry-state:destination-id")
        listener = BundleReader.requireBundle(state, "nav-entry-state:args")
        this.state = BundleReader.requireBundle(state, "nav-entry-state:saved-state")
    }

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        val threadLocal = FragmentViewModelLambda(this)
        owner = threadLocal
        listener = algorithm
        state = key
        // The key length is checked before the algorithm, so a short key with an unknown algorithm
        // fails on key size.
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // The maximum tag length is the digest length of the chosen algorithm.
        when (algorithm) {
            "HMACSHA1" -> size = 20
            "HMACSHA256" -> size = 32
            "HMACSHA384" -> size = 48
            "HMACSHA512" -> size = 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
        }
        threadLocal.get()
    }

    constructor() {
        owner = arrayOfNulls<SparseIntArray>(9)
        listener = ArrayList<Any?>()
        state = FrameMetricsListener(this)
        size = 1
    }

    // Looks a destination up by id here, then in nested graphs if asked, then in the parent graph.
    fun findNode(id: Int, exclude: NavDestination?, match: NavDestination?, searchChildren: Boolean): NavDestination? {
        val nodes = listener as IntKeyMap
        var destination = nodes.get(id) as NavDestination?
        if (match != null) {
            // With a match given, a direct hit counts only if it is that very node with the same
            // parent; otherwise the local result is dropped and the search goes on.
            if (destination == match && destination?.parent == match.parent) {
                return destination
            }
            destination = null
        } else if (destination != null) {
            return destination
        }
        val graph: NavDestination = owner as NavGraph
        // Searches child graphs depth first, passing this graph as exclude so no child climbs back
        // into it; the first non-null result ends the loop.
        if (searchChildren) {
            val iterator = SequenceUtils.asSequence(ValueIterable(nodes, 1)).iterator()
            do {
                if (!iterator.hasNext()) {
                    destination = null
                    break
                }
                val child = iterator.next() as NavDestination
                destination = if (child is NavGraph && child != exclude) {
                    child.impl.findNode(id, graph, match, true)
                } else {
                    null
                }
            } while (destination == null)
        }
        if (destination == null) {
            // Climbs to the parent and passes this graph as exclude so the parent skips it among
            // its children. For example, if id 7 is not under graph A, A's parent B checks its
            // table, then its other child graphs, then its own parent.
            val parent = graph.parent
            if (parent != null && parent != exclude) {
                return graph.parent!!.impl.findNode(id, graph, match, searchChildren)
            }
            return null
        }
        return destination
    }

    /**
     * Returns the greatest of bestMatch, the best direct-child match (skipping lastVisited) and
     * the parent's match that excludes this graph, as ordered by maxOrNull; null means none
     * matched.
     */
    fun matchDeepLink(
        bestMatch: InviteShimmerViewHolder?,
        navDeepLinkRequest: ConnectedDialogCallback,
        searchParent: Boolean,
        lastVisited: NavDestination
    ): InviteShimmerViewHolder? {
        val matches = ArrayList<InviteShimmerViewHolder>()
        val graph = owner as NavGraph
        val iterator = graph.iterator() as GraphIterator
        while (iterator.hasNext()) {
            val child = iterator.next() as NavDestination
            var childMatch: InviteShimmerViewHolder? = null
            if (child != lastVisited) {
                childMatch = child.matchDeepLink(navDeepLinkRequest)
            }
            if (childMatch != null) {
                matches.add(childMatch)
            }
        }
        val bestChildMatch = ListUtils.maxOrNull(matches) as InviteShimmerViewHolder?
        val parent = graph.parent
        // The parent is skipped when it is lastVisited, which keeps the search from bouncing
        // between a graph and its parent.
        val parentMatch = if (parent != null && searchParent && parent != lastVisited) {
            parent.matchDeepLinkExcluding(navDeepLinkRequest, graph)
        } else {
            null
        }
        return ListUtils.maxOrNull(GenericListDialog.listOfNotNull(bestMatch, bestChildMatch, parentMatch)) as InviteShimmerViewHolder?
    }

    @Throws(InvalidAlgorithmParameterException::class)
    override fun computeTag(outputLength: Int, data: ByteArray): ByteArray {
        // For example, an HMACSHA256 instance has size 32, so outputLength 16 returns the first 16
        // digest bytes and 33 throws.
        if (outputLength > size) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        // doFinal also resets the Mac, so the next call starts from fresh input.
        val threadLocal = owner as FragmentViewModelLambda
        (threadLocal.get() as Mac).update(data)
        return Arrays.copyOf((threadLocal.get() as Mac).doFinal(), outputLength)
    }

    fun setStartDestination(startDestId: Int) {
        val graph: NavDestination = owner as NavGraph
        // The start destination may not reuse the graph's own id.
        if (startDestId == graph.destinationImpl.id) {
            throw IllegalArgumentException("Start destination $startDestId cannot use the same id as the graph $graph")
        }
        size = startDestId
        state = null
    }

    @Synchronized
    fun enqueue(request: Request): Task<*> {
        // Level 3 is Log.DEBUG, so the request is only formatted when debug logging is on.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing " + request.toString())
        }
        // If the current Connection refuses the request, a new one replaces it and takes the
        // request; @Synchronized keeps this swap from racing with other callers.
        if (!(state as Connection).trySend(request)) {
            val connection = Connection(this)
            state = connection
            connection.trySend(request)
        }
        return request.taskSource.task
    }

    override fun zza(e: Throwable) {
        val billingClient = state as ProgressViewHolder
        // A timeout and any other failure are logged with different reasons, and both then fall
        // back to listener.
        if (e is TimeoutException) {
            billingClient.logResult(28, ItemClickListener.overrideServiceError, zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT)
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e)
        } else {
            billingClient.logResult(28, ItemClickListener.overrideServiceError, zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
        }
        (listener as Runnable).run()
    }

    override fun zzb(result: Any?) {
        // A null or non-Int result makes this cast throw.
        val value = result as Int
        // A positive value is a response code forced by a license tester.
        if (value > 0) {
            // The forced result goes to owner and listener does not run; zero or a negative value
            // falls through to listener.
            val billingClient = state as ProgressViewHolder
            val billingResult = ItemClickListener.newResult(value, "Billing override value was set by a license tester.")
            billingClient.logResult(size, billingResult, zzie.LICENSE_TESTER_BILLING_OVERRIDE)
            (owner as ResultConsumer).accept(billingResult)
            return
        }
        (listener as Runnable).run()
    }

    companion object {

        /**
         * Created lazily, and getInstance is the only code shown that assigns it.
         */
        @JvmField
        var instance: MessengerIpcClient? = null

        @JvmField
        var handlerThread: HandlerThread? = null

        @JvmField
        var handler: Handler? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MessengerIpcClient {
            // Synchronized on the companion, so concurrent first calls build one instance. It runs
            // on a one-thread scheduled executor that callers cannot reconfigure.
            if (instance == null) {
                zze.zza()
                instance = MessengerIpcClient(
                    context,
                    Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, EmptyLikeViewHolder("MessengerIpcClient")))
                )
            }
            return instance!!
        }
    }
}
