// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls. A real gms Task (delegating to a
// TaskCompletionSource) whose file copy runs on a background thread; progress, success, failure
// and completion are delivered on the main looper, in that order. Started only after the caller's
// current main-looper message, so listeners added right after putFile/getFile see every event.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each transfer is a plain gms Task. Success, failure and cancel state live in the
 * TaskCompletionSource. All transfers share one background thread, so they run one after another.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private static final int CHUNK = 256 * 1024;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FirebaseStorage-local");
        thread.setDaemon(true);
        return thread;
    });

    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
    private final Task<ResultT> task = source.getTask();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private final List<OnPausedListener<? super ResultT>> pausedListeners = new CopyOnWriteArrayList<>();
    private volatile boolean canceled;

    StorageTask() {
    }

    /** Does the transfer on the background thread, reporting through {@link #copy}. */
    abstract ResultT run() throws Exception;

    abstract ResultT snapshot(long bytesTransferred, long totalByteCount);

    final void start() {
        MAIN.post(() -> IO.execute(() -> {
            try {
                ResultT result = run();
                MAIN.post(() -> source.trySetResult(result));
            } catch (Exception e) {
                // Unlike Firebase, whose failures reach listeners as StorageException, the
                // exception thrown by run() reaches failure listeners as it is, for example
                // FileNotFoundException or IOException.
                MAIN.post(() -> source.trySetException(e));
            }
        }));
    }

    final void copy(InputStream in, OutputStream out, long total) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long transferred = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (canceled) {
                throw new IOException("The operation was cancelled.");
            }
            out.write(buffer, 0, n);
            transferred += n;
            ResultT progress = snapshot(transferred, total);
            MAIN.post(() -> {
                if (!task.isComplete()) {
                    for (OnProgressListener<? super ResultT> listener : progressListeners) {
                        listener.onProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Firebase reports a cancel to failure listeners as a StorageException. Here the cancel goes
     * through the token to the gms task itself, and the IOException thrown later by copy() cannot
     * replace that state.
     */
    public boolean cancel() {
        if (task.isComplete()) {
            return false;
        }
        canceled = true;
        cancellation.cancel();
        return true;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    // Kept, never called: nothing pauses a local transfer.
    public StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
        pausedListeners.add(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
