/*
 * Hosts the app's navigation graph and exposes itself through the static instance field. A fresh
 * launch is sent into the auth route coroutine. A recreated activity instead rebuilds the shared
 * HomeViewModel from the saved bundle, using the same keys that onSaveInstanceState writes, so the
 * two methods must change together. Notification intents and payment gateway callbacks become
 * navigation actions or values on HomeViewModel, and local call broadcasts go to
 * CallBroadcastReceiver. Network state, stored data and the app-launch request are observed
 * through SplashStateHandler. A socket connect job is started from onResume when allowed and
 * cancelled in onStop.
 */
package com.brirafen.app.ui.splashScreen

import app.profile.DialogAction
import app.callbacks.ObserverFunctionAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.login.PhoneCode
import com.brirafen.app.data.response.pubnub.NotificationData
import com.brirafen.app.ui.WebViewFragment
import com.brirafen.app.ui.home.ChatFragment
import com.brirafen.app.ui.home.menu.ManageSubscriptionFragment
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.SplashActivityViewModel
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.GenericListDialog
import app.ui.dialog.ProfileDisabledSheet
import app.nav.args.StartAudioCall
import app.nav.args.StartAudioCallNew
import app.nav.args.StartVideoCall
import app.callbacks.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.socket.client.Socket
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import java.io.File
import java.util.Timer
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.nav.NavDirectionsFactory
import app.splash.NetworkMonitor
import app.network.NetworkStateLiveData
import app.splash.CallBroadcastReceiver
import app.refs.FragmentRef
import app.splash.activityLaunchCoroutine
import app.splash.authRouteCoroutine
import app.splash.ConnectivityTimerTask
import app.splash.launchLogCoroutine
import app.splash.socketConnectCoroutine
import app.splash.SplashNavListener
import app.splash.SplashStateHandler
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils

/**
 * Implements the payment gateway's checkout callback so onPaymentVerify and onPaymentFailure
 * receive results once onCreate registers this activity with the service. It also implements
 * GeneratedComponentManager so Hilt can find this activity's component, because injection is wired
 * by hand in init.
 */
@AndroidEntryPoint
class SplashActivity : AppCompatActivity(), CFCheckoutResponseCallback, GeneratedComponentManager<Any> {

