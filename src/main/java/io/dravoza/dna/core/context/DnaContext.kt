/*
 * Holds the lifecycle of one DNA session on top of the bean store it extends. On construction, the
 * initial beans are registered and the analytics and behaviour services are cached from the store.
 * The factory then calls asyncLoad, which starts the backend load and, on the callback, registers
 * either the full DNA beans or the QoS-tester beans. The state manager records each step. Two jobs
 * are tracked so that close can cancel both the pending load and the loading timeout after the
 * store itself is closed.
 */
package io.dravoza.dna.core.context

import android.content.Context

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.State
import io.dravoza.dna.core.analytics.AnalyticsService
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.injection.registerDnaBeans
import io.dravoza.dna.core.context.injection.registerInitialBeans
import io.dravoza.dna.core.context.injection.registerQosTesterBeans
import io.dravoza.dna.core.context.loader.DnaInitializationException
import io.dravoza.dna.core.context.loader.dnaAsyncLoad
import io.dravoza.dna.core.transfer.DnaBehaviourService

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Constructor arguments other than the session information and Android context are only passed to
 * registerInitialBeans during init.
 */
class DnaContext internal constructor(sessionInformation: SessionInformation,
                                      context: Context,
                                      playerInteractor: PlayerInteractor,
                                      qosModule: QosModule?,
                                      bandwidthListener: BandwidthListener?) : BeanStore(sessionInformation, context) {

    /**
     * Set only on the non-QoS-tester path, so it stays null for QoS-tester sessions.
     */
    private var loadingTimeoutJob: Job? = null
    private var dnaAsyncLoaderJob: Job? = null

    internal var analyticsService: AnalyticsService? = null

    var dnaBehaviourService: DnaBehaviourService? = null

    /**
     * The backend client and coroutine context are fetched from the store here, so the beans
     * registered in init must already provide them.
     */
    internal fun asyncLoad(backendUrl: HttpUrl) {
        stateManager.updateState(State.DNA_ACCESS_REQUESTED)
        dnaAsyncLoaderJob = dnaAsyncLoad(weakContext,
                stateManager,
                getBean<Call.Factory>("backendOkHttpClient"),
                getBean<CoroutineContext>(),
                sessionInformation,
                backendUrl) { dnaConfiguration ->
            try {
                // Skips every state change and bean registration when the coroutine running the
                // callback is no longer active, for example after cancellation.
                if (!coroutineContext.isActive) return@dnaAsyncLoad

                stateManager.updateState(if (dnaConfiguration.isQosTester) State.QOS_TESTER else State.DNA_ACCESS_GRANTED)

                // The timeout starts before bean registration, so the time spent registering
                // counts against it.
                if (!dnaConfiguration.isQosTester) {
                    triggerLoadingTimeout(dnaConfiguration)
                    registerDnaBeans(this@DnaContext, dnaConfiguration)
                } else {
                    disableDna()
                    registerQosTesterBeans(this@DnaContext, dnaConfiguration)
                }
            } catch (e: Exception){
                // Any exception from a state update or registration ends here. If the coroutine
                // context carries no CoroutineExceptionHandler, the wrapped exception is not
                // reported anywhere beyond the LOADING_FAILED state.
                stateManager.updateState(State.LOADING_FAILED)
                coroutineContext[CoroutineExceptionHandler]?.handleException(
                        coroutineContext,
                        DnaInitializationException("Dna initialization exception.",
                                "Impossible to initialize properly DNA client, cause:${e.message}",
                                e)
                )
            }
        }
    }

    /**
     * Runs after the property initializers above, so the services fetched here are not overwritten
     * by their null defaults.
     */
    init {
        registerInitialBeans(this, playerInteractor, qosModule, bandwidthListener)
        analyticsService = getBean()
        dnaBehaviourService = getBean()
    }

    /**
     * The store is closed first, then the cached services are dropped, then both jobs are
     * cancelled. A timeout that has already fired cannot be undone.
     */
    override fun close() {
        super.close()
        dnaBehaviourService = null
        analyticsService = null
        loadingTimeoutJob?.cancel()
        dnaAsyncLoaderJob?.cancel()
    }

    // Marks loading as failed if it has not completed once the configured timeout elapses
    private fun triggerLoadingTimeout(dnaConfiguration: DnaConfiguration) {
        // kotlinx delay treats this as milliseconds, so a configured value of 5000 waits five
        // seconds.
        val timeout: Long = dnaConfiguration.getNumericConfiguration(Configurations.DNA_LOADING_TIMEOUT).toLong()

        // Launched in GlobalScope, so the job outlives the caller and is stopped only through
        // close.
        loadingTimeoutJob = GlobalScope.launch(getBean<CoroutineContext>()) {
            delay(timeout)
            // Other states, such as QOS_TESTER or an existing LOADING_FAILED, are left untouched
            // when the timer fires.
            if (stateManager.currentState == State.LOADING || stateManager.currentState == State.DNA_ACCESS_GRANTED) {
                stateManager.updateState(State.LOADING_FAILED)
            }
        }
    }

}
