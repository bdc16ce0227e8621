/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!Profile.trackers.contains(this)) {
            Profile.trackers.add(this);
        }
    }
}
