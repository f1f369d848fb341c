/*
 * Reads one fixed-size chunk of a file on a background thread after a short delay, then passes the
 * decoded text and the byte count to a callback on the UI thread. Callers run execute(chunkIndex,
 * bufferSize[, delayMs]). doInBackground turns the index into a byte offset, readChunk opens,
 * seeks and reads once, and onPostExecute forwards the pair unless the task was cancelled.
 */
package com.mibenor.fileconverter.sourcecode;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * AsyncTask to load a chunk of text from a file
 */
public class LoadTextTask extends AsyncTask<Integer, Void, Pair<String, Integer>> {

    public final LoadTextTaskCallbacks callback;
    public final File file;

    public LoadTextTask(File file, LoadTextTaskCallbacks callback) {
        this.file = new File(file.getAbsolutePath());
        this.callback = callback;
    }

    @Override
    public Pair<String, Integer> doInBackground(Integer... params) {
        // params must hold at least two values. The chunk starts at index * bufferSize bytes, e.g.
        // index 3 with bufferSize 1024 gives offset 3072.
        int index = params[0];
        int bufferSize = params[1];

        final int waitInterval = 300;

        // A third value replaces the 300 ms default delay, which runs before any reading starts.
        int interval = (params.length > 2) ? params[2] : waitInterval;
        SystemClock.sleep(interval);

        // Read chunk in background
        return readChunk(file.getAbsolutePath(), index * bufferSize, bufferSize);
    }

    public final Pair<String, Integer> readChunk(String filePath, long offset, int bufferSize) {
        try (RandomAccessFile braf = new RandomAccessFile(filePath, "r")) {
            braf.seek(offset);

            byte[] buffer = new byte[bufferSize];
            // One read may return fewer than bufferSize bytes near the end of the file. It returns
            // -1 when the offset is at or past the end, giving empty text and 0.
            int readCount = braf.read(buffer);

            if (readCount != -1)
                return new Pair<>(new String(buffer, 0, readCount), readCount);
            else
                return new Pair<>("", 0);
        } catch (IOException e) {
            // On failure the error text takes the text slot and the count is 0, the same count as
            // at end of file.
            return new Pair<>("Could not load file data: " + e, 0);
        }
    }

    @Override
    public void onPostExecute(Pair<String, Integer> pair) {
        if (!isCancelled() && callback != null) {
            if (callback != null) {
                callback.onTextLoaded(pair.first, pair.second);
            }
        }
    }

    public interface LoadTextTaskCallbacks {
        /**
         * Callback when text has been loaded in background
         *
         * @param text the text loaded
         * @param nbytes the number of bytes read
         */
        void onTextLoaded(String text, int nbytes);
    }
}