    init {
        // Injection runs once a context is available (Hilt's Hilt_SplashActivity does the same).
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    @JvmField
    var injected = false

    /**
     * Created lazily on first use, so the component manager exists only once injection or
     * generatedComponent actually asks for it.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the platform default factory in Hilt's activity factory so the viewModels() delegates
     * below can build ViewModels that need injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Socket.IO connection to the app's event server; null while disconnected. */
    var socket: Socket? = null

    /** Set by the auth and launch routes when they clear the stored service-unavailable flag. */
    var isServiceUnavailable = false

    /** The signed-in user's stored ref id, "" when none is stored. */
    suspend fun getRefId(): String = app.splash.refIdCoroutine(this)

    /**
     * Assigned in onCreate from the NavHostFragment. The call handlers, onNewIntent and
     * SplashNavListener all navigate through it, so none of them may run before onCreate has
     * finished that step.
     */
    lateinit var navController: NavController

    /**
     * Holds the socket connect job started by connectSocket. A new job is launched only while this
     * one is missing or no longer active, and onStop cancels it.
     */
    private var pendingTask: Job? = null
    private var isCallPending: Boolean = false
    private var isResumeHandled: Boolean = false

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var dataStore: DataStore

    val splashViewModel: SplashActivityViewModel by viewModels()

    @Inject
    lateinit var countryDialog: GenericListDialog

    @Inject
    lateinit var profileDisabledDialog: ProfileDisabledSheet

    @Inject
    lateinit var countryDialogAlt: GenericListDialog

    val homeViewModel: HomeViewModel by viewModels()

    lateinit var localBroadcastManager: LocalBroadcastManager
    var isInitialLaunch = true

    /**
     * Forces the font scale to one of three values before any resources load. For example, a
     * system scale of 1.3 becomes 1.2, a scale of 0.85 becomes 0.8, and exactly 1.0 stays 1.0, so
     * layouts see at most three text sizes.
     */
    override fun attachBaseContext(newBase: Context) {
        val baseConfiguration = newBase.resources.configuration
        val newConfiguration = Configuration(baseConfiguration)
        val fontScale = newConfiguration.fontScale

        // Adjust the font scale based on current system font scale
        if (fontScale < 1.0f) {
            newConfiguration.fontScale = 0.8f
        } else if (fontScale > 1.0f) {
            newConfiguration.fontScale = 1.2f
        }

        // createConfigurationContext returns a new context. Passing it to super makes every
        // resource lookup in this activity use the adjusted scale, while newBase itself is left
        // untouched.
        val newContext = newBase.createConfigurationContext(newConfiguration)
        super.attachBaseContext(newContext)
    }

    /**
     * Sends the app-launch request with the attribution id as its only field. orEmpty turns a
     * missing id into an empty value instead of a null map entry.
     */
    fun logAppLaunch(){
        val map = HashMap<String,String>()
        map["appsflyer_id"] = eventLogger.appsFlyer.getAppsFlyerUID(eventLogger.context).orEmpty()
        // asLiveData turns the repository flow into LiveData tied to this activity's lifecycle, so
        // the handler gets updates only while the activity is started and stops when it is
        // destroyed.
        splashViewModel.repository.appLaunch(map).asLiveData().observe(this, ObserverFunctionAdapter(SplashStateHandler(this, 2), 29))
    }

    lateinit var connectivityPopup:ConstraintLayout
    /**
     * Sets up the view, observers, navigation, broadcast receiver and screen metrics in that
     * order. It then either starts the auth route for a fresh launch or restores HomeViewModel
     * from the bundle. The payment callback is registered last.
     */
    override fun onCreate(bundle: Bundle?) {
        // Applies only on API 26 exactly. The requested orientation is cleared before
        // super.onCreate, so the platform sees no fixed orientation when the activity is created.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onCreate(bundle)
        setContentView(R.layout.activity_splash)
        // Published before any observer or coroutine starts, so code reaching the activity through
        // the companion field finds this instance during the rest of setup.
        instance = this
        connectivityPopup = findViewById(R.id.connectivity_toast)
        // Each network state change reaches SplashStateHandler while this activity is at least
        // started. showConnectivityToast reads connectivityPopup, which the line above has already
        // bound.
        NetworkStateLiveData(applicationContext).observe(this, ObserverFunctionAdapter(SplashStateHandler(this, 0), 29)
        )

        // Started before the nav controller is looked up. lifecycleScope runs on the main thread,
        // so the coroutine body still begins only after onCreate returns, unless it is dispatched
        // immediately.
        lifecycleScope.launch { activityLaunchCoroutine(this@SplashActivity) }
        eventLogger.advertisingId?.let {
            homeViewModel.adid = it
        }

        val a = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The cast throws if the nav_host_fragment container ever holds something other than a
        // NavHostFragment, which would crash onCreate.
        navController = (a as NavHostFragment).navController

        navController.addOnDestinationChangedListener(SplashNavListener(this))

        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // The three action names come from string resources, so senders must broadcast the same
        // resource strings. This registration is paired with unregisterReceiver in onDestroy.
        IntentFilter().apply {
            addAction(getString(R.string.video_call))
            addAction(getString(R.string.audio_call))
            addAction(getString(R.string.audio_call_new))
        }.also {
            localBroadcastManager.registerReceiver(localReceiver, it)
        }

        // Shared metrics object holding the screen size used across the app
        val displayMetrics = ProfileUtils.displayMetrics
        // Fills the shared metrics object in place, then copies its height and width into
        // ProfileUtils. On API 30 and up a null display leaves the metrics unchanged, so the
        // stored size keeps its previous values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            val defaultDisplay = windowManager.defaultDisplay
            defaultDisplay.getMetrics(displayMetrics)
        }
        ProfileUtils.screenHeight = displayMetrics.heightPixels
        ProfileUtils.screenWidth = displayMetrics.widthPixels

        NetworkMonitor.getInstance().setListener(this)

        // Changes to stored values reach SplashStateHandler while this activity is started.
        dataStore.observeValue().observe(this, ObserverFunctionAdapter(SplashStateHandler(this, 1), 29))

        // A null bundle means a fresh start, so the auth route decides the first screen. A
        // non-null bundle means the activity is being recreated, so the routing is skipped and
        // state is read back from the keys written in onSaveInstanceState.
        if(bundle == null ) {
            lifecycleScope.launch { authRouteCoroutine(this@SplashActivity) }
        } else {
            setWhiteBackground()
            with(homeViewModel) {
                bundle.let {
                    // Keys guarded by containsKey keep whatever value HomeViewModel already holds
                    // when the key is missing. This matches onSaveInstanceState, which writes
                    // those nullable fields only when they are non-null.
                    if(it.containsKey("userId")) {
                        userId = it.getInt("userId")
                    }
                    if(it.containsKey("adid")) {
                        adid = it.getString("adid")
                    }
                    if(it.containsKey("ref")) {
                        ref = it.getString("ref")
                    }
                    if(it.containsKey("firstName")) {
                        firstName = it.getString("firstName")
                    }
                    if(it.containsKey("hideFirstName")) {
                        hideFirstName = it.getBoolean("hideFirstName")
                    }
                    if(it.containsKey("avatar")) {
                        avatarUrl = it.getString("avatar")
                    }
                    if(it.containsKey("verificationStatus")) {
                        verificationStatus = it.getString("verificationStatus")
                    }
                    if(it.containsKey("mandatory")) {
                        mandatory = it.getBoolean("mandatory")
                    }
                    if(it.containsKey("usePubnub")) {
                        usePubnub = it.getBoolean("usePubnub")
                    }
                    if(it.containsKey("pubnubToken")) {
                        pubnubToken = it.getString("pubnubToken")
                    }

                    if(it.containsKey("fcmToken")) {
                        fcmToken = it.getString("fcmToken")
                    }

                    // Each entry was saved as a Gson JSON string and is decoded back here. For
                    // example, the channel abc is saved as "abc" with the quotes and restored as
                    // abc. A missing list becomes empty rather than null.
                    pubnubChannelGroup = it.getStringArrayList("pubnubChannelGroup")?.map {
                        Gson().fromJson(it, String::class.java)
                    } ?: emptyList()
                    channelList = it.getStringArrayList("channel_list")?.map {channel ->
                        Gson().fromJson(channel, String::class.java)
                    } ?: emptyList()
                    if(it.containsKey("hasSubscription")) {
                        hasSubscription = it.getBoolean("hasSubscription")
                    }
                    if(it.containsKey("hasPremiumSubscription")) {
                        hasPremiumSubscription = it.getBoolean("hasPremiumSubscription")
                    }
                    if(it.containsKey("hasPlusSubscription")) {
                        hasPlusSubscription = it.getBoolean("hasPlusSubscription")
                    }
                    if(it.containsKey("hasSelectSubscription")) {
                        hasSelectSubscription = it.getBoolean("hasSelectSubscription")
                    }
                    if(it.containsKey("profileState")) {
                        profileState = it.getString("profileState")
                    }
                    if(it.containsKey("percentageProfileComplete")) {
                        profileCompletionPercentage = it.getInt("percentageProfileComplete")
                    }
                    // The keys read without containsKey fall back to Bundle defaults when absent:
                    // 0 for ints, false for booleans and null for strings.
                    // selfieVerificationMessage alone maps null to an empty value.
                    selfieCompressionSize = it.getInt("selfieCompressionSize")
                    authToken = it.getString("authToken")
                    useFirebaseFaceRecognition = it.getBoolean("use_firebase_face_recognition")
                    supportUrl = it.getString("supportUrl")
                    isAppLaunching = it.getBoolean("isAppLaunching")
                    showSupport = it.getBoolean("showSupport")
                    selfieVerificationAllowed = it.getBoolean("selfie_verification_allowed")
                    selfieVerificationMessage = it.getString("selfie_verification_message") ?: ""
                    canConnectToSocket = it.getBoolean("canConnectToSocket")
                    if(it.containsKey("instagramReelWebpageURL")) {
                        instagramReelWebpageURL = it.getString("instagramReelWebpageURL")
                    }

                    // Without a saved codeList, the picker gets a single default entry for India
                    // with the +91 prefix. phoneCodePrefix below falls back to the IN flag emoji
                    // followed by +91 in the same way.
                    phoneCodes = it.getStringArrayList("codeList")?.map {
                        Gson().fromJson(it, PhoneCode::class.java)
                    }?: listOf(
                        PhoneCode(
                            "+91"
                            , "IN"
                            , 1
                            , false
                            , "India"
                            , 10
                            , 11
                        )
                    )
                    selectedPhoneCodeIndex = it.getInt("phoneCodeId")
                    minPhoneLength = it.getInt("minLenght")
                    maxPhoneLength = it.getInt("maxLenght")
                    phoneCodePrefix = it.getString("phoneCode")?: (ProfileUtils.toFlagEmoji("IN") + " +91")
                    phoneNumber = it.getString("mobileNumber") ?: ""
                    isUnknownAsn = it.getBoolean("is_unknown_asn")

                    // ownInfo is restored through updateOwnInfo instead of direct assignment, so
                    // any side effects of that method run again on recreation.
                    updateOwnInfo(Gson().fromJson(it.getString("_ownInfo"), OwnInfo::class.java))
                    // Only the file path is saved, so the File object is rebuilt from the path.
                    // The file itself must still exist on disk after recreation.
                    gestureVerifyImage = it.getString("gestureVerifyImage", null)?.let { File(it) }
                    selfieGesture = it.getString("selfieGesture", "")
                    attemptsLeft = it.getInt("attempts_left", 0)
                    checkLocation = it.getBoolean("checkLocation")
                    askPermission = it.getBoolean("askPermission")
                    isLocationPermissionGranted = it.getBoolean("isLocationPermissionGranted")
                    checkFirebaseSignIn = it.getBoolean("checkFirebaseSigin")
                    checkNotification = it.getBoolean("checkNotification")
                    viewPagerPosition.value = it.getInt("viewPagerPosition")
                    canSendMessage = it.getBoolean("canSendMessage")
                    linkedConnectScrollPosition = it.getInt("linkedConnectScrollPosition")
                    linkedConnectionCurrentPage = it.getInt("linkedConnectionCurrentPage")
                    // These two flags default to true when the key is missing. They are the only
                    // booleans here whose fallback is not false.
                    refreshRecentPass = it.getBoolean("refreshRecentPass",true)
                    showRecentPassShimmer = it.getBoolean("showRecentPassShimmer",true)
                    clearField = it.getBoolean("clearField")
                    userSettings = Gson().fromJson(it.getString("userSettings"), Setting::class.java)
                    // The anonymous TypeToken keeps the generic map type, which erasure would
                    // otherwise lose. Because the values are declared as Any, Gson reads JSON
                    // numbers back as Double, so a saved 5 comes back as 5.0.
                    updateSettingHashMap = Gson().fromJson(it.getString("updateSettingHashMap"), object : TypeToken<HashMap<String, Any>>() {}.type)
                    cashFreeWebOrderId.value = it.getString("cashFreeWebOrderId")
                    viewProfile = Gson().fromJson(it.getString("viewProfile"), Profile::class.java)
                    reportOptions = it.getStringArrayList("reportOptions")?.map { option ->
                        Gson().fromJson(option, ReportOption::class.java)
                    } ?: emptyList()
                    imagesUpdated = it.getBoolean("imagesUpdated")
                }
                // Empties the saved bundle once every key has been copied into HomeViewModel.
                bundle.clear()
            }
        }

        // Failures while registering the payment callback are recorded and swallowed so the rest
        // of onCreate still runs. If registration fails, onPaymentVerify and onPaymentFailure are
        // never called.
        try {
            CFPaymentGatewayService.getInstance().setCheckoutCallback(this)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            e.printStackTrace()
        }
        homeViewModel.activityRef = FragmentRef(this,5)
    }

