package com.mibenor.fileconverter.eps.tasks;

/**
 * A background task.
 */
public abstract class AppTask<Input, Output> {

    /**
     * Set only by checkCancellation. Once true, Invoker skips both doInBackground and the result
     * callbacks, because it checks isCancelled() before each.
     */
    public boolean cancelled = false;

    /**
     * Execute your background task here.
     *
     * @param objects The parameters for the background task.
     * @return All results from the background task, this will be passed to onPostExecute.
     */
    public abstract Object doInBackground(Object... objects);

    /**
     * Handle the results of the background task in this method.
     * It will be executed on the UI thread.
     *
     * @param output The results from the the corresponding background task.
     */
    public abstract void onPostExecute(Output output);

    /**
     * Handle an error which has occured on the background thread during execution.
     * It will be executed on the UI thread.
     *
     * @param e The error which has been thrown during the background task.
     * @return Return <code>true</code> when the error and has been handled, <code>false</code> otherwise.
     */
    public boolean onError(Exception e) {
        // By default the error is reported as unhandled. Invoker ignores the returned value either
        // way.
        return false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Latches cancelled to true when a request is reported; nothing here ever resets it to false.
     */
    public void checkCancellation() {
        if (isCancelRequested()) {
            cancelled = true;
        }
    }

    public boolean isCancelRequested() {
        return false;
    }

}
