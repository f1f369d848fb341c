/*
 * Static helpers that play a user's steps for the format tests and leave all state in
 * Robolectric's application and shadows. startMain brings the app to MainActivity and empties the
 * application's queue of started activities. Later checks can then read that queue and see only
 * what a tap caused. The grid and tile helpers find the format fragment and click a laid-out tile.
 * pick plays the whole document-picker round trip, and the dialog helpers read or press whatever
 * dialog shows last. Each action is followed by an idle of the main looper, so the next assertion
 * sees its effects.
 */
package com.mibenor.fileconverter.jobs.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.fragments.SupportedFilesFragment;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** What a user does on the screens of these jobs: reach the format grid, tap a tile, read and answer a dialog. */
public final class Screens {
    private Screens() {
    }

    /** Launcher intent → splash → main screen, with the formats tab showing. */
    public static MainActivity startMain(Launcher launcher) throws Exception {
        // runUntil follows screens until MainActivity shows or 20 seconds pass, and the assertion
        // names whatever screen it stopped on.
        launcher.start(Launcher.launcherIntent());
        Activity main = launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
        assertTrue("main screen not reached: " + main, main instanceof MainActivity);
        // Idles a second so the formats tab is built before the queue is emptied and the grid is
        // read.
        Launcher.idle(Duration.ofSeconds(1));
        // what the main screen asked for on the way (the notification permission request) is left behind
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return (MainActivity) main;
    }

    /**
     * Returns the first fragment of that type among the activity's top-level support fragments;
     * nested child fragments are not searched.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity);
    }

    public static SupportedFilesGridRecycler formatGrid(MainActivity main) {
        SupportedFilesGridRecycler grid = fragment(main, SupportedFilesFragment.class).gridRecycler;
        assertNotNull("format grid not built", grid);
        return grid;
    }

    /** Scrolls the grid to the tile of this extension and taps it. */
    public static void tapTile(SupportedFilesGridRecycler grid, String extension) {
        List<SupportedFilesModel> items = grid.getItems();
        // The loop keeps the last matching index, so with duplicate extensions the last tile is
        // tapped; -1 means no tile matched.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (extension.equals(items.get(i).getExtensionName())) {
                position = i;
            }
        }
        assertTrue("no tile " + extension, position >= 0);
        // Scrolling first makes the RecyclerView bind a holder for the position, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        grid.scrollToPosition(position);
        Launcher.idle(Duration.ofMillis(300));
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("tile not laid out: " + extension, holder);
        // performClick returns true only when a click listener ran, so a tile without a handler
        // fails here instead of silently doing nothing.
        assertTrue(holder.itemView.findViewById(R.id.linSupportedFile).performClick());
        Launcher.idle(Duration.ofMillis(200));
    }

    /** Opens the matching-files screen of this format from its tile on the main screen. */
    public static MatchingFilesActivity openFormat(Launcher launcher, MainActivity main, String extension) throws Exception {
        tapTile(formatGrid(main), extension);
        MatchingFilesActivity screen = (MatchingFilesActivity) launcher.follow();
        MatchingFilesFragment fragment = screen.matchingFilesFragment;
        // The screen counts as ready when either the empty view shows or the picked-files grid is
        // attached to a parent.
        Launcher.waitFor(() -> fragment.noMatchingFileLayout.getVisibility() == View.VISIBLE
                || fragment.storageChangesFragment.gridRecycler.getParent() != null, 10);
        return screen;
    }

    /** Taps "add files" (Android 11+), checks the picker request and answers it with this file. */
    public static Uri pick(MatchingFilesActivity screen, File file) {
        return pick(screen, file, R.id.linAddFiles);
    }

    /** As {@link #pick(MatchingFilesActivity, File)}, through this "add files" control. */
    public static Uri pick(MatchingFilesActivity screen, File file, int addFiles) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(screen.matchingFilesFragment.getView().findViewById(addFiles).performClick());
        // The request must be ACTION_OPEN_DOCUMENT with request code 1299; the application queue
        // records it too, and that entry is taken off so later checks see only what follows the
        // pick.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(1299, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(app).getNextStartedActivity().getAction());
        // The package name serves as the FileProvider authority; the result returns RESULT_OK with
        // the URI as data, then the looper idles so the screen can import it.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), file);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Launcher.idle(Duration.ofMillis(300));
        return uri;
    }

    /** Takes the device off line (no active network). */
    public static void offline() {
        // Clearing the active network info makes connectivity checks see no network.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The texts of the dialog showing last (null when none shows). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is no longer showing also yields null.
        return dialog == null || !dialog.isShowing() ? null : Launcher.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Presses the button with this text on the dialog showing last. */
    public static void pressDialogButton(String text) {
        // Fails when the latest dialog is gone or dismissed, and lists the dialog's texts when the
        // button is missing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        Button button = findButton(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text + " in " + dialogTexts(), button);
        button.performClick();
        Launcher.idle(Duration.ofMillis(200));
    }

    private static Button findButton(View view, String text) {
        // Depth-first search for a visible Button whose text matches regardless of case, so a
        // string "ok" finds an "OK" button; the first match in child order wins.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE
                && text.equalsIgnoreCase(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
