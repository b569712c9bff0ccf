/*
 * Builds and registers the core's runtime components in a shared BeanStore. registerDnaBeans runs
 * the register helpers in a fixed order. Each helper reads its settings from DnaConfiguration,
 * fetches beans that are already in the store (by class, or by name such as
 * "backendOkHttpClient"), builds handlers and interactors around them, and registers the results.
 * Later helpers depend on beans registered by earlier ones, so the call order in registerDnaBeans
 * is a dependency order. CallExecutor, CoroutineContext, ErrorAggregator, SegmentCallBackStore,
 * PlayerWrapper, AnalyticsHandler and both OkHttp clients are only fetched here, never registered,
 * so they must be in the store beforehand.
 */
package io.dravoza.dna.core.context.injection

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.PowerManager

import io.sentry.SentryClientFactory
import io.sentry.android.AndroidSentryClientFactory
import io.sentry.event.UserBuilder
import io.dravoza.dna.core.BuildConfig
import io.dravoza.dna.core.analytics.AnalyticsHandler
import io.dravoza.dna.core.analytics.AnalyticsModule
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.analytics.PeerAgentAnalyticsReporter
import io.dravoza.dna.core.analytics.registerSessionInformationBean
import io.dravoza.dna.core.backend.AvailabilityZoneRefresher
import io.dravoza.dna.core.binary.BinaryDataInteractor
import io.dravoza.dna.core.binary.SegmentCallBackStore
import io.dravoza.dna.core.binary.SegmentRequestInteractor
import io.dravoza.dna.core.binary.hash.HashHandler
import io.dravoza.dna.core.binary.hash.HashInteractor
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.binary.store.DirectChunkPool
import io.dravoza.dna.core.binary.store.HeapChunkPool
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.state.StateInteractor
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.error.ErrorInteractor
import io.dravoza.dna.core.error.SentryErrorFunnel
import io.dravoza.dna.core.http.HttpRequestHandler
import io.dravoza.dna.core.http.HttpRequestInteractor
import io.dravoza.dna.core.http.RequestFactory
import io.dravoza.dna.core.http.bandwidth.TransferListener
import io.dravoza.dna.core.http.circuitbreaker.countedSequence
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.js.WebViewJavaScriptInterpreter
import io.dravoza.dna.core.log.LoggerInteractor
import io.dravoza.dna.core.media.MediaElementHandler
import io.dravoza.dna.core.media.MediaWatcher
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.monitoring.AdaptiveResourceHandler
import io.dravoza.dna.core.monitoring.MemoryWatcher
import io.dravoza.dna.core.monitoring.Watchdog
import io.dravoza.dna.core.monitoring.Watcher
import io.dravoza.dna.core.peer.PeerConnectionHandler
import io.dravoza.dna.core.peer.PeerConnectorInteractor
import io.dravoza.dna.core.peer.PeerDataChannelPool
import io.dravoza.dna.core.peer.signaling.MessageSerializer
import io.dravoza.dna.core.peer.signaling.SdpEncoder
import io.dravoza.dna.core.peer.signaling.SignalingConnectionFactory
import io.dravoza.dna.core.peer.signaling.SignalingHandler
import io.dravoza.dna.core.system.BatteryService
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.system.SystemInformationService
import io.dravoza.dna.core.tracker.TrackerHandler
import io.dravoza.dna.core.tracker.TrackerInteractor
import io.dravoza.dna.core.transfer.NetworkHandler
import io.dravoza.dna.core.transfer.NetworkService
import io.dravoza.dna.core.utils.isLowRamDevice
import io.dravoza.dna.core.utils.loadProperty
import io.dravoza.dna.core.utils.packageInfo
import io.dravoza.dna.core.utils.RelinkerLibraryLoader

import kotlin.coroutines.CoroutineContext

import okhttp3.Call
import okhttp3.OkHttpClient

import org.webrtc.PeerConnectionFactory

/**
 * The order matters. registerStore registers the ChunkPool and BinaryDataStore that the data,
 * hash, peer and HTTP helpers fetch. registerMemoryServiceBean registers the MemoryService that
 * registerWatchDogBean fetches. registerMediaWatcherBean must precede registerPeerAgentBean, which
 * fetches MediaWatcher. Helpers that call getBeans only see beans registered before them.
 */
