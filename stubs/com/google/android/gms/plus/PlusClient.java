// Stand-in for Google Play services' PlusClient: connect() succeeds once signedInAccount is set.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient {
    public static String signedInAccount;

    private final Builder builder;
    private boolean connected;

    private PlusClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls back before returning and decides only by the static signedInAccount; the real client
     * connects asynchronously.
     */
    public void connect() {
        connected = signedInAccount != null;
        if (connected) {
            builder.callbacks.onConnected(null);
        } else {
            builder.failedListener.onConnectionFailed(
                    new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent("com.google.android.gms.plus.SIGN_IN")));
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Always false, unlike the real client while a connect is pending.
     */
    public boolean isConnecting() {
        return false;
    }

    public void clearDefaultAccount() {
        signedInAccount = null;
    }

    public String getAccountName() {
        return signedInAccount;
    }

    public static class Builder {
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
        private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * Ignores its arguments, as setScopes does.
         */
        public Builder setActions(String... actions) {
            return this;
        }

        public Builder setScopes(String... scopes) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(this);
        }
    }
}