    /**
     * A property initializer, so the receiver is built during construction with a reference to
     * this activity and already exists when onCreate registers it.
     */
    private val localReceiver: CallBroadcastReceiver = CallBroadcastReceiver(this)

    /**
     * The isActive check stops overlapping connect jobs: a second call while one is running does
     * nothing. Setting canConnectToSocket first lets onResume reconnect later after onStop has
     * cancelled the job.
     */
    fun connectSocket(){
        if(pendingTask?.isActive != true){
            homeViewModel.canConnectToSocket = true
            pendingTask = lifecycleScope.launch { socketConnectCoroutine(this@SplashActivity) }
        }
    }

    /**
     * Shows the connectivity banner. The online style hides itself through a timer task after 3000
     * ms, while the offline style has no timer and stays visible until a later call changes it.
     */
    fun showConnectivityToast(networkStatus : Boolean) {

        connectivityPopup.visibility =  View.VISIBLE

        val container = findViewById<ConstraintLayout>(R.id.layoutOffline)
        val text = findViewById<TextView>(R.id.text)
        val image = findViewById<ImageView>(R.id.connectivity_image)

        if(networkStatus) {
            container.background = ContextCompat.getDrawable(this,R.drawable.background_connected)
            text.text = "You are back online"
            image.setImageResource(R.drawable.toast_online)

            // Each online call creates its own Timer, and its task runs on that timer's thread,
            // not the main thread.
            Timer().schedule(ConnectivityTimerTask(this, 0), 3000)
        } else {
            container.background = ContextCompat.getDrawable(this,R.drawable.background_error)
            text.text = "You seem to be offline"
            image.setImageResource(R.drawable.toast_offline)
        }
    }