internal fun registerDnaBeans(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    registerStore(beanStore, dnaConfiguration)
    registerMemoryServiceBean(beanStore)
    registerWatchDogBean(beanStore, dnaConfiguration)

    // StateInteractor shares the store's stateManager and the same ErrorAggregator that later
    // helpers fetch and hand to their interactors.
    val errorAggregator = beanStore.getBean(ErrorAggregator::class.java)
    beanStore.registerBean(StateInteractor(beanStore.stateManager, errorAggregator))
    beanStore.registerBean(LoggerInteractor())
    registerAvailabilityZoneBean(beanStore, dnaConfiguration)
    registerNetworkAnalyserBean(beanStore)
    registerErrorFunnelBean(beanStore, dnaConfiguration)
    registerDataBean(beanStore)
    registerHashBean(beanStore)
    registerPeerBean(beanStore, dnaConfiguration)
    registerMediaWatcherBean(beanStore, dnaConfiguration)
    registerTrackerBean(beanStore, dnaConfiguration)
    registerHttpBean(beanStore)
    registerPeerAgentBean(beanStore, dnaConfiguration)
    registerQosModuleBean(beanStore, dnaConfiguration)
    registerSessionInformationBean(beanStore, dnaConfiguration)
    registerAnalyticsModuleBean(beanStore, dnaConfiguration)
}

/**
 * Sizes a chunk pool from the P2P cache budget. Integer division runs before the ratio is applied.
 * For example, a 10_000_000 cache with 65_536 chunks gives 152, times 0.8 is 121.6, truncated to
 * 121 chunks. A CHUNK_SIZE of 0 makes the Int division throw ArithmeticException.
 */
private fun registerStore(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val isChunkAllocatedInDirect = dnaConfiguration.getBooleanConfiguration(Configurations.CHUNK_DIRECT_ALLOCATION)
    val chunkSize = dnaConfiguration.getNumericConfiguration(Configurations.CHUNK_SIZE).toInt()
    val chunkRecyclingRatio = dnaConfiguration.getNumericConfiguration(Configurations.CHUNK_RECYCLING_RATIO).toDouble()
    val chunkMaxCount = (dnaConfiguration.getNumericConfiguration(Configurations.P2P_CACHE_MAX_SIZE).toInt() / chunkSize * chunkRecyclingRatio).toInt()

    // Both pool classes take the same (count, size) arguments; the boolean setting only chooses
    // the class. The same pool instance is registered and wrapped by BinaryDataStore, so later
    // ChunkPool lookups and the store share one pool.
    val chunkPool = if (isChunkAllocatedInDirect) DirectChunkPool(chunkMaxCount, chunkSize) else HeapChunkPool(chunkMaxCount, chunkSize)
    beanStore.registerBean(chunkPool)
    beanStore.registerBean(BinaryDataStore(chunkPool))
}

/**
 * The refresher uses the backend client fetched by name and cast to Call.Factory. It is keyed by
 * the session's dravozaKey and contentId, so sessionInformation must be filled before this runs.
 */
private fun registerAvailabilityZoneBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val httpRequestFactory = beanStore.getBean("backendOkHttpClient") as Call.Factory
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val retryMinDelay = dnaConfiguration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MIN_DELAY).toLong()
    val retryMaxDelay = dnaConfiguration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MAX_DELAY).toLong()
    val retryMinFactor = dnaConfiguration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MIN_FACTOR).toDouble()
    val retryMaxFactor = dnaConfiguration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_RETRY_MAX_FACTOR).toDouble()
    val refreshTime = dnaConfiguration.getNumericConfiguration(Configurations.AVAILABILITY_ZONE_REFRESH_TIME).toLong()

    // endlessSequence builds the retry policy from the four AVAILABILITY_ZONE_RETRY settings.
    // refreshTime is a separate setting passed alongside it.
    beanStore.registerBean(AvailabilityZoneRefresher(
            httpRequestFactory,
            refreshTime,
            endlessSequence(retryMinDelay, retryMaxDelay, retryMinFactor, retryMaxFactor),
            dnaConfiguration.infrastructure.backendUrl,
            beanStore.sessionInformation.dravozaKey,
            beanStore.sessionInformation.media.contentId,
            coroutineContext))
}

