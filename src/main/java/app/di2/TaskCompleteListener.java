/*
 * A completion listener that removes its TaskCompletionSource from the owner's pending collection
 * once a task finishes. The task argument is never read, so the removal happens the same way after
 * success, failure or cancellation.
 */
package app.di2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.tasks.TaskOwner;

public final class TaskCompleteListener implements OnCompleteListener {
    public final Object owner;
    public final Object taskSource;

    public TaskCompleteListener(AppComponent appComponent, ActivityComponent activityComponent, MainActivityInjector mainActivityInjector) {
        this.owner = appComponent;
        this.taskSource = mainActivityInjector;
    }

    public TaskCompleteListener(TaskOwner taskOwner, TaskCompletionSource taskCompletionSource) {
        this.owner = taskOwner;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public void onComplete(Task task) {
        TaskOwner taskOwner = (TaskOwner) this.owner;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.taskSource;
        // Holding taskOwner.lock keeps this removal atomic with respect to any other code that
        // guards pending with the same lock.
        synchronized (taskOwner.lock) {
            taskOwner.pending.remove(taskCompletionSource);
        }
    }
}
