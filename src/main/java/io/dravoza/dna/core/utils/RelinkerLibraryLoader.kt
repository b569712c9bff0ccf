/*
 * Loads native libraries for WebRTC through ReLinker, returning true on success and logging any
 * exception and returning false instead of throwing.
 */
package io.dravoza.dna.core.utils

import android.content.Context

import com.getkeepsafe.relinker.ReLinker

import io.dravoza.dna.core.log.Logger

import java.lang.ref.WeakReference

import org.webrtc.NativeLibraryLoader

class RelinkerLibraryLoader(context: Context) : NativeLibraryLoader {

    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, ReLinker
     * receives a null context.
     */
    private val contextRef = WeakReference(context)

    override fun load(library: String?): Boolean {
        return try {
            ReLinker.loadLibrary(contextRef.get()?.applicationContext, library)
            true
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
    }
}