    /**
     * primaryNavigationFragment of the NavHostFragment's child manager is the fragment currently
     * shown. These three fragments handle back themselves, and every other destination gets the
     * default back behaviour.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment
        when (currentFragment) {
            is WebViewFragment -> currentFragment.handleBackPress()
            is ChatFragment -> currentFragment.navigateBack()
            is PhonePeFragment -> currentFragment.updateViewState()
            else -> super.onBackPressed()
        }
    }

    /**
     * Reconnects only when canConnectToSocket has been set, either by an earlier connectSocket
     * call or by a restored bundle.
     */
    override fun onResume() {
        super.onResume()
        if(homeViewModel.canConnectToSocket)
            connectSocket()
    }

    /**
     * Clears the static reference only if it still points here, so destroying an old instance
     * after a newer one has started does not remove the newer one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (instance == this) {
            instance = null
        }
        localBroadcastManager.unregisterReceiver(localReceiver)
    }

    /**
     * String?.toString() turns a missing key into the literal text null instead of throwing, so
     * every StartAudioCall argument is non-null. This variant reads REFID, not REF_ID, and is the
     * only one that also passes a conversation id and a request id.
     */
    fun handleAudioCall(bundle: Bundle){
        val refId = bundle.getString("REFID").toString()
        val callerName = bundle.getString("USER_NAME").toString()
        val callerImage = bundle.getString("USER_IMAGE_URL").toString()
        val token = bundle.getString("AGORA_ACCESS_TOKEN").toString()
        val appId = bundle.getString("AGORA_APP_ID").toString()
        val channelName = bundle.getString("AGORA_CHANNEL_NAME").toString()
        val callerId = bundle.getString("USER_ID").toString()
        val duration = bundle.getString("CALL_DURATION").toString()
        val avatar = bundle.getString("USER_AVATAR").toString()
        val conversationId = bundle.getString("conversation_id").toString()
        val requestId = bundle.getString("request_id").toString()

        val action = StartAudioCall(
            refId,
            callerName,
            callerImage,
            conversationId,
            requestId,
            channelName,
            appId,
            token,
            callerId,
            false,
            duration,
            avatar
        )

        navController.navigate(action)
    }