/**
 * NetworkHandler is registered on its own as well as passed into NetworkService, so other code can
 * fetch the same handler instance.
 */
private fun registerNetworkAnalyserBean(beanStore: BeanStore) {
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val connectivityManager = beanStore.getAndroidService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkHandler = NetworkHandler(callExecutor)
    beanStore.registerBean(networkHandler)
    beanStore.registerBean(NetworkService(connectivityManager, networkHandler))
}

@Throws(PackageManager.NameNotFoundException::class)
fun registerMemoryServiceBean(beanStore: BeanStore) {
    val context = beanStore.androidContext!!
    val activityManager = beanStore.getAndroidService(Context.ACTIVITY_SERVICE) as ActivityManager
    val powerManager = beanStore.getAndroidService(Context.POWER_SERVICE) as PowerManager

    // MemoryService takes the low-RAM flag once, at registration. BatteryService and
    // SystemInformationService are registered alongside it from the same context.
    val memoryService = MemoryService(context.isLowRamDevice(), activityManager)
    beanStore.registerBean(memoryService)
    beanStore.registerBean(BatteryService(beanStore.androidContext!!, powerManager))
    beanStore.registerBean(SystemInformationService(context.packageInfo()))
}

/**
 * Runs last in registerDnaBeans, so getBeans(AnalyticsReporter) includes reporters registered
 * earlier, such as any added in registerPeerAgentBean. Reporters registered after this call are
 * not in the list.
 */
internal fun registerAnalyticsModuleBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val httpRequestFactory = beanStore.getBean("backendOkHttpClient") as Call.Factory
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val maxRetryCount = dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_RETRY_COUNT).toInt()
    val retryDelay = dnaConfiguration.getNumericConfiguration(Configurations.ANALYTICS_RETRY_DELAY).toLong()
    val analyticsReporters = beanStore.getBeans(AnalyticsReporter::class.java)

    // Unlike the other backend components, analytics uses countedSequence, a retry policy built
    // from a maximum count and a fixed delay. The stats and control delays are separate settings.
    beanStore.registerBean(
            AnalyticsModule(
                    httpRequestFactory,
                    dnaConfiguration.infrastructure.klaraUrl,
                    countedSequence(maxRetryCount, retryDelay),
                    dnaConfiguration.getNumericConfiguration(Configurations.STATS_ANALYTICS_DELAY_IN_MS).toLong(),
                    dnaConfiguration.getNumericConfiguration(Configurations.CONTROL_ANALYTICS_DELAY_IN_MS).toLong(),
                    coroutineContext,
                    analyticsReporters,
                    dnaConfiguration.isQosTester
            ))
}

/**
 * ErrorInteractor is always registered. The Sentry funnel is attached only if the setting is on,
 * an Android context exists and the "sentry-dsn" property loads. If any of these fails,
 * errorAggregator keeps whatever errorFunnel it already had.
 */
