/*
 * An Executor that routes each task either through MediaUtil.postOrRun on a session's application
 * handler (kind 0) or by posting it to a main-thread executor's handler.
 */
package app.tasks

import java.util.concurrent.Executor
import media.MediaUtil
import pool.MainThreadExecutor

class ExecutorAdapter(val target: Any?, val kind: Int) : Executor {
    override fun execute(p0: Runnable) { if (kind == 0) { MediaUtil.postOrRun((target as MediaSessionImpl).applicationHandler, p0) } else { (target as MainThreadExecutor).handler.post(p0) } }
}
