// Stand-in for com.xuhao.didi.socket.client.sdk.OkSocket: open() gives the channel manager of a server address.
// The app never calls connect(), so the channel stays closed: as in the library, send() on a closed channel
// writes nothing and disconnect() has nothing to close.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new Manager(info);
    }

    private static class Manager implements IConnectionManager {
        private final ConnectionInfo info;
        private OkSocketOptions options = new OkSocketOptions.Builder().build();
        private final List<SocketActionAdapter> receivers = new ArrayList<>();

        Manager(ConnectionInfo info) {
            this.info = info;
        }

        @Override
        public IConnectionManager option(OkSocketOptions options) {
            this.options = options;
            return this;
        }

        @Override
        public void registerReceiver(SocketActionAdapter receiver) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }

        @Override
        public void unRegisterReceiver(SocketActionAdapter receiver) {
            receivers.remove(receiver);
        }

        @Override
        public IConnectionManager send(ISendable sendable) {
            return this;
        }

        @Override
        public void disconnect() {
        }
    }
}