private fun registerErrorFunnelBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val errorAggregator = beanStore.getBean(ErrorAggregator::class.java)
    val context = beanStore.androidContext
    beanStore.registerBean(ErrorInteractor(errorAggregator))

    if (dnaConfiguration.getBooleanConfiguration(Configurations.ERROR_FUNNEL_ENABLED) && context != null) {
        val samplingRate = dnaConfiguration.getNumericConfiguration(Configurations.ERROR_FUNNEL_SAMPLING_RATE).toDouble()
        val uncaughtHandler = dnaConfiguration.getBooleanConfiguration(Configurations.ERROR_FUNNEL_UNCAUGHT_HANDLER)

        // The DSN comes from a context property rather than from DnaConfiguration.
        val dsn = context.loadProperty("sentry-dsn")

        // The two settings are appended to the DSN as query parameters. With uncaughtHandler true
        // and samplingRate 0.25, this gives
        // "<dsn>?uncaught.handler.enabled=true&sample.rate=0.25".
        val sentryClient = if (dsn != null) {
            SentryClientFactory.sentryClient(
                    "$dsn?uncaught.handler.enabled=$uncaughtHandler&sample.rate=$samplingRate",
                    AndroidSentryClientFactory(context)
            )
        } else {
            null
        }

        if (sentryClient != null) {
            // Events are tied to the session's dravozaKey as the user id.
            sentryClient.context.user = UserBuilder()
                    .setId(beanStore.sessionInformation.dravozaKey)
                    .build()

            // Environment, release and dist come from BuildConfig. dist is the version code as a
            // string.
            sentryClient.environment = BuildConfig.SENTRY_ENVIRONMENT
            sentryClient.release = BuildConfig.VERSION_NAME
            sentryClient.dist = BuildConfig.VERSION_CODE.toString()

            // These extras are set once on the client. They take the session and infrastructure
            // values present at registration time.
            sentryClient.addExtra("peerAgentVersion", BuildConfig.PEER_AGENT_VERSION)
            sentryClient.addExtra("confLabel", beanStore.sessionInformation.confLabel)
            sentryClient.addExtra("backendUrl", dnaConfiguration.infrastructure.backendUrl)
            sentryClient.addExtra("contentUrl", beanStore.sessionInformation.media.originalUrl)
            sentryClient.addExtra("contentId", beanStore.sessionInformation.media.contentId)
            sentryClient.addExtra("latency", beanStore.sessionInformation.media.latency)
            sentryClient.addExtra("property", beanStore.sessionInformation.property)

            // The aggregator fetched at the top is the same instance other helpers receive.
            // Assigning the funnel here therefore gives every holder of that aggregator the Sentry
            // funnel.
            val errorFunnel = SentryErrorFunnel(sentryClient)
            beanStore.registerBean(errorFunnel)
            errorAggregator.errorFunnel = errorFunnel
        }

    }
}

/**
 * Builds the segment request and binary data interactors over the shared BinaryDataStore and
 * ErrorAggregator.
 */
private fun registerDataBean(beanStore: BeanStore) {
    val binaryDataStore = beanStore.getBean(BinaryDataStore::class.java)
    val segmentCallBackStore = beanStore.getBean(SegmentCallBackStore::class.java)

    // getOptionalBean is used because a TransferListener may not be registered. In that case the
    // interactor's transferListener is set from a null result.
    val transferListener = beanStore.getOptionalBean(TransferListener::class.java)

    // Fetches BinaryDataStore a second time under another name. Both variables hold whatever
    // getBean returns for that class, and registerStore registers one instance.
    val binaryRequestDataStore = beanStore.getBean(BinaryDataStore::class.java)
    val errorAggregator = beanStore.getBean(ErrorAggregator::class.java)
    val segmentRequestInteractor = SegmentRequestInteractor(binaryRequestDataStore, segmentCallBackStore, errorAggregator)
    segmentRequestInteractor.transferListener = transferListener

    beanStore.registerBean(segmentRequestInteractor)

    beanStore.registerBean(BinaryDataInteractor(binaryDataStore, errorAggregator))
}

/**
 * Uses the "customerOkHttpClient" bean rather than the backend client, which the tracker and peer
 * helpers use.
 */
private fun registerHttpBean(beanStore: BeanStore) {
    val customerOkHttpClient = beanStore.getBean("customerOkHttpClient") as OkHttpClient
    val binaryDataStore = beanStore.getBean(BinaryDataStore::class.java)
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val chunkPool = beanStore.getBean(ChunkPool::class.java)
    val httpRequestHandler = HttpRequestHandler(callExecutor)
    beanStore.registerBean(httpRequestHandler)
    // The RequestFactory is registered and also passed to HttpRequestInteractor, so both share one
    // instance.
    val requestFactory = RequestFactory()
    beanStore.registerBean(requestFactory)

    // HttpRequestInteractor receives the same BinaryDataStore and ChunkPool that registerStore
    // created and the peer pool also uses.
    beanStore.registerBean(
            HttpRequestInteractor(
                    customerOkHttpClient,
                    httpRequestHandler,
                    binaryDataStore,
                    requestFactory,
                    coroutineContext,
                    chunkPool)
    )
}

/**
 * HashHandler is registered and wrapped by HashInteractor, which reads from the shared
 * BinaryDataStore.
 */
