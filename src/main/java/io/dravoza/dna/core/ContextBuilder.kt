/*
 * Builder step that takes an Android Context and returns the next step.
 */
package io.dravoza.dna.core

import android.content.Context

interface ContextBuilder<out T> {
    fun context(context: Context): T
}
