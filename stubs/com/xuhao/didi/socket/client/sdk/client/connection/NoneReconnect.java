// Stand-in for OkSocket's NoneReconnect: no reconnection after a drop.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect {
}
