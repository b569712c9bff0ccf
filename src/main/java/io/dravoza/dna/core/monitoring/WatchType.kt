/*
 * Lists the kinds of watcher, and memory is the only kind.
 */
package io.dravoza.dna.core.monitoring

enum class WatchType {
    MEMORY
}
