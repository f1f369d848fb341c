/*
 * Robolectric tests that walk the converted-images screens: the tiles of format roots, a format's
 * folder list, a folder's image grid and the swipe viewer, plus folder and image deletion. setUp
 * writes one folder, "poster", holding two small green JPEGs under the JPG root. Each test starts
 * an activity through Launcher and waits until a visible recycler appears. It then lays out and
 * clicks a cell with PdfFiles.cell and checks the started Intent's extras or the files left on
 * disk. For screen-to-screen steps it peeks the queued Intent, then casts the result of
 * launcher.follow to the expected activity.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedFilesActivity;
import com.mibenor.fileconverter.activity.ConvertedRootExtActivity;
import com.mibenor.fileconverter.activity.GlideSwipePrevActivity;
import com.mibenor.fileconverter.activity.ListFoldersActivity;
import com.mibenor.fileconverter.activity.MyPdfFolderActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.ShowRootFolderGridRecycler;
import com.mibenor.fileconverter.widget.ListRecyclerWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converted images: the drawer's "Converted files" screen (tiles in ShowRootFolderGridRecycler),
 * a format's folders (FoldersViewFragment's ListRecyclerWrapper), a folder's images
 * (NewConvertedFilesGridRecycler) and the swipe viewer; with folder and file delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertedImagesTest {

    /**
     * Shared by every test; each test uses it to start or follow activities.
     */
    private Launcher launcher;
    private Application app;
    private File jpgRoot;
    private File poster;

    @Before
    public void setUp() throws Exception {
        launcher = new Launcher();
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any activity starts, so each screen opens
        // with storage access already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jpgRoot = new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "JPG");
        poster = new File(jpgRoot, "poster");
        // mkdirs also creates the JPG root, so the folder list sees exactly one folder.
        poster.mkdirs();
        // Pages 1 and 2 give 1.jpg and 2.jpg; later tests rely on this count of two, in the
        // page-count text, the grid size and the pager size.
        for (int page = 1; page <= 2; page++) {
            Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            try (OutputStream out = new FileOutputStream(new File(poster, page + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    @Test
    public void tilesFoldersImagesThenSwipeViewer() throws Exception {
        ConvertedRootExtActivity root = launcher.start(new Intent(app, ConvertedRootExtActivity.class).putExtra("isFromNavMenu", true));
        // PdfFiles.find only returns a VISIBLE view, so this waits until the tile grid is both
        // attached and shown.
        Launcher.waitFor(() -> PdfFiles.find(root.getWindow().getDecorView(), ShowRootFolderGridRecycler.class) != null);
        ShowRootFolderGridRecycler tiles = PdfFiles.find(root.getWindow().getDecorView(), ShowRootFolderGridRecycler.class);
        Set<String> names = new HashSet<>();
        for (File tile : tiles.getItems()) {
            names.add(tile.getName());
        }
        // A set compares names without regard to tile order, but still requires exactly these four
        // roots and no others.
        assertEquals(Set.of("PDF", "JPG", "PNG", "WEBP"), names);

        // Tiles are located by name because their order is not fixed by the test.
        PdfFiles.cell(tiles, indexOf(tiles.getItems(), "PDF")).performClick();
        // getNextStartedActivity removes this Intent from the queue, so the PDF screen is never
        // followed and the next queued Intent is the JPG one.
        Intent myPdfs = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPdfFolderActivity.class.getName(), myPdfs.getComponent().getClassName());
        assertEquals(FileUtils.ROOT_PDF_INT_STORAGE, myPdfs.getStringExtra("extraRootFolderPath"));

        PdfFiles.cell(tiles, indexOf(tiles.getItems(), "JPG")).performClick();
        // peekNextStartedActivity leaves the Intent queued, unlike the call above.
        assertEquals(jpgRoot.getAbsolutePath(), shadowOf(app).peekNextStartedActivity().getStringExtra("rootFolderPath"));
        ListFoldersActivity folders = (ListFoldersActivity) launcher.follow();
        ListRecyclerWrapper<?> list = waitForFolderList(folders);
        View row = PdfFiles.cell(list, 0);
        assertEquals("poster", ((TextView) row.findViewById(R.id.txt_doc_name)).getText().toString());
        // A loose contains("2") matches the two images written in setUp, whatever text surrounds
        // the number.
        assertTrue(((TextView) row.findViewById(R.id.txt_no_of_pages)).getText().toString().contains("2"));

        row.performClick();
        // The extra is the File itself, compared with equals, so the path must match the poster
        // folder exactly.
        assertEquals(poster, shadowOf(app).peekNextStartedActivity().getSerializableExtra("file"));
        ConvertedFilesActivity images = (ConvertedFilesActivity) launcher.follow();
        Launcher.waitFor(() -> PdfFiles.find(images.getWindow().getDecorView(), NewConvertedFilesGridRecycler.class) != null);
        NewConvertedFilesGridRecycler grid = PdfFiles.find(images.getWindow().getDecorView(), NewConvertedFilesGridRecycler.class);
        assertEquals(2, grid.getItemCount());

        // For example, if the grid lists 2.jpg at position 1, the same 1 must reach the viewer as
        // "index" and become the pager's current item.
        int second = indexOf(grid.getItems(), "2.jpg");
        PdfFiles.cell(grid, second).performClick();
        assertEquals(second, shadowOf(app).peekNextStartedActivity().getIntExtra("index", -1));
        GlideSwipePrevActivity viewer = (GlideSwipePrevActivity) launcher.follow();
        ViewPager pager = viewer.findViewById(R.id.imageViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(second, pager.getCurrentItem());
    }

    /** The folder row's delete asks first, removes the folder and leaves the empty message. */
    @Test
    public void folderDeleteEmptiesTheList() throws Exception {
        ListFoldersActivity folders = launcher.start(new Intent(app, ListFoldersActivity.class)
                .putExtra("rootFolderPath", jpgRoot.getAbsolutePath()));
        ListRecyclerWrapper<?> list = waitForFolderList(folders);

        // Clicking delete and pressing "no" must leave the folder on disk.
        PdfFiles.cell(list, 0).findViewById(R.id.img_delete).performClick();
        MyPdfsTest.press(app.getString(R.string.no));
        assertTrue(poster.exists());

        // The cell is fetched again, because cell re-measures and re-lays out the list before
        // reading the holder.
        PdfFiles.cell(list, 0).findViewById(R.id.img_delete).performClick();
        MyPdfsTest.press(app.getString(R.string.yes));
        // Lets queued main-looper work run before the disk, the adapter and the empty message are
        // checked.
        Launcher.idle(Duration.ofMillis(500));
        assertFalse(poster.exists());
        assertEquals(0, list.getItemCount());
        assertEquals(View.VISIBLE, folders.findViewById(R.id.txt_empty).getVisibility());
    }

    /** The screen opened on one root folder lists its folders; a confirmed delete removes the folder from disk and grid. */
    @Test
    public void rootFolderDeleteDropsItFromTheGrid() throws Exception {
        ConvertedRootExtActivity root = launcher.start(new Intent(app, ConvertedRootExtActivity.class)
                .putExtra("rootFolderPath", jpgRoot.getAbsolutePath()));
        Launcher.waitFor(() -> PdfFiles.find(root.getWindow().getDecorView(), ShowRootFolderGridRecycler.class) != null);
        ShowRootFolderGridRecycler folders = PdfFiles.find(root.getWindow().getDecorView(), ShowRootFolderGridRecycler.class);
        int count = folders.getItemCount();
        // indexOf relies on File.equals, which compares paths, so the listed item must carry the
        // same path as poster.
        int index = folders.getItems().indexOf(poster);
        assertTrue(index >= 0);

        PdfFiles.cell(folders, index).findViewById(R.id.img_delete).performClick();
        MyPdfsTest.press(app.getString(R.string.yes));

        assertFalse(poster.exists());
        // Exactly one item leaves the grid; the other folders stay.
        assertEquals(count - 1, folders.getItemCount());
        assertFalse(folders.getItems().contains(poster));
    }

    /** Select all and delete in a folder of images; the grid reports it is empty and the screen says so. */
    @Test
    public void selectAllAndDeleteImages() throws Exception {
        ConvertedFilesActivity images = launcher.start(new Intent(app, ConvertedFilesActivity.class).putExtra("file", poster));
        Launcher.waitFor(() -> PdfFiles.find(images.getWindow().getDecorView(), NewConvertedFilesGridRecycler.class) != null);

        shadowOf(images).clickMenuItem(R.id.action_sel_all);
        shadowOf(images).clickMenuItem(R.id.action_delete);
        MyPdfsTest.press(app.getString(R.string.yes));
        Launcher.idle(Duration.ofSeconds(2));

        // Only the folder's contents go; the poster directory itself must still exist, or list()
        // would return null.
        assertEquals(0, poster.list().length);
        assertTrue(Launcher.visibleTexts(images.getWindow().getDecorView()).contains(app.getString(R.string.emptyFol)));
    }

    /**
     * Waits for a non-empty list, so callers can take cell 0 without a missing holder.
     */
    private static ListRecyclerWrapper<?> waitForFolderList(ListFoldersActivity folders) throws Exception {
        Launcher.waitFor(() -> {
            ListRecyclerWrapper<?> list = PdfFiles.find(folders.getWindow().getDecorView(), ListRecyclerWrapper.class);
            return list != null && list.getItemCount() > 0;
        });
        // Looked up again because the list found inside the lambda cannot escape it.
        return PdfFiles.find(folders.getWindow().getDecorView(), ListRecyclerWrapper.class);
    }

    private static int indexOf(List<File> files, String name) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getName().equals(name)) {
                return i;
            }
        }
        // Throwing rather than returning -1 makes a missing name fail the test with that name in
        // the message.
        throw new AssertionError(name + " not listed");
    }
}
