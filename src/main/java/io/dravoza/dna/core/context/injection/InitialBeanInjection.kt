/*
 * Builds a session's object graph by creating components and registering them in a BeanStore,
 * where later steps look them up by type or by name. registerInitialBeans first registers shared
 * infrastructure: the error aggregator, coroutine context, call executor, CDN reporter, player
 * wrapper and the optional QoS and bandwidth beans. It then calls the private wiring functions in
 * a fixed order, because each one reads beans that earlier steps registered. Manifest services and
 * the HTTP clients must exist before the proxy step, and any TransferListener bean must be
 * registered before the clients are built.
 */
package io.dravoza.dna.core.context.injection

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.AnalyticsHandler
import io.dravoza.dna.core.analytics.AnalyticsService
import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.binary.SegmentCallBackStore
import io.dravoza.dna.core.binary.SegmentCallFactory
import io.dravoza.dna.core.binary.SegmentHandler
import io.dravoza.dna.core.binary.SegmentProxyEndpoint
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.DnaCoroutineExceptionHandler
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.http.bandwidth.BandwidthMeter
import io.dravoza.dna.core.http.bandwidth.BandwidthNetworkInterceptor
import io.dravoza.dna.core.http.bandwidth.TransferListener
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.proxy.ProxyRequestFactory
import io.dravoza.dna.core.proxy.ProxyRequestForwarder
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.WebServer
import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestProxyEndpoint
import io.dravoza.dna.core.stream.ManifestService
import io.dravoza.dna.core.stream.dash.DashManifestService
import io.dravoza.dna.core.stream.hls.AbsoluteUrlLineProcessor
import io.dravoza.dna.core.stream.hls.HlsManifestService
import io.dravoza.dna.core.stream.hls.IgnoreLineProcessor
import io.dravoza.dna.core.stream.hls.MainManifestProcessor
import io.dravoza.dna.core.stream.hls.PlaylistHeaderProcessor
import io.dravoza.dna.core.stream.hls.PlaylistManifestProcessor
import io.dravoza.dna.core.transfer.DnaBehaviourHandler
import io.dravoza.dna.core.transfer.DnaBehaviourService
import io.dravoza.dna.core.utils.InMemoryCookieJar
import kotlin.coroutines.CoroutineContext
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Binary dependencies injections in this order.
 * If the core library has dependencies, make sure the dependencies of these dependencies are registered during the injection.
 */
internal fun registerInitialBeans(beanStore: BeanStore, playerInteractor: PlayerInteractor, qosModule: QosModule?, bandwidthListener: BandwidthListener?) {
    val errorAggregator = ErrorAggregator()
    // The exception handler is given the same ErrorAggregator instance that is registered just
    // below. Every later step that reads CoroutineContext from the store gets this combined
    // context.
    val coroutineContext = DnaCoroutineContext()
            .plus(DnaCoroutineExceptionHandler(errorAggregator))
    beanStore.registerBean(coroutineContext)
    beanStore.registerBean(errorAggregator)
    beanStore.registerBean(CallExecutor())
    // The reporter shares the store's stateManager, which the bandwidth interceptor, segment
    // endpoint and analytics service also receive later.
    beanStore.registerBean(CdnAnalyticsReporter(beanStore.stateManager))
    beanStore.registerBean(PlayerWrapper(playerInteractor))

    // A null qosModule registers nothing here; registerQosModuleBean later falls back to a
    // DefaultQosModule when no QosModule bean is found.
    qosModule?.run { beanStore.registerBean(qosModule) }
    // A BandwidthMeter is created only when a listener is supplied. It reuses the aggregator and
    // coroutine context built above.
    bandwidthListener?.run { beanStore.registerBean(BandwidthMeter(errorAggregator, bandwidthListener, coroutineContext)) }

    //Wire Binary dependencies
    registerManifestBean(beanStore)
    // This must run before registerProxyBean, which reads the client registered under the name
    // "customerOkHttpClient".
    registerOkHttpClientBean(beanStore)
    // This depends on the ManifestService from registerManifestBean and on the client from the
    // previous call.
    registerProxyBean(beanStore)
    registerDnaBehaviorService(beanStore)
    registerAnalyticsService(beanStore)
}

/**
 * Registers one ManifestHandler and builds the manifest service for the session's stream format on
 * top of it. In the HLS branch, a single AbsoluteUrlLineProcessor instance is shared by both the
 * playlist and main manifest processors.
 */
private fun registerManifestBean(beanStore: BeanStore) {
    val callExecutor = beanStore[CallExecutor::class]
    val coroutineContext = beanStore[CoroutineContext::class]

    val manifestHandler = ManifestHandler(coroutineContext, callExecutor)
    beanStore.registerBean(manifestHandler)
    when (beanStore.sessionInformation.media.format) {
        StreamFormat.HLS -> {
            val absoluteUrlLineProcessor = AbsoluteUrlLineProcessor()
            beanStore.registerBean(absoluteUrlLineProcessor)
            val ignoreLineProcessor = IgnoreLineProcessor()
            beanStore.registerBean(ignoreLineProcessor)
            // The header processor exists only for a positive latency. For example, a latency of 0
            // passes null to PlaylistManifestProcessor, and no PlaylistHeaderProcessor bean is
            // registered.
            val latencyHeaderLineProcessor = if (beanStore.sessionInformation.media.latency > 0) {
                val header = PlaylistHeaderProcessor(ignoreLineProcessor, beanStore.sessionInformation.media.latency)
                beanStore.registerBean(header)
                header
            } else {
                null
            }
            val playListManifestProcessor = PlaylistManifestProcessor(absoluteUrlLineProcessor, latencyHeaderLineProcessor)
            beanStore.registerBean(playListManifestProcessor)
            val mainManifestProcessor = MainManifestProcessor(absoluteUrlLineProcessor, ignoreLineProcessor)
            beanStore.registerBean(mainManifestProcessor)
            val hlsManifestService = HlsManifestService(
                    manifestHandler,
                    mainManifestProcessor,
                    playListManifestProcessor
            )
            beanStore.registerBean(hlsManifestService)
        }
        StreamFormat.DASH -> {
            val dashManifestService = DashManifestService(manifestHandler)
            beanStore.registerBean(dashManifestService)
        }
    }
}