    // StartAudioCallNew
    fun handleAudioCallNew(bundle: Bundle){
        val refId = bundle.getString("REF_ID").toString()
        val callerName = bundle.getString("USER_NAME").toString()
        val callerImage = bundle.getString("USER_IMAGE_URL").toString()
        val token = bundle.getString("AGORA_ACCESS_TOKEN").toString()
        val appId = bundle.getString("AGORA_APP_ID").toString()
        val channelName = bundle.getString("AGORA_CHANNEL_NAME").toString()
        val callerId = bundle.getString("USER_ID").toString()
        val duration = bundle.getString("CALL_DURATION").toString()
        val avatar = bundle.getString("USER_AVATAR").toString()

        val action = StartAudioCallNew(
            refId,
            callerName,
            callerImage,
            channelName,
            appId,
            token,
            callerId,
            false,
            duration,
            avatar
        )

        navController.navigate(action)
    }

    // StartVideoCall
    fun handleVideoCall(bundle: Bundle){
        val refId = bundle.getString("REF_ID").toString()
        val callerName = bundle.getString("USER_NAME").toString()
        val callerImage = bundle.getString("USER_IMAGE_URL").toString()
        val token = bundle.getString("AGORA_ACCESS_TOKEN").toString()
        val appId = bundle.getString("AGORA_APP_ID").toString()
        val channelName = bundle.getString("AGORA_CHANNEL_NAME").toString()
        val callerId = bundle.getString("USER_ID").toString()
        val duration = bundle.getString("CALL_DURATION").toString()
        val avatar = bundle.getString("USER_AVATAR").toString()

        val action = StartVideoCall(
            refId,
            callerName,
            callerImage,
            channelName,
            appId,
            token,
            callerId,
            false,
            duration,
            avatar
        )

        navController.navigate(action)
    }


