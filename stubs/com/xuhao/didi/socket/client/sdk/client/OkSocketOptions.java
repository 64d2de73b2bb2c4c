// Stand-in for OkSocket's OkSocketOptions and its Builder (the settings the app sets).
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

public class OkSocketOptions {

    NoneReconnect reconnectionManager;
    int connectTimeoutSecond = 3;
    int writePackageBytes = 100;
    ThreadModeToken callbackThreadModeToken;

    /**
     * No stub code calls this token, because the closed channel raises no events; the library
     * hands each callback to it.
     */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(NoneReconnect manager) {
            options.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setWritePackageBytes(int bytes) {
            options.writePackageBytes = bytes;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
