/*
 * Base for a cancellable background unit that yields a ResultType. Subclasses supply
 * doInBackground plus the success and error hooks, while package code drives state, delegate and
 * result through the setters. cancel combines the task's own flag with an optional outer
 * Cancelable, and isCancelled reports true if any of these says so.
 */
package me.tallaro.android.secretaries.common.task;

import java.util.concurrent.Executor;

public abstract class AbsTask<ResultType> implements Cancelable {

    public static enum State {
        IDLE(0), WAITING(1), STARTED(2), SUCCESS(3), CANCELLED(4), ERROR(5);
        private final int value;

        private State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Set by package code; when present, cancel notifies it instead of this task.
     */
    private TaskDelegate delegate = null;
    private volatile boolean cancelled = false;
    private volatile State state = State.IDLE;
    private final Cancelable canceller;

    public AbsTask(Cancelable callback) {
        this.canceller = callback;
    }

    protected void onPrepare() {
    }

    protected void onStart() {
    }

    protected void onProgress(int total, Object... values) {
    }

    protected void onCancelled(CancelledException cex) {
    }

    protected abstract void onSuccess(ResultType t);

    protected abstract void onError(Throwable e, boolean isCallbackError);

    protected void onFinish() {
    }

    public Priority getPriority() {
        return null;
    }

    public Executor getExecutor() {
        return null;
    }

    protected void onCancelling() {
    }

    protected boolean canInterrupt() {
        return false;
    }

    /**
     * Runs once, since later calls see the flag and do nothing. onCancelling fires before the
     * outer canceller is cancelled and before any callbacks.
     */
    @Override
    public final synchronized void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.onCancelling();

            if (this.canceller != null && !this.canceller.isCancelled()) {
                this.canceller.cancel();
            }

            // && binds tighter than ||, so a WAITING task always gets the callbacks here, a
            // STARTED one only when canInterrupt returns true, and an IDLE or finished task gets
            // none.
            if (this.state == State.WAITING || this.state == State.STARTED && this.canInterrupt()) {
                // When a delegate is set it receives the callbacks; otherwise the task calls its
                // own hooks only if it also implements TaskDelegate.
                if (this.delegate != null) {
                    this.delegate.onCancelled(new CancelledException("cancelled by user"));
                    this.delegate.onFinish();
                } else if (this instanceof TaskDelegate) {
                    this.onCancelled(new CancelledException("cancelled by user"));
                    this.onFinish();
                }
            }
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled || this.state == State.CANCELLED || this.canceller != null && this.canceller.isCancelled();
    }

    private ResultType result;

    public final ResultType getResult() {
        return this.result;
    }

    void setState(State state) {
        this.state = state;
    }

    final void setDelegate(TaskDelegate delegate) {
        this.delegate = delegate;
    }

    final void setResult(ResultType result) {
        this.result = result;
    }


    protected abstract ResultType doInBackground() throws Throwable;
}