    /**
     * Runs for each new intent that carries extras. An order id extra is forwarded to
     * paymentResult first, and then TYPE chooses a route. A TYPE value that none of the branches
     * match changes nothing beyond the payment step.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { bundle ->

            val orderId = bundle.getString("android.intent.extra.ORDER_ID")
            // Mirrors onPaymentVerify: an empty or missing order id triggers call() with no value,
            // and any other id is set as the value.
            if (orderId.isNullOrEmpty()) {
                homeViewModel.paymentResult?.call()
            } else {
                homeViewModel.paymentResult?.value = orderId
            }
            when (bundle.getString("TYPE")) {
                "deep_link" -> {
                    homeViewModel.checkLocation = false
                    val title = bundle.getString("NOTIFICATION_TITLE")
                    val link = bundle.getString("NOTIFICATION_URL")
                    // The title must be present, even though only the link is used to build the
                    // destination.
                    if (!link.isNullOrEmpty() && title != null) {
                        navController.navigate(NavDirectionsFactory.deepLinkDirections(link))
                    }
                }

                "deep_link_out" -> {
                    homeViewModel.checkLocation = false
                    val link = bundle.getString("NOTIFICATION_URL")
                    // The prefix check accepts both http and https links. After the external
                    // viewer is started, finish() closes this activity.
                    if (!link.isNullOrEmpty() && link.startsWith("http")) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        startActivity(intent)
                        finish()
                    }
                }

                "video_call" -> {
                    homeViewModel.checkLocation = false
                    handleVideoCall(bundle)
                }

                "audio_call" -> {
                    homeViewModel.checkLocation = false
                    handleAudioCall(bundle)
                }

                "audio_call_new" -> {
                    homeViewModel.checkLocation = false
                    handleAudioCallNew(bundle)
                }

                "message" -> {
                    // These branches only move the home pager: message selects page 3, and
                    // invitation or likes select page 2.
                    homeViewModel.viewPagerPosition.value = 3
                }

                "invitation", "likes" -> {
                   homeViewModel.viewPagerPosition.value = 2
                }
                // A missing or empty TYPE falls back to the JSON in the data extra. A message type
                // there selects page 3. When no NotificationData is produced, a channel_name extra
                // clears currentChat, selects page 3 and pops back to homeFragment, keeping
                // homeFragment on the stack.
                null, "" -> {
                    try {
                        val notificationData: NotificationData? =
                            Gson().fromJson(
                                bundle.getString("data"),
                                NotificationData::class.java
                            )
                        if (notificationData != null) {
                            if (notificationData.type == "message") {
                                homeViewModel.viewPagerPosition.value = 3
                            }
                        } else {
                            val chatId = bundle.getString("channel_name")
                            if (!chatId.isNullOrEmpty()) {
                                homeViewModel.currentChat = null
                                homeViewModel.viewPagerPosition.value = 3
                                navController.popBackStack(R.id.homeFragment,false)

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        val chatId = bundle.getString("channel_name")
                        if (!chatId.isNullOrEmpty()) {
                            homeViewModel.viewPagerPosition.value = 3

                        }
                    }
                }
            }




        }
    }
    /**
     * Each start creates a new mutable box for the previous network status and shares it with
     * launchLogCoroutine. The coroutine can update the value between checks, and it starts again
     * from its initial value on every onStart.
     */
    override fun onStart() {
        super.onStart()
        val previousNetworkStatus = Ref.ObjectRef<Any?>().apply {
            element = ""
        }

        lifecycleScope.launch { launchLogCoroutine(previousNetworkStatus, this@SplashActivity) }
    }

    /**
     * The cancel is issued from a Default dispatcher thread rather than directly here. A job that
     * has finished cancelling is no longer active, which lets the next connectSocket start a fresh
     * one.
     */
    override fun onStop() {
        super.onStop()
        pendingTask?.let {
            Dispatchers.Default.asExecutor().execute { it.cancel() }
        }
    }

