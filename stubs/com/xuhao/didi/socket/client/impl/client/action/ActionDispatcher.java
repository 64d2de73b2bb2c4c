// Stand-in for OkSocket's ActionDispatcher: ActionRunnable is one callback handed to the options' ThreadModeToken.
package com.xuhao.didi.socket.client.impl.client.action;

public class ActionDispatcher {

    public abstract static class ActionRunnable implements Runnable {
    }
}
