/*
 * Tests the PDF-to-image job in two ways. The first starts from the convert icon of a PDF in a My
 * PDFs folder, picks PNG from the offered formats, lets PdfToImageActivity write one image per
 * page under the converted-files root, checks each image's signature, shape and colour, and then
 * taps Locate. The second starts the converter directly on a file with a .pdf name but no PDF
 * content, and expects a refusal dialog, a closing screen and no written images. Files come from
 * PdfFiles, and dialogs are handled with MyPdfsTest's static helpers.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedFilesActivity;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.PdfToImageActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** PDF to images from the convert icon of a PDF in My PDFs, through ConvertOptionsUtil.show and PdfToImageActivity. */
@RunWith(RobolectricTestRunner.class)
public class PdfToImageTest {

    private Launcher launcher;
    private Application app;

    @Before
    public void setUp() throws Exception {
        launcher = new Launcher();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before any screen starts, as in MyPdfsTest.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void convertIconWritesOnePngPerPageThenLocates() throws Exception {
        File folder = new File(FileUtils.ROOT_PDF_INT_STORAGE, "ai");
        // Three 200x300 pages, a 2:3 shape; PdfFiles fills even indexes red and odd ones blue, so
        // page 2 is blue.
        File pdf = PdfFiles.write(new File(folder, "poster.pdf"), 3, 200, 300);
        ConvertedPdfWithinFolderActivity screen = launcher.start(
                new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder));
        Launcher.waitFor(() -> screen.pdfFilesFragment.getRecycler() != null);
        ConvertedPdfFilesGridRecycler grid = screen.pdfFilesFragment.getRecycler();
        MyPdfsTest.dismissAll();

        // The ai folder holds only poster.pdf written just above, so cell 0 is that PDF.
        PdfFiles.cell(grid, 0).findViewById(R.id.img_convert).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] offered = new String[options.getCount()];
        for (int i = 0; i < offered.length; i++) {
            offered[i] = options.getItemAtPosition(i).toString();
        }
        // Exactly three formats, in this order, are expected; item 1 below is therefore PNG.
        assertArrayEquals(new String[]{"JPG", "PNG", "WEBP"}, offered);
        shadowOf(options).performItemClick(1);

        // peek leaves the intent queued so follow can still start it.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(PdfToImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf, next.getSerializableExtra("file"));
        assertEquals("PNG", next.getStringExtra("extToConvertIn"));
        PdfToImageActivity converting = (PdfToImageActivity) launcher.follow();
        View locate = converting.findViewById(R.id.idBtnLocate);
        // The Locate button becoming visible is taken as the sign that conversion has finished.
        Launcher.waitFor(() -> locate.getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.fileSuccessfullyConverted), ((TextView) converting.findViewById(R.id.idTxtStatus)).getText().toString());
        // The output folder is the format name, then the PDF's name without its extension.
        File out = new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "PNG/poster");
        String[] written = out.list();
        Arrays.sort(written);
        assertArrayEquals(new String[]{"1.png", "2.png", "3.png"}, written);
        for (String name : written) {
            byte[] head = Arrays.copyOf(Files.readAllBytes(new File(out, name).toPath()), 4);
            // The first four bytes must be the PNG signature, so the files are real PNGs and not
            // only named .png.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
            Bitmap image = BitmapFactory.decodeFile(new File(out, name).getPath());
            // Allows a scaled-up page with rounding: 200x300 gives 300*2 - 200*3 = 0, and a
            // difference of up to 3 is accepted.
            assertTrue(name + " is not 2:3: " + image.getWidth() + "x" + image.getHeight(),
                    image.getWidth() >= 200 && Math.abs(image.getHeight() * 2 - image.getWidth() * 3) <= 3);
        }
        // Point (50,50) lies inside the page; strong blue and weak red confirm page 2 is rendered
        // as the blue page.
        int middle = BitmapFactory.decodeFile(new File(out, "2.png").getPath()).getPixel(50, 50);
        assertTrue("page 2 is not blue: " + Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 60);

        // Locate should open the converted-files screen on the output folder with isFromLocate
        // set, and finish the converter.
        locate.performClick();
        Intent located = shadowOf(app).getNextStartedActivity();
        assertEquals(ConvertedFilesActivity.class.getName(), located.getComponent().getClassName());
        assertEquals(out, located.getSerializableExtra("file"));
        assertTrue(located.getBooleanExtra("isFromLocate", false));
        assertTrue(converting.isFinishing());
    }

    @Test
    public void fileThatIsNoPdfIsRefusedAndScreenCloses() throws Exception {
        File broken = new File(FileUtils.ROOT_PDF_INT_STORAGE + "/png", "broken.pdf");
        broken.getParentFile().mkdirs();
        // The file has a .pdf name but plain text bytes, so only a content check can refuse it.
        Files.write(broken.toPath(), "not a pdf".getBytes());

        PdfToImageActivity converting = launcher.start(new Intent(app, PdfToImageActivity.class)
                .putExtra("file", broken).putExtra("extToConvertIn", "JPG"));

        // The refusal dialog is expected right after start, before any output is written.
        assertTrue(MyPdfsTest.dialogText().contains(app.getString(R.string.unSupFileMsg)));
        MyPdfsTest.press(app.getString(R.string.ok));
        assertTrue(converting.isFinishing());
        // The JPG output folder for this file may be absent or left empty; either way no image is
        // written.
        assertTrue(!new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "JPG/broken").exists()
                || new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "JPG/broken").list().length == 0);
    }
}
