/*
 * Stand-in for the Flutter embedding (io.flutter.*), which no package registry here serves. The
 * app only keeps an engine to reach the Dart side over a MethodChannel; the Dart code is not in
 * the tree, so this stand-in has no engine and runs no Dart. com.quavoto.tv.event.MethodChannelPlugin
 * answers in Java what the Dart side would. Only the members the app calls are here.
 */
package io.flutter.plugin.common;

/** The transport a channel talks over; in this stand-in only the engine's DartExecutor is one. */
public interface BinaryMessenger {
}
