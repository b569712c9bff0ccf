/*
 * Sends every uncaught thread exception to the shared logger's wtf level, with the thread's name
 * in the message.
 */
package io.dravoza.dna.core.utils;

import io.dravoza.dna.core.log.Logger;

public class LoggerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.INSTANCE.wtf(e, "UncaughtException for thread %s", t.getName());
    }
}
