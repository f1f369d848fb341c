/*
 * Turns a PrintDocumentAdapter's content into a PDF file by calling its start, layout, write and
 * finish steps directly. print calls onStart and then onLayout, and only inside onLayoutFinished
 * does it open the output file and call onWrite for all pages. Each outcome the code handles ends
 * with onFinish and one CallbackPrint call: a finished write, a failed or cancelled write, a
 * failed or cancelled layout, or a file that can't be opened. A failed or cancelled write first
 * closes the descriptor and deletes the partial file.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.io.File;

import javax.inject.Inject;

/**
 * Writes what a PrintDocumentAdapter prints into a PDF file without the system print dialog.
 * It lives in package android.print because the constructors of
 * PrintDocumentAdapter.LayoutResultCallback and WriteResultCallback are package-private.
 */
public class PdfPrint {
    public static final String TAG = PdfPrint.class.getSimpleName();

    @Inject
    FunctionUtils functionUtils;

    /**
     * Page size, resolution and margins the adapter lays out against; set once per instance and
     * reused for every print call.
     */
    public final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        // Injection runs through the application's component before printAttributes is assigned.
        ConverterApplication.getAppComponent().injectPdfPrint(this);
        this.printAttributes = printAttributes;
    }

    /**
     * Lays the adapter's document out with the print attributes, then writes all pages to
     * path/fileName. The callback hears of the written file or of the failure.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName, final CallbackPrint callback) {
        LogAnalyticsEvents.logPdfPrint("Started");
        printAdapter.onStart();
        // The old attributes, the cancellation signal and the extras bundle are all passed as
        // null, so the adapter sees a first layout that can't be cancelled from here.
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // The output goes to path/fileName; an existing file there is overwritten, because
                // getOutputFile opens it with truncate rather than refusing it.
                final File outputFile = new File(path, fileName);
                final ParcelFileDescriptor fileDescriptor = getOutputFile(outputFile);
                // A null descriptor means creating the folder, creating the file or opening it
                // failed; fail still calls onFinish so the adapter is released.
                if (fileDescriptor == null) {
                    fail(printAdapter, callback, "Unable to open " + outputFile.getAbsolutePath());
                    return;
                }
                // This CancellationSignal is never cancelled here, so onWriteCancelled can only
                // come from the adapter itself.
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fileDescriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        // The descriptor is closed before the callback, so the caller is handed a
                        // file that is no longer held open for writing.
                        close(fileDescriptor);
                        printAdapter.onFinish();
                        LogAnalyticsEvents.logPdfPrint("Success");
                        callback.success(outputFile);
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(fileDescriptor);
                        // Deleting the output leaves no partial PDF behind.
                        outputFile.delete();
                        fail(printAdapter, callback, "Write failed: " + error);
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(fileDescriptor);
                        outputFile.delete();
                        fail(printAdapter, callback, "Write cancelled");
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                fail(printAdapter, callback, "Layout failed: " + error);
            }

            @Override
            public void onLayoutCancelled() {
                fail(printAdapter, callback, "Layout cancelled");
            }
        }, null);
    }

    /**
     * Shared end for every failure path: logs the message, finishes the adapter, records the
     * failure event and hands the message to the callback wrapped in an Exception.
     */
    public final void fail(PrintDocumentAdapter printAdapter, CallbackPrint callback, String message) {
        LogUtil.e(TAG, message);
        printAdapter.onFinish();
        LogAnalyticsEvents.logPdfPrint("Failed");
        callback.onFailure(new Exception(message));
    }

    /**
     * Creates missing parent folders, creates the file if it is absent and opens it read-write
     * with truncate, which empties any old content. If mkdirs fails, the open throws and the
     * method returns null, as it does for any other exception.
     */
    public final ParcelFileDescriptor getOutputFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to open ParcelFileDescriptor: " + e);
            return null;
        }
    }

    /**
     * Close errors are only printed, because it runs on completion paths that report their own
     * result right after.
     */
    public final void close(ParcelFileDescriptor fileDescriptor) {
        try {
            fileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * print ends each outcome it handles with exactly one of these two calls.
     */
    public interface CallbackPrint {
        void success(File file);

        void onFailure(Throwable throwable);
    }
}
