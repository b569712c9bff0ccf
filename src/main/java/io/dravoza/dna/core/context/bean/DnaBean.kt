/*
 * Marks bean classes that disableDna recycles, and removes them when disposable.
 */
package io.dravoza.dna.core.context.bean

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DnaBean(val disposable: Boolean = true)
