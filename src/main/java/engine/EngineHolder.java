/*
 * Builds one shared holder the first time getInstance is called. It wires a Logger2 around a new
 * FlutterJNI and a cached thread pool whose threads come from WorkerThreadFactory, and it keeps a
 * FlutterJNI.c_2 config. Later calls return the same instance.
 */
package engine;

import loader.Logger2;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 
 * Singleton creato al primo accesso: loader, factory JNI ed executor condiviso.
 */
public final class EngineHolder {

    public static EngineHolder instance;

    public Logger2 engine;

    public FlutterJNI.c_2 jniConfig;

    public ExecutorService executor;

    public static EngineHolder getInstance() {
        if (instance == null) {
            FlutterJNI.c_2 jniConfig = new FlutterJNI.c_2();
            WorkerThreadFactory threadFactory = new WorkerThreadFactory();
            // Sets the factory's threadCount to 0 before the pool asks it for any thread.
            threadFactory.threadCount = 0;
            // The pool creates threads only on demand and reuses idle ones. The same executor goes
            // to Logger2 and is stored on the holder.
            ExecutorService executor = Executors.newCachedThreadPool(threadFactory);
            Logger2 engine = new Logger2(new FlutterJNI(), executor);

            EngineHolder holder = new EngineHolder();
            holder.engine = engine;
            holder.jniConfig = jniConfig;
            holder.executor = executor;

            // The instance is assigned only after every field is set.
            instance = holder;
        }
        return instance;
    }
}
