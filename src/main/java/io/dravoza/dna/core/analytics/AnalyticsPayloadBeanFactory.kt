/*
 * Builds a SessionInformationAnalyticsReporter from the bean store's state manager and session
 * information plus the configuration's infrastructure and customer properties, then registers it
 * in that store.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.DnaConfiguration

internal fun registerSessionInformationBean(
    beanStore: BeanStore,
    dnaConfiguration: DnaConfiguration
) {
    beanStore.registerBean(
        SessionInformationAnalyticsReporter(
            beanStore.stateManager,
            beanStore.sessionInformation,
            dnaConfiguration.infrastructure,
            dnaConfiguration.customerProperties
        )
    )
}
