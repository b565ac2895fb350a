/*
 * Stand-in for the Flutter embedding (io.flutter.*), which no package registry here serves. The
 * app only keeps an engine to reach the Dart side over a MethodChannel; the Dart code is not in
 * the tree, so this stand-in has no engine and runs no Dart. com.quavoto.tv.event.MethodChannelPlugin
 * answers in Java what the Dart side would. Only the members the app calls are here.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/** An engine for channels to talk through; it holds one DartExecutor and no renderer. */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /** Flutter needs a context to find its assets; this stand-in has none to load. */
    public FlutterEngine(Context context) {
        if (context == null) throw new IllegalArgumentException("context is required");
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
