/*
 * Runs one of four jobs chosen by taskId, with target cast to the type that job needs. Task 0 runs
 * the lifecycle call for AppStateObserver and sets enabled or registered; task 1 opens a
 * TcpConnection socket, performs a WebSocket-style HTTP handshake and then starts the writer
 * thread and the reader; task 2 flushes a Flushable; any other id marks a WebSocketFactory as
 * state 4 and notifies it.
 */
package app.analytics;

import dispatch.Flushable;
import net.WebSocketFactory;
import realtime.ConnectedTask;
import realtime.RealtimeClient;
import websocket.HandshakeException;
import websocket.HandshakeParser;
import websocket.TcpConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Fixes the task to the flush job and leaves target unset, so it has to be assigned through
     * the public field before run.
     */
    public TaskRunnable() {
        this.taskId = 2;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                AppStateObserver observer = (AppStateObserver) this.target;
                try {
                    // Any Exception or Error thrown here disables the observer; the finally block
                    // sets registered only while enabled is still true.
                    androidx.lifecycle.N_2.w.f.a(AppStateObserver.INSTANCE);
                    return;
                } catch (Exception e) {
                    observer.enabled = false;
                    Logger3.log('W', "AndroidX LifecycleObserver can not be observed. Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                    return;
                } catch (Error e) {
                    observer.enabled = false;
                    Logger3.log('W', "AndroidX LifecycleObserver can not be observed. Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                    return;
                } finally {
                    if (observer.enabled) {
                        observer.registered = true;
                        Logger3.log('I', "Registered LifeCycleObserver for App Background/Foreground auto-detection");
                    }
                }
            }
            case 1: {
                TcpConnection connection = (TcpConnection) this.target;
                try {
                    // The socket is created outside the lock, so the connection may have been
                    // disconnected meanwhile, and that is checked once the socket is stored.
                    Socket socket = connection.createSocket();
                    synchronized (connection) {
                        connection.socket = socket;
                        if (connection.state == TcpConnection.ConnectionState.DISCONNECTED) {
                            try {
                                // A close failure is wrapped in a RuntimeException, which the
                                // outer Throwable handler reports as a HandshakeException;
                                // finishConnecting still runs on this early return.
                                connection.socket.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            connection.socket = null;
                            return;
                        }
                    }

                    DataInputStream inputStream = new DataInputStream(socket.getInputStream());
                    OutputStream outputStream = socket.getOutputStream();
                    byte[] buff = connection.handshakeParser.buildHandshake();
                    outputStream.write(buff);
                    byte[] buffer = new byte[1000];
                    ArrayList<String> lines = new ArrayList<>();
                    boolean foundEmptyLine = false;

                    // Read the handshake response line by line (CRLF terminated) until an empty line
                    for (int idx = 0; !foundEmptyLine; ++idx) {
                        int rd = inputStream.read();
                        if (rd == -1) {
                            throw new HandshakeException("Connection closed before handshake was complete");
                        }

                        buffer[idx] = (byte) rd;
                        if (buffer[idx] == 10 && buffer[idx - 1] == 13) {
                            String line = new String(buffer, TcpConnection.CHARSET);
                            if (line.trim().equals("")) {
                                foundEmptyLine = true;
                            } else {
                                lines.add(line.trim());
                            }

                            buffer = new byte[1000];
                            idx = -1;
                        } else if (idx + 1 == 1000) {
                            String fullLine = new String(buffer, TcpConnection.CHARSET);
                            throw new HandshakeException("Unexpected long line in handshake: " + fullLine);
                        }
                    }

                    // The first line must be the status line; after it is checked and removed,
                    // only header lines remain.
                    HandshakeParser.checkStatusLine((String) lines.get(0));
                    lines.remove(0);
                    HashMap<String, String> headers = new HashMap<>();

                    for (String line : lines) {
                        // Splits at the first ": " only, so a value may itself contain ": "; a
                        // line without it leaves split[1] missing, and the resulting exception is
                        // reported through the Throwable handler.
                        String[] split = line.split(": ", 2);
                        // Names and values are lowercased with Locale.US so that checkHeaders
                        // compares them regardless of case and of the device locale.
                        headers.put(split[0].toLowerCase(Locale.US), split[1].toLowerCase(Locale.US));
                    }

                    HandshakeParser.checkHeaders(headers);
                    // The streams are attached and the state is set to CONNECTED before the writer
                    // thread starts, the connected task is queued on the listener's executor, and
                    // reading begins.
                    connection.writer.channel = Channels.newChannel(outputStream);
                    connection.reader.inputStream = inputStream;
                    connection.state = TcpConnection.ConnectionState.CONNECTED;
                    connection.writer.thread.start();
                    RealtimeClient.Listener listener = connection.errorHandler;
                    listener.this$0.executor.execute(new ConnectedTask(listener));
                    connection.reader.startReading();
                } catch (HandshakeException e) {
                    connection.errorHandler.handle(e);
                } catch (Throwable e) {
                    connection.errorHandler.handle(new HandshakeException("error while connecting: " + e.getMessage(), e));
                } finally {
                    // Runs on success, on failure and on the early return for a disconnected
                    // connection.
                    connection.finishConnecting();
                }
                return;
            }
            case 2:
                Flushable dispatcher = (Flushable) this.target;
                dispatcher.flush();
                return;
            default:
                WebSocketFactory factory = (WebSocketFactory) this.target;
                // The state is set before notifyStateChanged, so anything the notification reaches
                // sees the new value.
                factory.state = 4;
                factory.notifyStateChanged();
        }
    }

}
