/*
 * Registers the QoS tester beans in a fixed order: QoS module, memory service, session
 * information, then analytics module. The QoS step reuses an already registered QosModule, or
 * builds and registers a DefaultQosModule from the PlayerWrapper and coroutine context.
 */
package io.dravoza.dna.core.context.injection

import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.registerSessionInformationBean
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.media.DefaultQosModule
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.media.QosAnalyticsReporter
import kotlin.coroutines.CoroutineContext

internal fun registerQosTesterBeans(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    registerQosModuleBean(beanStore, dnaConfiguration)
    registerMemoryServiceBean(beanStore)
    registerSessionInformationBean(beanStore, dnaConfiguration)
    registerAnalyticsModuleBean(beanStore, dnaConfiguration)
}

internal fun registerQosModuleBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    // The fallback is registered, so later lookups of the QoS module find it.
    val qosModule: QosModule = beanStore.getOptionalBean(QosModule::class.java) ?: run {
        val playerWrapper: PlayerWrapper = beanStore[PlayerWrapper::class]
        val coroutineContext = beanStore[CoroutineContext::class]
        DefaultQosModule(playerWrapper, coroutineContext).also { beanStore.registerBean(it) }
    }
    // The reporter wraps whichever module was chosen and carries the isQosTester flag.
    val qosAnalyticsReporter = QosAnalyticsReporter(qosModule, dnaConfiguration.isQosTester)
    beanStore.registerBean(qosAnalyticsReporter)
}