    /**
     * Writes every field that onCreate's restore branch reads, with the same key names. A key
     * renamed on one side only is silently lost, because the restore side falls back to defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(homeViewModel) {
            // Nullable fields are skipped when null. That leaves the key absent, so the
            // containsKey checks on restore keep the ViewModel's own default.
            userId?.let {
                outState.putInt(
                    "userId",
                    it
                )
            }
            adid?.let {
                outState.putString(
                    "adid",
                    it
                )
            }

            authToken?.let {
                outState.putString(
                    "authToken",
                    it
                )
            }
            ref?.let {
                outState.putString(
                    "ref",
                    it
                )
            }
            firstName?.let {
                outState.putString(
                    "firstName",
                    it
                )
            }
            outState.putBoolean(
                "hideFirstName",
                hideFirstName
            )
            avatarUrl?.let {
                outState.putString(
                    "avatar",
                    it
                )
            }
            verificationStatus?.let {
                outState.putString(
                    "verificationStatus",
                    it
                )
            }
            outState.putBoolean(
                "mandatory",
                mandatory
            )
            outState.putBoolean(
                "usePubnub",
                usePubnub
            )
            pubnubToken?.let {
                outState.putString(
                    "pubnubToken",
                    it
                )
            }
            fcmToken?.let {
                outState.putString(
                    "fcmToken",
                    it
                )
            }
            // A null channel group writes a null list under the key, and onCreate then restores it
            // as an empty list.
            outState.putStringArrayList(
                "pubnubChannelGroup",
                pubnubChannelGroup?.map {
                    Gson().toJson(
                        it
                    )
                }?.let { ArrayList(it) }
            )
            outState.putStringArrayList(
                "channel_list",
                ArrayList(channelList.map {
                    Gson().toJson(
                        it
                    )
                })
            )

            outState.putBoolean(
                "hasSubscription",
                hasSubscription
            )
            outState.putBoolean(
                "hasPremiumSubscription",
                hasPremiumSubscription
            )
            outState.putBoolean(
                "hasPlusSubscription",
                hasPlusSubscription
            )
            outState.putBoolean(
                "hasSelectSubscription",
                hasSelectSubscription
            )
            profileState?.let {
                outState.putString(
                    "profileState",
                    it
                )
            }
            profileCompletionPercentage?.let {
                outState.putInt(
                    "percentageProfileComplete",
                    it
                )
            }
            outState.putBoolean(
                "use_firebase_face_recognition",
                useFirebaseFaceRecognition
            )
            supportUrl?.let {
                outState.putString(
                    "supportUrl",
                    it
                )
            }
            outState.putBoolean(
                "showSupport",
                showSupport
            )

            outState.putBoolean(
                "canConnectToSocket",
                canConnectToSocket
            )

            outState.putBoolean(
                "isAppLaunching",
                isAppLaunching
            )
            selfieVerificationAllowed?.let {
               outState.putBoolean(
                   "selfie_verification_allowed",
                   it
               )
            }
            selfieVerificationMessage?.let {
                outState.putString(
                    "selfie_verification_message",
                    it
                )
            }
            instagramReelWebpageURL?.let {
                outState.putString(
                    "instagramReelWebpageURL",
                    it
                )
            }
            outState.putInt(
                "selfieCompressionSize",
                selfieCompressionSize
            )
            outState.putStringArrayList(
                "codeList",
                ArrayList(phoneCodes.map {
                    Gson().toJson(
                        it
                    )
                })
            )
            outState.putInt(
                "phoneCodeId",
                selectedPhoneCodeIndex
            )
            outState.putString(
                "phoneCode",
                phoneCodePrefix
            )
            // The key spellings minLenght, maxLenght and checkFirebaseSigin must stay exactly as
            // onCreate reads them.
            outState.putInt(
                "minLenght",
                minPhoneLength
            )
            outState.putInt(
                "maxLenght",
                maxPhoneLength
            )
            outState.putString(
                "mobileNumber",
                phoneNumber
            )

            outState.putBoolean(
                "is_unknown_asn",
                isUnknownAsn
            )
            // Objects are stored as Gson JSON strings. The restore side decodes each one with the
            // matching class or TypeToken.
            outState.putString(
                "_ownInfo",
                Gson().toJson(ownInfo)
            )

            outState.putBoolean(
                "checkLocation",
                checkLocation
            )
            outState.putBoolean(
                "askPermission",
                askPermission
            )
            outState.putBoolean(
                "isLocationPermissionGranted",
                isLocationPermissionGranted
            )
            outState.putBoolean(
                "checkFirebaseSigin",
                checkFirebaseSignIn
            )
            outState.putBoolean(
                "checkNotification",
                checkNotification
            )
            outState.putInt(
                "viewPagerPosition",
                viewPagerPosition.value!!
            )
            outState.putBoolean(
                "canSendMessage",
                canSendMessage
            )
            outState.putInt(
                "linkedConnectScrollPosition",
                linkedConnectScrollPosition
            )
            outState.putInt(
                "linkedConnectionCurrentPage",
                linkedConnectionCurrentPage
            )
            outState.putBoolean(
                "refreshRecentPass",
                refreshRecentPass
            )
            outState.putBoolean(
                "showRecentPassShimmer",
                showRecentPassShimmer
            )
            outState.putBoolean(
                "clearField",
                clearField
            )
            outState.putString(
                "userSettings",
                Gson().toJson(userSettings)
            )
            outState.putString(
                "updateSettingHashMap",
                Gson().toJson(updateSettingHashMap)
            )

            outState.putString(
                "cashFreeWebOrderId",
                cashFreeWebOrderId.value
            )
            outState.putString(
                "viewProfile",
                Gson().toJson(viewProfile)
            )
            outState.putStringArrayList(
                "reportOptions",
                ArrayList(reportOptions.map { Gson().toJson(it) })

            )
            outState.putBoolean(
                "imagesUpdated",
                imagesUpdated
            )
            // Stores only the file path, and onCreate wraps it back into a File.
            outState.putString(
                "gestureVerifyImage",
                gestureVerifyImage?.path
            )
            outState.putString(
                "selfieGesture",
                selfieGesture
            )
            // attempts_left is written only when non-null, and restore reads it with a default of
            // 0.
            attemptsLeft?.let {
                outState.putInt(
                    "attempts_left",
                    it
                )
            }
        }
    }

    /**
     * Payment gateway verification callback. An empty or missing order id triggers call() with no
     * value, and any other id becomes the value of paymentResult, the same as the order id path in
     * onNewIntent.
     */
    override fun onPaymentVerify(orderId: String?) {
        if(orderId.isNullOrEmpty())
            homeViewModel.paymentResult?.call()
        else {
            homeViewModel.paymentResult?.value = orderId
        }
    }


