package com.mibenor.fileconverter.eps.tasks;

import android.os.AsyncTask;

/**
 * A convenience class to execute a {@link AppTask} using the
 * default {@link AsyncTask} thread pool executor.
 */
public class Invoker {

    /**
     * Execute the given {@link AsyncTask} on the executors thread pool.
     *
     * @param task {@link AsyncTask} to run
     */
    public static void execute(AsyncTask task, Object... objects) {
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queuing on the serial
        // default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
    }

    /**
     * Start the {@link AppTask} task
     * Execute the {@link AppTask} task on the executors thread pool.
     *
     * @param task {@link AppTask} implementation
     */
    public static ICancelableTask startTask(final AppTask task, IProgressWatcher dialog, Object... objects) {
        // Wraps the AppTask so that its work runs on a pool thread and its callbacks run on the UI
        // thread.
        final AsyncTask asyncTask = new AsyncTask<Object, Void, Object>() {

            public Exception exception = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Object doInBackground(Object... objects) {
                // Any exception is kept for onPostExecute on the UI thread, and the result then
                // becomes null.
                try {
                    if (!task.isCancelled()) // may be task is cancelled before task executed
                        return task.doInBackground(objects);
                } catch (Exception e) {
                    exception = e;
                }
                return null;
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the task
                // gets no result callback on that path.
                task.checkCancellation();
            }

            @Override
            public void onPostExecute(Object returnValue) {
                super.onPostExecute(returnValue);
                // A cancelled task receives neither onError nor onPostExecute, even if a result or
                // an exception exists.
                if (task.isCancelled()) return;

                if (exception != null) {
                    task.onError(exception);
                    exception.printStackTrace();
                    exception = null;
                } else {
                    task.onPostExecute(returnValue);
                }

            }
        };

        ICancelableTask cancelableTask = new ICancelableTask() {
        };
        execute(asyncTask, objects);
        return cancelableTask;
    }

}
