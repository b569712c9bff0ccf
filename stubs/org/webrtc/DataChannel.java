// Stand-in for the native WebRTC library (org.webrtc), which is not served here: only the members the
// streaming library calls, doing nothing.
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Nothing is sent or received here: state() is always CLOSED, send always returns false and a
 * registered observer is never called.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmits = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);
        void onStateChange();
        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public void registerObserver(Observer observer) {
    }

    public void unregisterObserver() {
    }

    public long bufferedAmount() {
        return 0;
    }

    public State state() {
        return State.CLOSED;
    }

    public boolean send(Buffer buffer) {
        return false;
    }

    public void close() {
    }

    public void dispose() {
    }
}
