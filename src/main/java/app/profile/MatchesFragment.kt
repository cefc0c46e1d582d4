/*
 * Shows the user's combined matches and conversations in a paged list and keeps it in step with
 * realtime chat events. Two view models are created lazily: a matches model scoped to this
 * fragment and a home model shared with the host activity, which caches the combined response
 * across visits. On resume, a missing cache leads to loadMatches; a present cache leads to
 * showMatches, which rebuilds the adapter and the scroll, refresh and coroutine hooks. Connection,
 * list and message events are reposted onto the main looper. onPause detaches the chat listener,
 * and onResume attaches it again only on the cached path.
 */
package app.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.chat.ChatEventListener
import app.chat.ChatListenerHolder
import app.chat.EventLogger
import app.databinding.AudioPromptBinding
import app.dispatch.DispatchRunnable
import app.dispatch.TaggedWrapper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.lambdas.ViewModelFactoryLambda
import app.net.DataStoreProviderLambda
import app.runnables.LayoutRunnable
import app.ui.adapter.DispatchTask
import app.ui.adapter.MatchesAdapter
import app.ui.dialog.RateAppDialog
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.data.response.home.chat.CombinedMatchesResponse
import com.brirafen.app.data.response.pubnub.PubnubMessageObject
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.MatchesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatchesFragment : HiltBaseFragment(5), ChatEventListener {
    /**
     * Set in onViewCreated, so any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AudioPromptBinding
    /** The chat channel list last reported by the realtime connection. */
    val items = ArrayList<String>()
    private val matchesViewModelLazy: ViewModelLazy<MatchesViewModel>
    private val homeViewModelLazy: ViewModelLazy<HomeViewModel>
    /**
     * The JvmName keeps this getter from clashing with the explicit getMatchesViewModel function,
     * which compiles to the same JVM signature.
     */
    val matchesViewModel: MatchesViewModel @JvmName("matchesViewModelValue") get() = matchesViewModelLazy.value
    val homeViewModel: HomeViewModel @JvmName("homeViewModelValue") get() = homeViewModelLazy.value

    /**
     * Nothing here touches the activity: each accessor runs only when a view model is first read,
     * and requireActivity then throws if the fragment is not attached.
     */
    init {
        // View model scoped to this fragment
        val ownerProducer = FragmentAccessorLambda(this, 3)
        // Selector 3 reaches the else branch of FragmentAccessorLambda and returns this fragment.
        // NONE means no locking, and the owner is resolved once, on first use.
        val owner = lazy(LazyThreadSafetyMode.NONE, DataStoreProviderLambda(ownerProducer, 7))
        // Store, factory and extras all come through the same lazy owner, so the matches model
        // lives in this fragment's store.
        matchesViewModelLazy = ViewModelLazy(
            MatchesViewModel::class,
            ViewModelLambda(owner, 8) as () -> ViewModelStore,
            ViewModelFactoryLambda(5, this, owner) as () -> ViewModelProvider.Factory,
            ViewModelLambda(owner, 9) as () -> CreationExtras
        )
        // View model shared with the host activity
        homeViewModelLazy = ViewModelLazy(
            HomeViewModel::class,
            FragmentAccessorLambda(this, 0) as () -> ViewModelStore,
            FragmentAccessorLambda(this, 2) as () -> ViewModelProvider.Factory,
            FragmentAccessorLambda(this, 1) as () -> CreationExtras
        )
    }

    val pendingMessages = mutableListOf<ChatMessage>()
    lateinit var matchesAdapter: MatchesAdapter
    var loading = false
    var currentPage = 1
    lateinit var navController: NavController
    var firstLoad = true
    var rateAppDialog: RateAppDialog? = null
    lateinit var eventLogger: EventLogger
    lateinit var dataStore: DataStore

    fun getHomeViewModel(): HomeViewModel {
        return homeViewModelLazy.value
    }

    fun getMatchesViewModel(): MatchesViewModel {
        return matchesViewModelLazy.value
    }

    fun hideShimmer() {
        binding.shimmerParent.visibility = View.GONE
    }

    fun showMatches() {
        // getMatchesResponse substitutes an empty response when nothing is cached. The empty
        // message appears only when linked users and conversation messages are both empty.
        if (getMatchesResponse().active_linked_users.users.isEmpty() && getMatchesResponse().conversations.messages.isEmpty()) {
            binding.emptyMessage.visibility = View.VISIBLE
        } else {
            binding.emptyMessage.visibility = View.GONE
        }
        // The non-null assertion needs a cached response. onResume calls this only on the branch
        // where combinedMatchesResponse is non-null.
        matchesAdapter = MatchesAdapter(requireContext(), getHomeViewModel().combinedMatchesResponse!!, ViewActionCallback(this, 0), MatchesCallback(this, 0), MatchesCallback(this, 1), MatchesCallback(this, 2), ViewActionCallback(this, 1), ViewActionCallback(this, 2), getHomeViewModel().matchesPage, getHomeViewModel().currentPage)
        // With currentPage 1 and totalPages 3, firstLoad is true. With totalPages 1, it is false.
        matchesAdapter.firstLoad = currentPage != getMatchesResponse().conversations.totalPages
        binding.matchesRv.adapter = matchesAdapter
        binding.matchesRv.layoutManager = LinearLayoutManager(binding.matchesRv.context)
        // showMatches runs on every resume with cached data. Clearing first stops pagination
        // listeners from stacking up.
        binding.matchesRv.clearOnScrollListeners()
        binding.matchesRv.addOnScrollListener(
            ListPaginationListener(
                this,
                binding.matchesRv.layoutManager
            )
        )
        binding.swipeRefresh.setOnRefreshListener(FcmTokenCallback(this))

        // The coroutine is started again on each call and is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch { matchEventCoroutine() }

    }

    override fun onConnectionReady() {
        // Posting moves the work onto the main thread, whichever thread the connection calls from.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 20))
    }

    /**
     * These callbacks are left empty; this screen reacts only to connection readiness, list
     * updates and received messages.
     */
    override fun onOnlineChanged(online: Boolean) {
    }

    override fun onDisconnected() {
    }

    override fun onListUpdate(list: List<String>) {
        Handler(Looper.getMainLooper()).post(DispatchTask(7, this, list))
    }

    override fun onHistoryLoaded(
        messages: ArrayList<PubnubMessageObject>,
        nextStart: Long?,
        hasMore: Boolean,
        direction: Boolean
    ) {
    }


    override fun onTypingEvent(fromId: Long, event: String) {
    }

    override fun onMessageSent(message: ChatMessage) {
    }

    override fun onMessageReceived(receivedMessage: ChatMessage, channel: String) {
        Handler(Looper.getMainLooper()).post(LayoutRunnable(this, receivedMessage, channel, 11))
    }

    override fun onMessageAck(id: Long, time: Long, chatMessage: ChatMessage) {
    }

    override fun onEventError(event: String, error: String) {
    }

    override fun onPause() {
        super.onPause()
        // Clearing the callback stops chat events while paused. onResume registers it again only
        // when the chats run over PubNub.
        ChatListenerHolder.callback = null
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        val controller = WindowInsetsControllerCompat(window, binding.root)

        // Dark status bar icons over the white status bar
        controller.isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.white, null)
        // Without a cached response, the PubNub teardown starts and loadMatches runs. With one,
        // the listener is re-registered and the list is redrawn.
        if (getHomeViewModel().combinedMatchesResponse == null) {
            if (getHomeViewModel().usePubnub) {
                getHomeViewModel().isNotificationsEnabled = false
                // The block runs on the IO dispatcher, and launch does not wait for it, so
                // loadMatches proceeds at once.
                lifecycleScope.launch(Dispatchers.IO, block = PubNubDestroyCoroutine())

            }
            loadMatches()
        } else {
            if (getHomeViewModel().usePubnub) {
                ChatListenerHolder.callback = this
            }
            showMatches()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before onResume, so binding is ready when showMatches or loadMatches reads it.
        binding = AudioPromptBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add duplicate observers.
        getHomeViewModel().profileLoadState.observe(this.viewLifecycleOwner, ObserverFunctionAdapter(HomeChatCallback(this, 3), 7))
        binding.shimmerParent.setOnClickListener(SimpleClickListener(2))
        getHomeViewModel().recentPassRequest = TaggedWrapper(this, 23)
    }

    fun loadMatches() {
        // viewLifecycleOwner throws when there is no view, so this guard must come before the
        // observe call.
        if (!isAdded || view == null) return
        // This requests only the first page. Later pages depend on the scroll listener set up in
        // showMatches.
        getMatchesViewModel().getCombinedMatches(hashMapOf("page" to "1")).observe(this.viewLifecycleOwner, ObserverFunctionAdapter(HomeChatCallback(this, 0), 7))
    }

    /** Scrolls the list of matches back to its first row. */
    fun scrollToTop() {
        binding.matchesRv.smoothScrollToPosition(0)
    }

    fun getMatchesResponse(): CombinedMatchesResponse {
        // The fallback is a fresh instance on each call and is never stored back into the view
        // model.
        return getHomeViewModel().combinedMatchesResponse ?: CombinedMatchesResponse()
     }

}
