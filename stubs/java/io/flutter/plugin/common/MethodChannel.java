/*
 * Stand-in for the Flutter embedding (io.flutter.*), which no package registry here serves. The
 * app only keeps an engine to reach the Dart side over a MethodChannel; the Dart code is not in
 * the tree, so this stand-in has no engine and runs no Dart. com.quavoto.tv.event.MethodChannelPlugin
 * answers in Java what the Dart side would. Only the members the app calls are here.
 */
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

/** A named channel to the Dart side. With no Dart side, a call is answered "not implemented". */
public class MethodChannel {

    /** Reply to one call; as in Flutter it is delivered on the main thread. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        if (messenger == null || name == null) throw new IllegalArgumentException("messenger and name are required");
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** No Dart handler exists in this stand-in, so the call ends in notImplemented(). */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.notImplemented();
            }
        });
    }
}
