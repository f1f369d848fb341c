/*
 * Helpers shared by the file-job Robolectric tests. They register a system chooser so share
 * intents resolve, and pull the chooser start out of a screen's started activities. They lay a
 * screen out at a fixed phone size so list and grid rows get bound, collect visible views of a
 * type, and drive whichever AndroidX AlertDialog opened last. The dialog helpers act on
 * ShadowDialog's latest dialog, so they only work while that dialog is still showing. tapItem and
 * tapButton idle the main looper after the click so posted work has run before the caller checks
 * the outcome.
 */
package com.mibenor.fileconverter.jobs.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mibenor.fileconverter.Launcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the file jobs' tests share: real PDFs, the device's share chooser, dialog taps, waiting. */
final class FileJobs {
    private FileJobs() {
    }

    /** Every device has the system chooser that Intent.createChooser targets. */
    static void installSystemChooser() {
        // Registers the platform chooser component and an ACTION_CHOOSER filter in the DEFAULT
        // category with the shadow package manager, so chooser intents resolve to an activity in
        // the test environment.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent lets each test's setUp call this again without registering the
        // component twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(chooser, filter);
    }

    /** Waits for the share chooser the screen starts (other starts, e.g. a permission request, are passed over). */
    static ShadowActivity.IntentForResult nextChooser(Activity screen) throws InterruptedException {
        // A one-element array holds the result because the lambda passed to waitFor cannot assign
        // a local variable.
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        Launcher.waitFor(() -> {
            // Each poll drains queued for-result starts until a chooser turns up or the queue is
            // empty; a non-chooser entry, such as a permission request, is consumed and dropped,
            // so later calls never see it again.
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
        // Both dimensions are EXACTLY, so the decor view is 720 by 1280 whatever its content asks
        // for; the layout call then places it at the origin with the same size.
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
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped with its whole subtree; the
        // walk is depth-first pre-order, so a parent comes before its children and siblings keep
        // child-index order.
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
        // Returns null when the latest dialog is not an AndroidX AlertDialog or has been
        // dismissed; tapItem and tapButton need a showing dialog, while dialogText handles the
        // null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a row of the latest list dialog. */
    static void tapItem(int position) {
        ListView list = latestDialog().getListView();
        // The row view is built from the adapter, and the position is passed as both position and
        // row id, which is what the dialog's item listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapButton(int which) {
        // which is one of the DialogInterface.BUTTON_* constants, e.g. BUTTON_POSITIVE.
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        AlertDialog dialog = latestDialog();
        // Joining the visible texts with newlines lets callers test with contains; null means no
        // AlertDialog is showing, which lets waitFor keep polling.
        return dialog == null ? null : String.join("\n", Launcher.visibleTexts(dialog.getWindow().getDecorView()));
    }
}
