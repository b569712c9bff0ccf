/*
 * Runs activation in a coroutine on GlobalScope. It fetches an availability zone, activation rules
 * and an injected configuration from the backend, then applies the gating checks in order. The
 * first failing check throws an ActivationException, and its state goes to the StateManager. Any
 * other exception is reported and becomes ACTIVATION_FAILED. When all checks pass, the rules and
 * configuration are combined into a DnaConfiguration and passed to success.
 */
package io.dravoza.dna.core.context.loader

import android.content.Context

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.context.config.Infrastructure
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.config.buildPanamaConfiguration
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.getConfiguration
import io.dravoza.dna.core.utils.isLowRamDevice

import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Returns the launched Job; any exception thrown by success is handled like a load failure.
 */
internal fun dnaAsyncLoad(androidContextRef: WeakReference<Context>,
                          stateManager: StateManager,
                          callFactory: Call.Factory,
                          context: CoroutineContext,
                          sessionInformation: SessionInformation,
                          backendUrl: HttpUrl,
                          success: suspend (configuration: DnaConfiguration) -> Unit) =
        GlobalScope.launch(context) {
            // The requests run one after another; the configuration is only requested once the
            // rules pass their checks.
            try {
                loadAvailabilityZone(callFactory, backendUrl, sessionInformation)
                val rules = activatorRequest(callFactory, backendUrl, sessionInformation)

                if (rules.bypassed) {
                    throw ActivationException(State.DISABLED_BY_BYPASS)
                }
                if (!rules.backendCounts.contentActivated){
                    throw ActivationException(State.DISABLED_BY_ACTIVATION_THRESHOLD)
                }
                if (rules.backendCounts.usageQuotaReached) {
                    throw ActivationException(State.USAGE_QUOTA_REACHED)
                }
                // rollDice yields a value in [0, 1), so a ratio of 0.3 keeps a session only for
                // rolls up to 0.3, and a ratio of 1.0 never disables it.
                if (rollDice() > rules.customerProperties.activationRatio) {
                    throw ActivationException(State.DISABLED_BY_ACTIVATION_RATIO)
                }

                val conf = injectedConfRequest(callFactory, backendUrl, sessionInformation)
                val enableLowCapacityDevices = conf.nativeConf.booleanConfigurations.getConfiguration(Configurations.ENABLE_LOW_CAPACITY_DEVICES)
                // A cleared reference yields null, which counts as not low-RAM, so the check
                // passes.
                if (!enableLowCapacityDevices && androidContextRef.get()?.isLowRamDevice() == true) {
                    throw ActivationException(State.DISABLED_FOR_INSUFFICIENT_CAPACITY)
                }

                sessionInformation.confLabel = conf.confLabel

                val infrastructure = Infrastructure(backendUrl, rules.backendPaths.signalingPath, rules.backendPaths.trackerPath, rules.backendPaths.klaraPath)
                val panamaConfiguration = buildPanamaConfiguration(conf.paConf, sessionInformation, rules.customerProperties, androidContextRef)
                // A fresh roll below this ratio marks the session as a QoS tester; a ratio of 0.1
                // selects about one session in ten.
                val qosTesterRatio = (conf.nativeConf.numberConfigurations.getConfiguration(Configurations.QOS_TESTER_RATIO)).toDouble()

                val configuration = DnaConfiguration(
                        rollDice() < qosTesterRatio,
                        sessionInformation,
                        rules.customerProperties,
                        infrastructure,
                        panamaConfiguration,
                        conf.nativeConf
                )

                success(configuration)
            } catch (ce: CancellationException) {
            } catch (ae: ActivationException) {
                // Cancellation is swallowed above without changing state; activation failures
                // carry the state of the check that failed.
                stateManager.updateState(ae.state)
            } catch (e: Exception) {
                // Reported only when the context holds a CoroutineExceptionHandler; the state
                // becomes ACTIVATION_FAILED either way.
                coroutineContext[CoroutineExceptionHandler]?.handleException(
                        coroutineContext, DnaInitializationException("Dna initialization exception.", "Impossible to initialize properly DNA client, cause:" + e.message, e))
                stateManager.updateState(State.ACTIVATION_FAILED)
            }
        }

/**
 * Creates a new SHA1PRNG on each call, seeded from a random UUID, and returns a double in [0, 1).
 */
private fun rollDice(): Double {
    val random = SecureRandom.getInstance("SHA1PRNG")
    val string = UUID.randomUUID().toString()
    random.setSeed(string.toByteArray(charset = Charset.forName("UTF-8")));
    return random.nextDouble()
}
