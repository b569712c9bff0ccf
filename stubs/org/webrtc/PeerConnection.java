// Stand-in for the native WebRTC library (org.webrtc), which is not served here: only the members the
// streaming library calls, doing nothing.
package org.webrtc;

/**
 * No call here reaches its observer: createOffer, createAnswer and both set-description methods
 * never call the SdpObserver back, createDataChannel and getLocalDescription give null, and
 * IceServer.builder drops the URI it is given.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            public IceServer createIceServer() {
                return new IceServer();
            }
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState signalingState);
        void onIceConnectionChange(IceConnectionState iceConnectionState);
        void onIceConnectionReceivingChange(boolean receiving);
        void onIceGatheringChange(IceGatheringState iceGatheringState);
        void onIceCandidate(IceCandidate iceCandidate);
        void onIceCandidatesRemoved(IceCandidate[] iceCandidates);
        void onAddStream(MediaStream mediaStream);
        void onRemoveStream(MediaStream mediaStream);
        void onDataChannel(DataChannel dataChannel);
        void onRenegotiationNeeded();
        void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return null;
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sessionDescription) {
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sessionDescription) {
    }

    public SessionDescription getLocalDescription() {
        return null;
    }

    public void close() {
    }

    public void dispose() {
    }
}
