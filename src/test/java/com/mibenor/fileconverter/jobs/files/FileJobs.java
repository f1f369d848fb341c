package com.mibenor.fileconverter.jobs.files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mibenor.fileconverter.Launcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the file jobs' tests share: real PDFs, the device's share chooser, dialog taps, waiting. */
final class FileJobs {
    private FileJobs() {
    }

    /** Every device has the system chooser that Intent.createChooser targets. */
    static void installSystemChooser() {
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(chooser, filter);
    }

    /** A one-page PDF filled with red. */
    static File pdf(File file) throws Exception {
        file.getParentFile().mkdirs();
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(60, 40, 1).create());
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        page.getCanvas().drawRect(0, 0, 60, 40, paint);
        document.finishPage(page);
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        }
        document.close();
        return file;
    }

    /** Runs the main looper (moving the clock on) while background work goes on, up to 30 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the share chooser the screen starts (other starts, e.g. a permission request, are passed over). */
    static ShadowActivity.IntentForResult nextChooser(Activity screen) throws InterruptedException {
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; chooser[0] == null
                    && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                chooser[0] = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next : null;
            }
            return chooser[0] != null;
        });
        return chooser[0];
    }

    /** Lays the screen out at phone size, so lists and grids bind their rows. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** Visible views of a type under the root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a row of the latest list dialog. */
    static void tapItem(int position) {
        ListView list = latestDialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapButton(int which) {
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        AlertDialog dialog = latestDialog();
        return dialog == null ? null : String.join("\n", Launcher.visibleTexts(dialog.getWindow().getDecorView()));
    }
}
