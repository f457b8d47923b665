/*
 * Stands in for a connection to the Ignite service that never becomes usable: the authenticator
 * and listener go to the base decorator, and this subclass adds no state. Each status query it
 * overrides reports a disconnected, unauthenticated service, and each connection, session or
 * credentials callback it overrides is ignored.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

// Inert decorator: every callback does nothing and every query reports false or null.
public class IgniteServiceConnectionDecorator extends BaseServiceDecorator {

    /**
     * Both arguments are handed unchanged to the base class; nothing here reads them afterwards.
     */
    public IgniteServiceConnectionDecorator(Authenticator authenticator, AuthenticationServiceListener authenticationServiceListener) {
        super(authenticator, authenticationServiceListener);
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public IIgniteServiceAPI getServiceApi() {
        // Callers must check for null before calling through the returned API.
        return null;
    }

    @Override
    public boolean isBound() {
        return false;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void onCredentialsRequestFailed(String providerName) {
    }

    @Override
    public void onCredentialsRequestSuccess(String providerName, String details) {
    }

    @Override
    public void onSessionStarted(String sessionId) {
    }

    @Override
    public void onSessionEnded(String providerName) {
    }

    /**
     * The binder is discarded, so a later isBound or isServiceReady call still answers false.
     */
    @Override
    public void onServiceBinderAttached(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public boolean isServiceReady() {
        return false;
    }

    /**
     * Like disconnect, this can be called any number of times without effect.
     */
    @Override
    public void release() {
    }

    @Override
    public Context getContext() {
        // Code that needs a Context from this decorator must handle null.
        return null;
    }

    @Override
    public void handleCredentialsError(final String providerName) {
    }
}
