/*
 * Stand-in for the Flutter embedding (io.flutter.*), which no package registry here serves. The
 * app only keeps an engine to reach the Dart side over a MethodChannel; the Dart code is not in
 * the tree, so this stand-in has no engine and runs no Dart. com.quavoto.tv.event.MethodChannelPlugin
 * answers in Java what the Dart side would. Only the members the app calls are here.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/** Runs Dart code for an engine and is the messenger its channels use. This one runs no Dart. */
public class DartExecutor implements BinaryMessenger {

    /** Which Dart function to run: the default is main() of the app bundle. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private DartEntrypoint entrypoint;

    /** Records the entry point; a second call is ignored, as in Flutter. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) entrypoint = dartEntrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