private fun registerHashBean(beanStore: BeanStore) {
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val binaryDataStore = beanStore.getBean(BinaryDataStore::class.java)
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)

    val hashHandler = HashHandler(callExecutor)
    beanStore.registerBean(hashHandler)
    beanStore.registerBean(HashInteractor(hashHandler, binaryDataStore, coroutineContext))
}

/**
 * Builds the signaling stack, then the WebRTC data channel pool. The pool needs the registered
 * SignalingConnectionFactory, PeerConnectionHandler, store, chunk pool and STUN server list.
 */
private fun registerPeerBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val okHttpClient = beanStore.getBean("backendOkHttpClient") as OkHttpClient
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val binaryDataStore = beanStore.getBean(BinaryDataStore::class.java)
    val errorAggregator = beanStore.getBean(ErrorAggregator::class.java)
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val chunkPool = beanStore.getBean(ChunkPool::class.java)

    val signalingHandler = SignalingHandler(callExecutor)
    beanStore.registerBean(signalingHandler)
    val peerConnectionHandler = PeerConnectionHandler(callExecutor)
    beanStore.registerBean(peerConnectionHandler)

    // The STUN server list is read as a string array and only passed on to PeerDataChannelPool.
    val stunServers = dnaConfiguration.getArrayStringConfiguration(Configurations.STUN_SERVERS)

    val retryMinDelay = dnaConfiguration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MIN_DELAY).toLong()
    val retryMaxDelay = dnaConfiguration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MAX_DELAY).toLong()
    val retryMinFactor = dnaConfiguration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MIN_FACTOR).toDouble()
    val retryMaxFactor = dnaConfiguration.getNumericConfiguration(Configurations.SIGNALING_RETRY_MAX_FACTOR).toDouble()

    // The IPv6 flag is fixed into SdpEncoder at construction. MessageSerializer wraps that
    // encoder, so signaling messages use the flag.
    val ipv6Enabled = dnaConfiguration.getBooleanConfiguration(Configurations.ENABLE_SDP_IPV6)
    val sdpEncoder = SdpEncoder(enableIpv6 = ipv6Enabled)
    beanStore.registerBean(sdpEncoder)
    val messageSerializer = MessageSerializer(sdpEncoder)
    beanStore.registerBean(messageSerializer)


    // Signaling reconnects with an unbounded, growing retry sequence, and it shares the error
    // aggregator with the data channel pool.
    val signalingConnectionFactory = SignalingConnectionFactory(okHttpClient, signalingHandler, errorAggregator, messageSerializer,
            endlessSequence(retryMinDelay, retryMaxDelay, retryMinFactor, retryMaxFactor), coroutineContext, dnaConfiguration.infrastructure.backendUrl, dnaConfiguration.infrastructure.signalingPath)

    beanStore.registerBean(signalingConnectionFactory)

    // WebRTC loads its native library through ReLinker before the pool builds its factory.
    val context = beanStore.androidContext!!
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
            .setNativeLibraryLoader(RelinkerLibraryLoader(context)).createInitializationOptions())
    // The pool shares the same ErrorAggregator as the signaling factory. It is registered and also
    // wrapped by PeerConnectorInteractor.
    val peerDataChannelPool = PeerDataChannelPool(peerConnectionHandler, signalingConnectionFactory, binaryDataStore, errorAggregator, coroutineContext, chunkPool, stunServers)
    beanStore.registerBean(peerDataChannelPool)
    beanStore.registerBean(PeerConnectorInteractor(peerDataChannelPool, errorAggregator))
}

/**
 * MediaWatcher is built from the fetched PlayerWrapper, a registered MediaElementHandler and
 * MEDIA_WATCHER_REFRESH_DELAY_IN_MS.
 */
private fun registerMediaWatcherBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val playerWrapper = beanStore.getBean(PlayerWrapper::class.java)
    val callExecutor = beanStore.getBean(CallExecutor::class.java)

    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val refreshDelayInMs = dnaConfiguration.getNumericConfiguration(Configurations.MEDIA_WATCHER_REFRESH_DELAY_IN_MS).toLong()
    val mediaElementHandler = MediaElementHandler(callExecutor)
    beanStore.registerBean(mediaElementHandler)
    beanStore.registerBean(MediaWatcher(coroutineContext, mediaElementHandler, playerWrapper, refreshDelayInMs))
}

