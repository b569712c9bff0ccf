/*
 * Turns a click on an Android view into a call on a shared Listener. The call carries the integer
 * id fixed at construction, so one listener can serve many click sources and tell them apart.
 */
package com.telnenor.official.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final com.telnenor.official.generated.callback.OnClickListener.Listener listener;
    final int callbackId;
    public OnClickListener(com.telnenor.official.generated.callback.OnClickListener.Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public void onClick(android.view.View view) {
        // localize variables for thread safety
        // listener
        com.telnenor.official.generated.callback.OnClickListener.Listener listener = this.listener;
        // listener._internalCallbackOnClick(callbackId, view)
        listener._internalCallbackOnClick(callbackId, view);
    }
    // callback
    public interface Listener {
        /**
         * sourceId receives the callbackId of the OnClickListener that fired, and view0 is the
         * view that was clicked.
         */
        public void _internalCallbackOnClick(int sourceId, android.view.View view0);
    }
}
