/*
 * Robolectric tests that drive the My PDFs screens the way a user does: each test starts an
 * activity through a shared Launcher, waits for its grid, taps cells, checkboxes, menu items or
 * buttons, and then checks the files on disk, the grid's items and selection, and the intents that
 * were started. setUp builds one fixed folder named png under the app's PDF root. It holds two
 * real PDFs, a text file and a dot-prefixed PDF, so every check that exactly first.pdf and
 * second.pdf are listed also checks what is left out. The static dialog helpers at the end
 * (dismissAll, dialogText, press) are reused by PdfToImageTest and RecentsTest.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.MyPdfFolderActivity;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.PdfRootFolderGridRecycler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * My PDFs (with delete and the file-info sheet): the PDFs folder list, a folder's PDFs
 * in ConvertedPdfFilesGridRecycler (a GridRecyclerWrapper), open, select, delete, copy and share.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPdfsTest {

    /**
     * Starts screens and follows the intents they fire; the last entry of its stack is used as the
     * current screen.
     */
    private Launcher launcher;
    private Application app;
    /**
     * The folder whose PDFs are listed; first has one page and second has two.
     */
    private File folder;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        launcher = new Launcher();
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any screen starts, so the screens under test
        // find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(FileUtils.ROOT_PDF_INT_STORAGE, "png");
        first = PdfFiles.write(new File(folder, "first.pdf"), 1, 100, 100);
        second = PdfFiles.write(new File(folder, "second.pdf"), 2, 100, 100);
        // The text file and the dot-prefixed PDF are not expected in the grid: the listing asserts
        // exactly first.pdf and second.pdf, so these two show what the screen skips.
        Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
        PdfFiles.write(new File(folder, ".hidden.pdf"), 1, 100, 100);
    }

    /** Converted files tab, tile PDF: the folders, then a folder's PDFs, then a PDF opens in the viewer. */
    @Test
    public void folderListOpensFolderThenPdf() throws Exception {
        // The folder list is rooted at the PDF root, where setUp created the png folder; the test
        // expects it to be the only tile.
        MyPdfFolderActivity folders = launcher.start(new Intent(app, MyPdfFolderActivity.class)
                .putExtra("extraRootFolderPath", FileUtils.ROOT_PDF_INT_STORAGE));
        // The grid may be added after start, so this polls; find returns only a visible view of
        // the type.
        Launcher.waitFor(() -> PdfFiles.find(folders.getWindow().getDecorView(), PdfRootFolderGridRecycler.class) != null);
        PdfRootFolderGridRecycler folderGrid = PdfFiles.find(folders.getWindow().getDecorView(), PdfRootFolderGridRecycler.class);
        assertEquals(1, folderGrid.getItemCount());
        assertEquals("png", ((TextView) PdfFiles.cell(folderGrid, 0).findViewById(R.id.txtFileExtensionName)).getText().toString());

        // Tapping the tile starts the folder screen, and follow turns that started intent into the
        // running activity.
        PdfFiles.cell(folderGrid, 0).performClick();
        ConvertedPdfWithinFolderActivity screen = (ConvertedPdfWithinFolderActivity) launcher.follow();
        assertEquals(folder, screen.folderFile);
        ConvertedPdfFilesGridRecycler grid = waitForGrid(screen);
        List<String> names = new ArrayList<>();
        for (File file : grid.getItems()) {
            names.add(file.getName());
        }
        // The grid's order is not part of the check, so the names are sorted in natural String
        // order (sort with null) before being compared.
        names.sort(null);
        assertEquals(List.of("first.pdf", "second.pdf"), names);

        // The position is looked up instead of assumed, because the order of files in the grid is
        // not fixed here.
        int at = grid.getItems().indexOf(second);
        PdfFiles.cell(grid, at).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfContentViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(second, viewer.getSerializableExtra("extraFileObject"));
        // The default is true, so this passes only if the extra was put explicitly as false.
        assertFalse(viewer.getBooleanExtra("isComingFromFileConvertFrag", true));
    }

    /** Menu delete with nothing selected says so; select all (one PDF already ticked) holds each PDF once, then delete removes both and empties the screen. */
    @Test
    public void selectAllAndDelete() throws Exception {
        ConvertedPdfWithinFolderActivity screen = openFolder();
        ConvertedPdfFilesGridRecycler grid = waitForGrid(screen);
        // Closes any dialog shown while the screen opened, so the dialog helpers read the one this
        // test causes.
        dismissAll();

        // Delete with no file ticked should show a dialog with the "nothing selected" message
        // instead of deleting.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        assertTrue(dialogText().contains(app.getString(R.string.noFileSelDelMsg)));
        dismissAll();

        // first is ticked before select all, so a count of 2 afterwards shows select all does not
        // add an already ticked file a second time.
        PdfFiles.cell(grid, grid.getItems().indexOf(first)).findViewById(R.id.idChk).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_sel_all);
        assertEquals(2, grid.getListSelectedFiles().size());
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        // The confirmation's "yes" starts the deletion; the 500 ms idle lets it and the grid
        // refresh finish before the checks.
        press(app.getString(R.string.yes));
        Launcher.idle(Duration.ofMillis(500));

        assertFalse(first.exists());
        assertFalse(second.exists());
        // The empty message is built from the folder's format, png in upper case, filled into both
        // placeholders.
        assertTrue(Launcher.visibleTexts(screen.getWindow().getDecorView()).contains(
                String.format(app.getString(R.string.noFileConvertedToPdf), "PNG", "PNG")));
    }

    /** A checked PDF: Copy puts it in public Downloads; Compress & share, option "share", sends it. */
    @Test
    public void checkedPdfIsCopiedAndShared() throws Exception {
        ConvertedPdfWithinFolderActivity screen = openFolder();
        ConvertedPdfFilesGridRecycler grid = waitForGrid(screen);
        dismissAll();
        // Ticking the checkbox of one cell should leave exactly that file selected.
        PdfFiles.cell(grid, grid.getItems().indexOf(first)).findViewById(R.id.idChk).performClick();
        assertEquals(List.of(first), grid.getListSelectedFiles());

        // Copy asks for confirmation; after "yes" the test waits for the congratulations dialog,
        // whose text should contain a path ending in the Downloads subfolder named after this
        // folder.
        screen.findViewById(R.id.btnCopy).performClick();
        press(app.getString(R.string.yes));
        Launcher.waitFor(() -> dialogText().contains(app.getString(R.string.congratulations)));
        assertTrue(dialogText(), dialogText().contains("Download/FileCon/PDFs/png"));
        dismissAll();

        // Without a registered chooser activity a chooser intent resolves to nothing in the shadow
        // package manager; this makes it resolve as on a device.
        installShareSheet(app);
        screen.findViewById(R.id.btnCompressShare).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the Compress & share options is the plain "share" choice.
        shadowOf(options.getListView()).performItemClick(0);
        Launcher.idle(Duration.ofMillis(300));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which is ACTION_SEND_MULTIPLE even for one file
        // and carries one URI per selected file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).toString(), uris.get(0).toString().endsWith("first.pdf"));
    }

    /** The info icon opens the sheet with the file's name and size; its delete removes the ticked file from disk, grid and selection. */
    @Test
    public void infoSheetShowsFileAndDeletesIt() throws Exception {
        ConvertedPdfWithinFolderActivity screen = openFolder();
        ConvertedPdfFilesGridRecycler grid = waitForGrid(screen);
        dismissAll();
        // first is ticked before the sheet opens, so the empty selection checked at the end shows
        // the sheet's delete also drops the file from the selection.
        PdfFiles.cell(grid, grid.getItems().indexOf(first)).findViewById(R.id.idChk).performClick();

        PdfFiles.cell(grid, grid.getItems().indexOf(first)).findViewById(R.id.img_info).performClick();
        Launcher.idle(Duration.ofMillis(300));
        // The sheet is a DialogFragment found by its tag "FileInfo".
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FileInfo");
        assertNotNull(sheet);
        TextView name = sheet.getDialog().findViewById(R.id.txt_file_name);
        TextView size = sheet.getDialog().findViewById(R.id.txt_size);
        assertEquals("first.pdf", name.getText().toString());
        // Only a non-empty size text is required, since its format is not checked here.
        assertFalse(size.getText().toString().isEmpty());

        sheet.getDialog().findViewById(R.id.img_delete).performClick();
        press(app.getString(R.string.yes));
        Launcher.idle(Duration.ofMillis(500));

        assertFalse(first.exists());
        assertTrue(second.exists());
        // The grid must drop the deleted file right away, leaving second as its only item.
        assertEquals(List.of(second), grid.getItems());
        assertEquals(List.of(), grid.getListSelectedFiles());
    }

    /** The info sheet is open when the device is rotated: the screen comes back, without the sheet. */
    @Test
    public void infoSheetClosesWhenTheScreenIsRotated() throws Exception {
        ConvertedPdfWithinFolderActivity screen = openFolder();
        ConvertedPdfFilesGridRecycler grid = waitForGrid(screen);
        dismissAll();
        PdfFiles.cell(grid, grid.getItems().indexOf(first)).findViewById(R.id.img_info).performClick();
        Launcher.idle(Duration.ofMillis(300));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("FileInfo"));

        // recreate on the newest stack entry destroys and rebuilds the activity, as a rotation
        // does.
        launcher.stack.get(launcher.stack.size() - 1).recreate();
        Launcher.idle(Duration.ofMillis(500));

        // recreate replaces the activity instance, so the new one is taken from the stack instead
        // of reusing screen.
        ConvertedPdfWithinFolderActivity rotated = (ConvertedPdfWithinFolderActivity) launcher.stack.get(launcher.stack.size() - 1).get();
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("FileInfo"));
        // Rotating with the sheet open must not delete the file.
        assertTrue(first.exists());
    }

    /**
     * The folder is passed as a serializable File under "extraFileObject".
     */
    private ConvertedPdfWithinFolderActivity openFolder() throws Exception {
        return launcher.start(new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder));
    }

    private static ConvertedPdfFilesGridRecycler waitForGrid(ConvertedPdfWithinFolderActivity screen) throws Exception {
        // The recycler is read straight from the screen's fragment field and stays null until the
        // fragment has built it, so this polls.
        Launcher.waitFor(() -> screen.pdfFilesFragment.getRecycler() != null);
        return screen.pdfFilesFragment.getRecycler();
    }

    /** A device's system share sheet: what a chooser intent resolves to. */
    static void installShareSheet(Application app) {
        // Registers a component in package "android" with a default-category ACTION_CHOOSER
        // filter, so a chooser intent finds a handler.
        android.content.ComponentName sheet = new android.content.ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sheet);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sheet, filter);
    }

    static void dismissAll() {
        // Every dialog shown so far is visited, and only those still showing are dismissed; the
        // 100 ms idle then lets dismissal callbacks run.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Launcher.idle(Duration.ofMillis(100));
    }

    static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the latest one is closed, so contains
        // checks fail plainly instead of throwing; otherwise joins the dialog's visible texts with
        // newlines.
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", Launcher.visibleTexts(dialog.getWindow().getDecorView()));
    }

    /** Presses the button with this text on the dialog shown last. */
    static void press(String text) {
        // The latest dialog must be an AlertDialog, or the cast throws ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Buttons are tried in the order positive, negative, neutral; the first whose text equals
        // the given text is clicked, then the test idles 200 ms so the click's work can run.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // contentEquals compares characters, so a styled CharSequence button label still
            // matches a plain String.
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                Launcher.idle(Duration.ofMillis(200));
                return;
            }
        }
        // The failure message includes the dialog's visible text, to show which buttons or
        // messages were there.
        throw new AssertionError("no button " + text + " in: " + dialogText());
    }
}
