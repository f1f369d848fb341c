/*
 * Reads one chunk of a file on a background thread and, when HTML settings are given, escapes it
 * and wraps it in a full HTML page that loads the prism stylesheet and script for syntax
 * highlighting. Callers run execute(index, bufferSize[, delayMs]). readChunk reads, escapes and
 * wraps, then any delay runs, and onPostExecute passes the result to the callback unless the task
 * was cancelled. The pair's second value is the byte count on success, 0 at end of file, -2 on an
 * I/O error and -3 on an OutOfMemoryError.
 */
package com.mibenor.fileconverter.sourcecode;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * AsyncTask to load text from a file and avoid Out of Memory exceptions
 */
public class LoadTextTaskNew extends AsyncTask<Integer, Void, Pair<String, Integer>> {

    public final LoadTextTaskCallbacks callbacks;
    public final File file;
    /**
     * Stays null on success and on I/O errors raised after the file was opened.
     */
    public Throwable error;
    /**
     * When null the raw text is returned unchanged; otherwise it supplies the language, theme,
     * line wrap and line-number choices for the page.
     */
    public final LoadHtmlTextData htmlData;

    public LoadTextTaskNew(File file, LoadTextTaskCallbacks callbacks, LoadHtmlTextData htmlData) {
        this.htmlData = htmlData;
        this.file = new File(file.getAbsolutePath());
        this.callbacks = callbacks;
    }

    @Override
    public Pair<String, Integer> doInBackground(Integer... params) {
        int index = params[0];
        int bufferSize = params[1];

        // Read chunk in background
        Pair<String, Integer> readChunk = readChunk(file.getAbsolutePath(), index * bufferSize, bufferSize);

        // Unlike LoadTextTask, the delay comes after the read, and only when a third value is
        // given.
        if (params.length > 2) {
            SystemClock.sleep(params[2]);
        }

        return readChunk;
    }

    public final Pair<String, Integer> readChunk(String filePath, long offset, int bufferSize) {
        int readCount = 0;
        RandomAccessFile braf = null;
        try {
            braf = new RandomAccessFile(filePath, "r");
            braf.seek(offset);

            // The buffer is allocated at the full bufferSize whatever the file length, so an
            // oversized value raises the OutOfMemoryError caught below.
            byte[] buffer = new byte[bufferSize];
            readCount = braf.read(buffer);
            try {
                // The file is closed before decoding, so the handle is not held during string and
                // HTML work.
                braf.close();
            } catch (Exception e) {
                // nothing
            }

            if (readCount != -1) {
                String readText = new String(buffer, 0, readCount);
                if (htmlData != null) {
                    // The ampersand is escaped first so that the &lt; added next is not turned
                    // into &amp;lt;, e.g. "a<b&c" becomes "a&lt;b&amp;c".
                    readText = readText.replaceAll("&", "&amp;");
                    readText = readText.replaceAll("<", "&lt;");
                    readText = wrapInHtml(readText);
                }
                return new Pair<>(readText, readCount);
            } else {
                return new Pair<>("", 0);
            }
        } catch (IOException e) {
            // only a failure to open the file is kept in the error field
            if (braf == null) {
                error = e;
            }
            Log.d("LoadTextTask", "Error reading string: " + e);
            if (braf != null) {
                try {
                    braf.close();
                } catch (Exception closeError) {
                    // nothing
                }
            }
            // The exception message goes in the text slot, with -2 marking an I/O failure.
            return new Pair<>(e.getMessage(), -2);
        } catch (OutOfMemoryError e) {
            error = e;
            if (braf != null) {
                try {
                    braf.close();
                } catch (Exception closeError) {
                    // nothing
                }
            }
            Log.d("LoadTextTask", "OOM Error: " + error);
            // The text slot holds the error message and -3 marks a memory failure.
            return new Pair<>(error.getMessage(), -3);
        }
    }

    /**
     * Builds one page: reset CSS, the theme stylesheet and an optional pre-wrap rule in the head,
     * then a body with the background color, the prism.js script and a pre/code block whose class
     * is the language. Theme 1 picks the dark stylesheet on 232323, and any other value keeps
     * prism-coy on ffffff. The "source/" paths are relative, so they resolve against the base URL
     * of whatever loads the page.
     */
    public final String wrapInHtml(String lines) {
        final String lang = htmlData.language;
        String theme = "prism-coy.css";
        String bgcolor = "ffffff";
        if(htmlData.theme == 1)
        {
            // dark
            theme = "prism-tomorrow-night.css";
            bgcolor = "232323";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<!doctype html>");
        sb.append("<html>");

        sb.append("<head>"); //----------------------------------

        sb.append("<style type=\"text/css\">");
        sb.append("a,article,aside,body,div,footer,form,h1,h2,h3,h4,h5,h6,header,html,img,li,nav,ol,p,section,table,tbody,td,th,thead,tr,ul{padding:0;border:0;margin:0}");
        sb.append("</style>");

        sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"source/");
        sb.append(theme);//theme
        sb.append("\">");

        if(htmlData.lineWrap)//bWrap
            sb.append("<style type=\"text/css\">#mypre code {white-space: pre-wrap;}</style>");
        sb.append("</head>"); //----------------------------------

        sb.append("<body bgcolor=\"");
        sb.append(bgcolor);//bgcolor
        sb.append("\">");

        sb.append("<script src=\"source/prism.js\"></script>"); //-- script
        sb.append("<pre id=\"mypre\"");
        // Adds the line-numbers class to the pre element.
        if (this.htmlData.lineNumbers)//bLineno
            sb.append(" class=\"line-numbers\"");
        sb.append(">");

        sb.append("<code class=\"");
        sb.append(lang);//lang
        sb.append("\">");
        sb.append(lines);//lines
        sb.append("</code></pre>");

        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    @Override
    public void onPostExecute(Pair<String, Integer> data) {
        if (!isCancelled() && callbacks != null) {
            if (callbacks != null) {
                // The third argument is always null; when a page was built it arrives in the first
                // argument instead.
                callbacks.onTextLoaded(data.first, data.second, null);
            }
        }
    }

    public interface LoadTextTaskCallbacks {
        /**
         * Callback when text has been loaded in background
         *
         * @param resultString the string (or info) loaded
         * @param resultCode   return code (success, error)
         */
        void onTextLoaded(String resultString, int resultCode, String htmlString);
    }
}
