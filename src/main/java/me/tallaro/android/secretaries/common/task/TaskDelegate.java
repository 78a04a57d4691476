package me.tallaro.android.secretaries.common.task;

/**
 * A task that stands for another one towards its runner: a task given a delegate reports its
 * cancellation through the delegate instead of through itself.
 */
public abstract class TaskDelegate<ResultType> extends AbsTask<ResultType> {

    public TaskDelegate(Cancelable canceller) {
        super(canceller);
    }
}
