// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook;

/** Tracks the current profile from its construction on. */
public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.sTrackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
