// Stand-in for the native WebRTC library (org.webrtc), which is not served here: only the members the
// streaming library calls, doing nothing.
package org.webrtc;

public class MediaStream {
}
