// Stand-in for the native WebRTC library (org.webrtc), which is not served here: only the members the
// streaming library calls, doing nothing.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        /**
         * Key and value are discarded; WebRTC's keeps them.
         */
        public KeyValuePair(String key, String value) {
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();
}
