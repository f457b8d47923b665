package com.ixtafen.lib.core.listener;

/** Decides whether the current user counts as new (see IxtafenCore.setUserDefiner). */
public interface UserDefiner {
    /**
     * True means the current user is new.
     */
    boolean isNewUser();
}
