/*
 * Coroutine context element carrying an availability zone string, found under its companion Key.
 * An AtomicReference lets different threads set and read the value.
 */
package io.dravoza.dna.core.context

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class DnaCoroutineContext : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<DnaCoroutineContext>
    private val availabilityZoneRef: AtomicReference<String> = AtomicReference()

    /**
     * Reads and writes go straight through the atomic reference, so the latest value set from any
     * thread is visible.
     */
    var availabilityZone: String
        get() = availabilityZoneRef.get()
        set(value) = availabilityZoneRef.set(value)
}
