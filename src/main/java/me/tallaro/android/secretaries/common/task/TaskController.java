/*
 * Declares operations for posting, running, delaying and removing Runnables, and for starting
 * AbsTask instances singly, synchronously or as a group.
 */
package me.tallaro.android.secretaries.common.task;

public interface TaskController {

    void autoPost(Runnable runnable);

    void run(Runnable runnable);

    void post(Runnable runnable);

    void postDelayed(Runnable action, long delayMillis);

    void removeCallbacks(Runnable action);

    <T> AbsTask<T> start(AbsTask<T> task);

    <T> T startSync(AbsTask<T> task) throws Throwable;

     <T extends AbsTask<?>> Cancelable startTasks(final GroupCallback<T> groupCallback, final T... tasks);
}
