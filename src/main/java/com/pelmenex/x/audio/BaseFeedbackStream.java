/*
 * Holds an on/off flag that starts enabled and reports changes to one optional listener.
 * SoundStream and SoundtrackStream override setEnabled and toggle so that they also start or pause
 * their playback.
 */
package com.pelmenex.x.audio;

public abstract class BaseFeedbackStream {
    private boolean enabled;
    private OnStateChangedListener onStateChangedListener;

    {
        enabled = true;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setEnabled(boolean enabled) {
        // The XOR is true only when the new value differs, so setting the same state twice fires
        // the listener once.
        boolean changed = this.enabled ^ enabled;
        this.enabled = enabled;
        if (changed && onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(this, enabled);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean toggle() {
        // Unlike setEnabled, toggle always changes the state, so the listener fires on every call.
        enabled = !enabled;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(this, enabled);
        }
        return enabled;
    }

    public interface OnStateChangedListener {
        void onStateChanged(BaseFeedbackStream sender, boolean toggle);
    }
}
