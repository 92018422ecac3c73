// Stand-in for the Flutter embedding (io.flutter.embedding.engine.FlutterEngine), which no registry
// serves here. Only a type to the project (flutter/registry/EngineRegistry.java); no engine runs here.
package io.flutter.embedding.engine;

public class FlutterEngine {
    private FlutterEngine() {
    }
}
