/*
 * Declares each named setting and its default as a property of one shared object. Each
 * Configuration's type parameter is inferred from its literal default. The one ArrayConfiguration
 * also carries a validator that rewrites entries. The string passed as the name is a separate key
 * from the Kotlin property name, so the two can differ, as STUN_SERVERS and "STUNSERVERS" do.
 */
package io.dravoza.dna.core.context.config

object Configurations {

    @JvmStatic val ENABLE_SDP_IPV6 = Configuration("ENABLE_SDP_IPV6", true)

    @JvmStatic val ERROR_FUNNEL_ENABLED = Configuration("ERROR_FUNNEL_ENABLED", true)
    /**
     * The literal 0.1 makes this Configuration<Double>, like the other decimal defaults here.
     */
    @JvmStatic val ERROR_FUNNEL_SAMPLING_RATE = Configuration("ERROR_FUNNEL_SAMPLING_RATE", 0.1)
    @JvmStatic val ERROR_FUNNEL_UNCAUGHT_HANDLER = Configuration("ERROR_FUNNEL_UNCAUGHT_HANDLER", false)

    /**
     * The L suffix types this as Configuration<Long>; without it T would become Int.
     */
    @JvmStatic val DNA_LOADING_TIMEOUT = Configuration("DNA_LOADING_TIMEOUT", 30000L)

    @JvmStatic val TRACKER_RETRY_MIN_DELAY = Configuration("TRACKER_RETRY_MIN_DELAY", 5000L)
    @JvmStatic val TRACKER_RETRY_MAX_DELAY = Configuration("TRACKER_RETRY_MAX_DELAY", 180000L)
    @JvmStatic val TRACKER_RETRY_MIN_FACTOR = Configuration("TRACKER_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val TRACKER_RETRY_MAX_FACTOR = Configuration("TRACKER_RETRY_MAX_FACTOR", 2.4)

    @JvmStatic val SIGNALING_RETRY_MIN_DELAY = Configuration("SIGNALING_RETRY_MIN_DELAY", 5000L)
    @JvmStatic val SIGNALING_RETRY_MAX_DELAY = Configuration("SIGNALING_RETRY_MAX_DELAY", 180000L)
    @JvmStatic val SIGNALING_RETRY_MIN_FACTOR = Configuration("SIGNALING_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val SIGNALING_RETRY_MAX_FACTOR = Configuration("SIGNALING_RETRY_MAX_FACTOR", 2.4)

    @JvmStatic val AVAILABILITY_ZONE_RETRY_MIN_DELAY = Configuration("AVAILABILITY_ZONE_RETRY_MIN_DELAY", 10000L)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MAX_DELAY = Configuration("AVAILABILITY_ZONE_RETRY_MAX_DELAY", 300000L)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MIN_FACTOR = Configuration("AVAILABILITY_ZONE_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MAX_FACTOR = Configuration("AVAILABILITY_ZONE_RETRY_MAX_FACTOR", 2.4)
    /**
     * 5 * 60 * 1000 is the Int 300000, so this is Configuration<Int>, while the retry delays above
     * are Long.
     */
    @JvmStatic val AVAILABILITY_ZONE_REFRESH_TIME = Configuration("AVAILABILITY_ZONE_REFRESH_TIME", 5 * 60 * 1000)

    @JvmStatic val ANALYTICS_RETRY_COUNT = Configuration("ANALYTICS_RETRY_COUNT", 3)
    @JvmStatic val ANALYTICS_RETRY_DELAY = Configuration("ANALYTICS_RETRY_DELAY", 10000)

    @JvmStatic val CHUNK_DIRECT_ALLOCATION = Configuration("CHUNK_DIRECT_ALLOCATION", true)
    /**
     * 15 * 1024 gives 15360.
     */
    @JvmStatic val CHUNK_SIZE = Configuration("CHUNK_SIZE", 15 * 1024)
    @JvmStatic val SEGMENT_MEMORY_USAGE_RATIO = Configuration("SEGMENT_MEMORY_USAGE_RATIO", 0.1)
    @JvmStatic val CHUNK_RECYCLING_RATIO = Configuration("CHUNK_RECYCLING_RATIO", 0.1)
    /**
     * 20 * 1024 * 1024 gives 20971520, which is within Int range, so T stays Int.
     */
    @JvmStatic val P2P_CACHE_MAX_SIZE = Configuration("P2P_CACHE_MAX_SIZE", 20 * 1024 * 1024)
    @JvmStatic val ENABLE_LOW_CAPACITY_DEVICES = Configuration("ENABLE_LOW_CAPACITY_DEVICES", false)

    /**
     * This and the next line evaluate to the Ints 120000 and 600000.
     */
    @JvmStatic val STATS_ANALYTICS_DELAY_IN_MS = Configuration("STATS_ANALYTICS_DELAY_IN_MS", 2 * 60 * 1000)
    @JvmStatic val CONTROL_ANALYTICS_DELAY_IN_MS = Configuration("CONTROL_ANALYTICS_DELAY_IN_MS", 10 * 60 * 1000)

    @JvmStatic val MEDIA_WATCHER_REFRESH_DELAY_IN_MS = Configuration("MEDIA_WATCHER_REFRESH_DELAY_IN_MS", 1000)

    /**
     * Written as 0.0 so T is Double; a bare 0 would make it Int.
     */
    @JvmStatic val QOS_TESTER_RATIO = Configuration("QOS_TESTER_RATIO", 0.0)

    @JvmStatic val WATCHDOG_REFRESH_DELAY = Configuration("WATCHDOG_REFRESH_DELAY", 30000)
    @JvmStatic val WATCHDOG_LOW_MEMORY_PERCENTAGE_THRESHOLD = Configuration("WATCHDOG_LOW_MEMORY_PERCENTAGE_THRESHOLD", 5.0)
    @JvmStatic val WATCHDOG_HIGH_MEMORY_PERCENTAGE_THRESHOLD = Configuration("WATCHDOG_HIGH_MEMORY_PERCENTAGE_THRESHOLD", 15.0)

    // Prefixes every entry lacking the "stun:" scheme
    @JvmStatic val STUN_SERVERS = ArrayConfiguration("STUNSERVERS", arrayOf("stun:stun.l.google.com:19302"), { stunServers ->
        stunServers.map { if (!it.startsWith("stun:")) "stun:$it" else it }.toTypedArray()
    })

}