/**
 * Runs after registerMemoryServiceBean because it fetches MemoryService. The Watchdog gets a
 * single watcher, the MemoryWatcher with the low and high percentage thresholds. It also gets
 * AdaptiveResourceHandler as its action, the store's stateManager and the WATCHDOG_REFRESH_DELAY.
 */
private fun registerWatchDogBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val memoryService = beanStore.getBean(MemoryService::class.java)

    val watchDogDelay = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_REFRESH_DELAY).toLong()
    val lowMemoryPercentageThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_LOW_MEMORY_PERCENTAGE_THRESHOLD).toDouble()
    val highMemoryPercentageThreshold = dnaConfiguration.getNumericConfiguration(Configurations.WATCHDOG_HIGH_MEMORY_PERCENTAGE_THRESHOLD).toDouble()
    val memoryWatchdogAction = AdaptiveResourceHandler(callExecutor)
    beanStore.registerBean(memoryWatchdogAction)
    val memoryWatcher = MemoryWatcher(memoryService, lowMemoryPercentageThreshold, highMemoryPercentageThreshold)
    beanStore.registerBean(memoryWatcher)
    // Adding another watcher means adding it to this array. The Watchdog receives only the array,
    // not the bean store.
    beanStore.registerBean(Watchdog(beanStore.stateManager, memoryWatchdogAction, arrayOf<Watcher>(memoryWatcher), coroutineContext, watchDogDelay))
}

/**
 * The tracker uses the backend client fetched by name and an endlessSequence built from the four
 * TRACKER_RETRY settings. It also gets the backend URL and trackerPath from the infrastructure
 * configuration.
 */
private fun registerTrackerBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val okHttpClient = beanStore.getBean("backendOkHttpClient") as OkHttpClient
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val coroutineContext = beanStore.getBean(CoroutineContext::class.java)

    val retryMinDelay = dnaConfiguration.getNumericConfiguration(Configurations.TRACKER_RETRY_MIN_DELAY).toLong()
    val retryMaxDelay = dnaConfiguration.getNumericConfiguration(Configurations.TRACKER_RETRY_MAX_DELAY).toLong()
    val retryMinFactor = dnaConfiguration.getNumericConfiguration(Configurations.TRACKER_RETRY_MIN_FACTOR).toDouble()
    val retryMaxFactor = dnaConfiguration.getNumericConfiguration(Configurations.TRACKER_RETRY_MAX_FACTOR).toDouble()

    val trackerHandler = TrackerHandler(callExecutor)
    beanStore.registerBean(trackerHandler)

    beanStore.registerBean(TrackerInteractor(okHttpClient, trackerHandler, endlessSequence(retryMinDelay, retryMaxDelay, retryMinFactor, retryMaxFactor), coroutineContext, dnaConfiguration.infrastructure.backendUrl, dnaConfiguration.infrastructure.trackerPath))
}

/**
 * getBeans(PanamaInteractor) collects only interactors registered before this point. Beans
 * registered later, such as the analytics module, are not in the list passed to the interpreter.
 */
private fun registerPeerAgentBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    val callExecutor = beanStore.getBean(CallExecutor::class.java)
    val interactors = beanStore.getBeans(PanamaInteractor::class.java)
    val mediaWatcher = beanStore.getBean(MediaWatcher::class.java)
    val errorAggregator = beanStore.getBean(ErrorAggregator::class.java)
    val analyticsHandler = beanStore.getBean(AnalyticsHandler::class.java)

    // The reporter is registered before registerAnalyticsModuleBean runs, so it is present when
    // that helper collects reporters.
    beanStore.registerBean(PeerAgentAnalyticsReporter(analyticsHandler))

    // The interpreter gets the shared stateManager, MediaWatcher, ErrorAggregator, interactor list
    // and panamaConfiguration. androidContext!! throws NullPointerException when the store has no
    // Android context.
    val webViewJavaScriptInterpreter = WebViewJavaScriptInterpreter(
            callExecutor,
            mediaWatcher,
            beanStore.stateManager,
            errorAggregator,
            beanStore.androidContext!!,
            interactors,
            dnaConfiguration.panamaConfiguration
    )

    beanStore.registerBean(webViewJavaScriptInterpreter)
}
