/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

public abstract class ProfileTracker {

    /**
     * A new tracker tracks the current profile at once.
     */
    public ProfileTracker() {
        // Trackers are called synchronously here, not by broadcast as in the SDK.
        Profile.trackers.add(this);
    }

    public void stopTracking() {
        Profile.trackers.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
