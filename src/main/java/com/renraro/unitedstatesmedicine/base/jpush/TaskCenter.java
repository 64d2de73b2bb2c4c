/*
 * Keeps one shared TCP connection to a chat server and exchanges newline-delimited text with it.
 * connect starts a thread that opens the socket, sets a 10-second read timeout and fires the
 * connected callback. That thread then blocks in receive, which passes each line to the received
 * callback until the stream ends or fails, and then closes the socket. send writes bytes from a
 * new thread when connected; otherwise it starts a connection attempt instead of writing. The
 * callbacks run on the connection or sender thread, and removeCallback clears all three.
 */
package com.renraro.unitedstatesmedicine.base.jpush;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import com.renraro.unitedstatesmedicine.base.network.IConstants;

import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class TaskCenter {

    private static final String TAG = "TaskCenter";

    private OutputStream outputStream;
    private InputStream inputStream;

    /**
     * Defaults from IConstants; a successful connect overwrites them with its own arguments, so
     * connect() reuses the last working address.
     */
    private String ipAddress = IConstants.UrlAds.CHAT_HOST;
    private int port = IConstants.UrlAds.CHAT_PORT;

    /**
     * Assigned by the connection thread; null until the first connect attempt creates it.
     */
    public Socket socket;

    private static TaskCenter instance;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private TaskCenter() {
    }

    /**
     * Creates the single instance on first call, rechecking under the class lock so two racing
     * callers get the same object.
     */
    public static TaskCenter sharedCenter() {
        if (instance == null) {
            synchronized (TaskCenter.class) {
                if (instance == null) {
                    instance = new TaskCenter();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized on this, like send's reconnect check. A still-alive earlier connection thread
     * is interrupted before the field is replaced.
     */
    public synchronized void connect(final String ipAddress, final int port) {

        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }

        thread = new Thread(() -> {
                try {
                    // Blocks until connected; a failure throws IOException, which the outer catch
                    // reports to the disconnected callback.
                    socket = new Socket(ipAddress, port);
                    try {
                        socket.setKeepAlive(true);
                        socket.setOOBInline(true);
                    } catch (SocketException e1) {
                        e1.printStackTrace();
                    }
                    // With the 10 s timeout, an idle readLine throws SocketTimeoutException, which
                    // receive ignores, so isConnected is rechecked about every 10 s.
                    socket.setSoTimeout(10 * 1000);
                    if (isConnected()) {
                        Log.i("qweqwe", "链接成功");
                        // sharedCenter() is this same instance, so these assignments update the
                        // stored address.
                        sharedCenter().ipAddress = ipAddress;
                        sharedCenter().port = port;
                        outputStream = socket.getOutputStream();
                        inputStream = socket.getInputStream();
                        buf = new BufferedReader(new InputStreamReader(inputStream));
                        // Runs on the connection thread once outputStream and buf are set.
                        if (connectedCallback != null) {
                            connectedCallback.callback();
                        }
                        // Blocks this thread for the life of the connection.
                        receive();
                    } else {
                        try {
                            if (disconnectedCallback != null) {
                                disconnectedCallback.callback(new IOException("连接失败"));
                            }
                            Log.i("qweqwe", "连接失败");
                        } catch (Exception e2) {
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                       Log.i("qweqwe", "连接异常"+e.getMessage());
                        if (disconnectedCallback != null) {
                            disconnectedCallback.callback(e);
                        }
                    } catch (Exception e3) {
                    }
                }
            }
        );
        thread.start();
    }

    /**
     * Socket.isConnected stays true after close once a connection was made, so closed sockets are
     * also excluded. socket is null until the first connect thread assigns it.
     */
    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void connect() {
        connect(ipAddress, port);
    }

    /**
     * Closes the output stream, then the socket. The disconnected callback gets "断开连接" only when
     * the socket reports closed. It does nothing when not connected, and receive calls it when its
     * loop ends.
     */
    public void disconnect() {
        if (isConnected()) {
            try {
                if (outputStream != null)
                    outputStream.close();
                socket.close();
                if (socket.isClosed()) {
                    if (disconnectedCallback != null)
                        disconnectedCallback.callback(new IOException("断开连接"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created per connection over inputStream; receive reads lines from it.
     */
    BufferedReader buf;

    /**
     * Delivers one callback per line, without its line terminator. A null line means the server
     * closed the connection. A read timeout reads again; other IO errors end the loop, and the
     * socket is then closed.
     */
    public void receive() {
        while (isConnected()) {
            try {
                String message = buf.readLine();
                Log.i("qweqwe", "返回" + message);
                if (message == null) {
                    // 服务端已关闭连接
                    break;
                }
                if (receivedCallback != null) {
                    receivedCallback.callback(message);
                }
            } catch (SocketTimeoutException e) {
            } catch (IOException e) {
                break;
            }

        }
        disconnect();
    }

    /**
     * Each call uses a new thread. When connected, the whole array is written and flushed, and
     * errors are only printed. When not connected and no connection thread is alive, connect() is
     * started with the stored address.
     */
    public void send(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    synchronized (TaskCenter.this) {
                        if (thread == null || !thread.isAlive()) {
                            connect();
                        }
                    }
                } else {
                    try {
                        outputStream.write(data);
                        outputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    //连接成功回调
    private OnServerConnectedCallbackBlock connectedCallback;

    //连接失败回调
    private OnServerDisconnectedCallbackBlock disconnectedCallback;

    //接收回调
    private OnReceiveCallbackBlock receivedCallback;

    /**
     * The current connection thread; connect and send check whether it is alive before starting
     * another.
     */
    private Thread thread;

    public void setConnectedCallback(OnServerConnectedCallbackBlock
                                             connectedCallback) {
        this.connectedCallback = connectedCallback;
    }

    public void setDisconnectedCallback(OnServerDisconnectedCallbackBlock
                                                disconnectedCallback) {
        this.disconnectedCallback = disconnectedCallback;
    }

    public void setReceivedCallback(OnReceiveCallbackBlock
                                            receivedCallback) {
        this.receivedCallback = receivedCallback;
    }

    public interface OnServerConnectedCallbackBlock {
        void callback();
    }

    public interface OnServerDisconnectedCallbackBlock {
        void callback(IOException e);
    }

    public interface OnReceiveCallbackBlock {
        void callback(String string);
    }

    /**
     * Clears all three callbacks so later events reach no listener.
     */
    public void removeCallback() {
        this.connectedCallback = null;
        this.disconnectedCallback = null;
        this.receivedCallback = null;
    }
}