/**
 * The customer client keeps cookies in memory and may count transferred bytes. The backend client
 * uses OkHttp defaults.
 */
private fun registerOkHttpClientBean(beanStore: BeanStore) {
    //Two OkHttp instances: one for the customer requests, another one for the backend
    val bandwidthTransferListener = beanStore.getOptionalBean(TransferListener::class.java)
    val clientOkHttpBuilder = OkHttpClient.Builder().apply {
        //Keep session/request cookies
        cookieJar(InMemoryCookieJar())
        //Add the bandwidth interceptor if a transfer listener is registered
        bandwidthTransferListener?.run { addNetworkInterceptor(BandwidthNetworkInterceptor(beanStore.stateManager, bandwidthTransferListener, beanStore.sessionInformation.media.format)) }
    }
    // The interceptor is present only if a TransferListener bean was found when the builder was
    // configured; a listener registered afterwards is not picked up.
    val customerOkHttpClient = clientOkHttpBuilder.build()
    // Both clients have the same type, so they are registered by name, and consumers must fetch
    // them by that name.
    beanStore.registerBean(newBean = customerOkHttpClient, name = "customerOkHttpClient")

    val backendOkHttpClient = OkHttpClient.Builder().build()
    beanStore.registerBean(newBean = backendOkHttpClient, name = "backendOkHttpClient")
}

private fun registerProxyBean(beanStore: BeanStore) {
    // A lookup by name is cast here, so a bean registered under this name that is not a
    // Call.Factory fails with a ClassCastException.
    val customerOkHttpClient = beanStore["customerOkHttpClient"] as Call.Factory
    val coroutineContext = beanStore[CoroutineContext::class]
    val cdnAnalyticsReporter = beanStore[CdnAnalyticsReporter::class]
    val callExecutor = beanStore[CallExecutor::class]
    val manifestService = beanStore[ManifestService::class]

    // HttpUrl.parse returns null for a URL OkHttp cannot parse, so such an originalUrl makes `!!`
    // throw and aborts the whole registration.
    val targetUrlManager = TargetUrlManager(HttpUrl.parse(beanStore.sessionInformation.media.originalUrl.toString())!!)
    beanStore.registerBean(targetUrlManager)

    val callBackRegistry = SegmentCallBackStore()
    beanStore.registerBean(callBackRegistry)
    val segmentHandler = SegmentHandler(callExecutor)
    beanStore.registerBean(segmentHandler)

    val proxyRequestFactory = ProxyRequestFactory(targetUrlManager)
    beanStore.registerBean(proxyRequestFactory)
    // The forwarder sends requests through the same customer client, cookie jar and optional
    // bandwidth interceptor as the manifest endpoint.
    val proxyRequestForwarder = ProxyRequestForwarder(cdnAnalyticsReporter, customerOkHttpClient, proxyRequestFactory)
    beanStore.registerBean(proxyRequestForwarder)

    val manifestProxyEndpoint = ManifestProxyEndpoint(customerOkHttpClient, manifestService, proxyRequestFactory, targetUrlManager, beanStore.sessionInformation.media.format)
    beanStore.registerBean(manifestProxyEndpoint)

    // The segment call factory ties the callback store to the segment handler, so both must be
    // created first.
    val segmentCallFactory = SegmentCallFactory(callBackRegistry, segmentHandler)
    beanStore.registerBean(segmentCallFactory)

    val segmentProxyEndpoint = SegmentProxyEndpoint(beanStore.stateManager, segmentCallFactory, targetUrlManager, proxyRequestForwarder, beanStore.sessionInformation.media.format)
    beanStore.registerBean(segmentProxyEndpoint)

    // The server receives both endpoints, the forwarder, the shared coroutine context and the
    // configured proxy port.
    val webServer = WebServer(proxyRequestForwarder, arrayListOf(segmentProxyEndpoint, manifestProxyEndpoint), coroutineContext, beanStore.sessionInformation.proxyPort)
    beanStore.registerBean(webServer)
}

private fun registerAnalyticsService(beanStore: BeanStore) {
    val callExecutor = beanStore[CallExecutor::class]
    val cdnAnalyticsReporter = beanStore[CdnAnalyticsReporter::class]
    val errorAggregator = beanStore[ErrorAggregator::class]
    val coroutineContext = beanStore[CoroutineContext::class]

    // The handler wraps the shared CallExecutor, like the segment, manifest and behaviour handlers
    // do.
    val analyticsHandler = AnalyticsHandler(callExecutor)
    beanStore.registerBean(analyticsHandler)

    val analyticsService = AnalyticsService(
            beanStore.stateManager,
            cdnAnalyticsReporter,
            errorAggregator,
            coroutineContext,
            analyticsHandler
    )

    beanStore.registerBean(analyticsService)
}

/**
 * Builds a behaviour handler on the shared CallExecutor and registers a service wrapping it.
 */
private fun registerDnaBehaviorService(beanStore: BeanStore) {
    val callExecutor = beanStore[CallExecutor::class]
    val dnaBehaviourHandler = DnaBehaviourHandler(callExecutor)
    beanStore.registerBean(dnaBehaviourHandler)
    val dnaBehaviourService = DnaBehaviourService(dnaBehaviourHandler)
    beanStore.registerBean(dnaBehaviourService)
}
