package io.dravoza.dna.core.log

/**
 * Levels with Android's Log priorities, from 2 for verbose to 6 for error.
 */
enum class LogLevel(val level: Int) {
    /**
     * A higher number is more severe, so a threshold can filter by level.
     */
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6)
}
