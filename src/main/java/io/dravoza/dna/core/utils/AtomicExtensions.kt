/*
 * Lock-free update helpers for atomic counters: the max, min and add helpers read the value and
 * retry compare-and-set until no other thread changed it in between, while the reset helpers swap
 * in zero in one atomic step.
 */
package io.dravoza.dna.core.utils

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

inline fun AtomicLong.setIfBigger(value: Long): Long {
    while (true) {
        val current = get()
        // For example, current 5 and value 9 store and return 9, while value 3 writes 5 back and
        // returns 5.
        val newValue = if (value > current) value else current
        if (compareAndSet(current, newValue)) return newValue
    }
}

inline fun AtomicLong.setIfSmaller(value: Long): Long {
    while (true) {
        val current = get()
        val newValue = if (value < current) value else current
        if (compareAndSet(current, newValue)) return newValue
    }
}

inline fun AtomicLong.sum(value: Long) {
    while (true) {
        val current = get()
        val newValue = current + value
        if (compareAndSet(current, newValue)) return
    }
}

inline fun AtomicLong.increment() = getAndIncrement()

inline fun AtomicLong.getAndReset(): Long = getAndSet(0)

inline fun AtomicInteger.increment() = getAndIncrement()

inline fun AtomicInteger.getAndReset(): Int = getAndSet(0)