    /**
     * Every failure triggers call() whatever the order id is, so observers get the same signal
     * they get for an empty order id.
     */
    override fun onPaymentFailure(response: CFErrorResponse?, orderId: String?) {
        homeViewModel.paymentResult?.call()
    }


     /**
      * Passing null as the theme resolves the plain colour resource. It is called when a recreated
      * activity skips the auth route.
      */
     fun setWhiteBackground(){
       findViewById<FragmentContainerView>(R.id.nav_host_fragment).setBackgroundColor(resources.getColor(R.color.white, null))
   }

    /**
     * The early return stops a second sheet from being shown while one is already visible. The
     * sheet cannot be cancelled, so it is dismissed only through its own button action.
     */
    fun showAccountDisabledDialog(){

        if(profileDisabledDialog.isVisible) return
        profileDisabledDialog.apply {
            title = "Your profile is temporarily paused"
            message = "We’ve noticed some unusual activity on your account and have paused access as a precautionary measure. " +
                    "We want to ensure a positive experience for everyone in our community.\n\n" +
                    "If you believe this is a mistake, reach out to our support team who can help you get back access to your account."
            buttonText = "Support"
            onButtonClick = DialogAction(3, this@SplashActivity, this)
        }
        profileDisabledDialog.isCancelable = false
        ProfileUtils.showDialogSafely(profileDisabledDialog, supportFragmentManager,"AccountDisabledDialog")
    }

    /**
     * Does nothing when no manage-subscription reference is held. Otherwise the purchases are
     * submitted in that fragment's ViewModel scope, so the work follows that ViewModel's lifetime
     * rather than this activity's. The cast throws if the reference is owned by another fragment
     * type.
     */
    fun updatePurchaseList(fetchedPurchaseList: ArrayList<*>){
        homeViewModel.manageSubscriptionRef?.let {
            val manageSubViewModel = (it.owner as ManageSubscriptionFragment).manageSubViewModel
            manageSubViewModel.viewModelScope.launch { manageSubViewModel.submitPurchases(fetchedPurchaseList) }
        }
    }

    /**
     * Builds the verification body from the purchase token and product id, and adds bought_from
     * only when the buying fragment has a non-empty source. Without a buy-subscription reference,
     * no verification request is sent.
     */
    fun verifyPurchase(token: String, productId: String) {
        val requestBody =
            hashMapOf(
                "purchase_token" to token,
                "product_id" to productId
            )

        homeViewModel.buySubscriptionRef?.run {
            (owner as BuySubscriptionFragment).let { buySubFragment ->
                if (!buySubFragment.source.isNullOrEmpty()) {
                    requestBody["bought_from"] = buySubFragment.source
                }

                buySubFragment.buySubscriptionViewModel.let { buySubscriptionViewModel ->
                    buySubscriptionViewModel.viewModelScope.launch { buySubscriptionViewModel.verifyPurchase(requestBody) }
                }
            }
        }


    }

    /**
     * The instance field is set in onCreate and cleared in onDestroy only by the instance that set
     * it.
     */
    companion object {
        @JvmField
        var instance: SplashActivity? = null
    }
}
