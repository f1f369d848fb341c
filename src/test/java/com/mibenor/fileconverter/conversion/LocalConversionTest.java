/*
 * Each test writes a small input file and starts FileConverterActivity (or the source-files
 * screen) on it under Robolectric. It then waits for the fragment to report an output or a
 * failure. Successful runs are checked by output path and by rendering the single PDF page at its
 * expected size in points and sampling pixels. Failing inputs are checked by the status text or by
 * the absence of any output file. A Launcher is made before each test so the app's state starts
 * afresh.
 */
package com.mibenor.fileconverter.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.TestSourceFilesAck;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.fragments.FileConverterFragment;

import com.mibenor.fileconverter.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The local conversions (image, PSD, AI, source code) run through FileConverterActivity
 * on small files made here, and the PDF that comes out is opened and checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalConversionTest {

    private Application app;
    private File inDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Made only for what its constructor does: the first Launcher of a test reinstalls the
        // app's state and closes screens an earlier test left open.
        new Launcher();
        // Storage permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inDir = new File(app.getCacheDir(), "conversion-in");
        inDir.mkdirs();
    }

    @Test
    public void pngBecomesOnePagePdfOfImageSize() throws Exception {
        String name = unique("picture");
        File png = new File(inDir, name + ".png");
        // A 60 by 40 red image must give a page of exactly 60 by 40 points, whose centre pixel
        // (30, 20) is still red.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        File pdf = convert(png, "png").outputFile;

        // Output goes to a folder named after the extension under ROOT_PDF_INT_STORAGE and keeps
        // the input's base name, so picture123.png becomes png/picture123.pdf.
        assertEquals(new File(FileUtils.ROOT_PDF_INT_STORAGE + File.separator + "png", name + ".pdf").getAbsolutePath(), pdf.getAbsolutePath());
        Bitmap page = renderSinglePage(pdf, 60, 40);
        assertRed(page.getPixel(30, 20));
    }

    @Test
    public void psdBecomesPdf() throws Exception {
        String name = unique("layered");
        File psd = new File(inDir, name + ".psd");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // 0xFF0000 is pure red in TYPE_INT_RGB, so the PNG test's red check applies at the centre
        // (20, 15).
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++)
                image.setRGB(x, y, 0xFF0000);
        // ImageIO.write returns false when no writer for the format is registered, and the test
        // fails here in that case.
        assertTrue("no PSD writer", ImageIO.write(image, "psd", psd));

        File pdf = convert(psd, "psd").outputFile;

        assertEquals(new File(FileUtils.ROOT_PDF_INT_STORAGE + File.separator + "psd", name + ".pdf").getAbsolutePath(), pdf.getAbsolutePath());
        Bitmap page = renderSinglePage(pdf, 40, 30);
        assertRed(page.getPixel(20, 15));
    }

    /** A PNG and a PSD whose PDF folder can't be made (a plain file holds its name) end on the failure screen, with no output file. */
    @Test
    public void imageWhosePdfCannotBeWrittenShowsTheFailure() throws Exception {
        for (String extension : new String[]{"png", "psd"}) {
            File image = new File(inDir, unique("blocked") + "." + extension);
            BufferedImage pixels = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
            assertTrue(ImageIO.write(pixels, extension, image));
            // A one-byte plain file takes the name of the extension's PDF folder, so no directory
            // of that name can be made.
            File folder = new File(FileUtils.ROOT_PDF_INT_STORAGE, extension);
            folder.getParentFile().mkdirs();
            Files.write(folder.toPath(), new byte[]{1});

            FileConverterFragment fragment = startConverter(image, extension);
            Launcher.waitFor(() -> fragment.statusLayout.getVisibility() == View.VISIBLE);
            // The extension is the assertion message, which tells the PNG round from the PSD
            // round.
            assertEquals(extension, app.getString(R.string.failedToConvertFile), fragment.statusText.getText().toString());
            assertNull(extension, fragment.outputFile);
        }
    }

    @Test
    public void aiWithPdfContentIsCopiedToPdf() throws Exception {
        String name = unique("drawing");
        File ai = new File(inDir, name + ".ai");
        PdfDocument document = new PdfDocument();
        // A 100 by 80 point page filled with blue, written as a real PDF, for which countPages
        // must report one page.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(100, 80, 1).create());
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        page.getCanvas().drawRect(0, 0, 100, 80, paint);
        document.finishPage(page);
        try (OutputStream out = new FileOutputStream(ai)) {
            document.writeTo(out);
        }
        document.close();

        assertEquals(1, new AiFileConverterUtil().countPages(ai));
        File pdf = convert(ai, "ai").outputFile;

        assertEquals(new File(FileUtils.ROOT_PDF_INT_STORAGE + File.separator + "ai", name + ".pdf").getAbsolutePath(), pdf.getAbsolutePath());
        Bitmap rendered = renderSinglePage(pdf, 100, 80);
        int pixel = rendered.getPixel(50, 40);
        // Accepts blue within a tolerance: blue above 200, red and green below 60.
        assertTrue("not blue: " + Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60);
    }

    @Test
    public void aiWithoutPdfContentIsNotConverted() throws Exception {
        String name = unique("plain");
        File ai = new File(inDir, name + ".ai");
        // An EPS header with no PDF inside, for which countPages must return zero or less.
        Files.write(ai.toPath(), "%!PS-Adobe-3.0 EPSF-3.0\nnot a PDF\n".getBytes(StandardCharsets.US_ASCII));

        assertTrue(new AiFileConverterUtil().countPages(ai) <= 0);

        FileConverterFragment fragment = startConverter(ai, "ai");
        // the conversion starts after the configured progress delay: let a minute of clock pass
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the minute, neither the fragment nor the ai output folder holds a PDF for this
        // input.
        assertNull(fragment.outputFile);
        assertFalse(new File(FileUtils.ROOT_PDF_INT_STORAGE + File.separator + "ai", name + ".pdf").exists());
    }

    @Test
    public void javaSourceIsPrintedToA4Pdf() throws Exception {
        String name = unique("Hello");
        File java = new File(inDir, name + ".java");
        // Five body lines, each holding a '<', between a class header and its closing brace.
        StringBuilder source = new StringBuilder("public class Hello {\n");
        for (int i = 0; i < 5; i++) {
            source.append("    int value").append(i).append(" = ").append(i).append(" < 3 ? 1 : 2;\n");
        }
        source.append("}\n");
        Files.write(java.toPath(), source.toString().getBytes(StandardCharsets.UTF_8));

        File pdf = convert(java, "java").outputFile;

        assertEquals(new File(FileUtils.ROOT_PDF_FOLDER_INTERNAL_STORAGE_SOURCE_CODE + File.separator + "java", name + ".pdf").getAbsolutePath(), pdf.getAbsolutePath());
        // Source-code output has its own root folder. The page must be 595 by 841 points, and any
        // dark pixel counts as printed text.
        Bitmap page = renderSinglePage(pdf, 595, 841);
        assertTrue("no text on the page", hasDarkPixel(page));
    }

    @Test
    public void sourceFilesScreenPrintsInItsWebView() throws Exception {
        String name = unique("notes");
        File txt = new File(inDir, name + ".txt");
        Files.write(txt.toPath(), "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8));
        File expected = new File(FileUtils.ROOT_PDF_FOLDER_INTERNAL_STORAGE_SOURCE_CODE + File.separator + "txt", name + ".pdf");

        // TestSourceFilesAck is started directly with the file, without going through
        // FileConverterActivity.
        Intent intent = new Intent(app, TestSourceFilesAck.class).putExtra("extraFileObject", txt);
        Robolectric.buildActivity(TestSourceFilesAck.class, intent).setup();
        // File.length is 0 for a file that doesn't exist yet, so this waits until the PDF exists
        // and has content.
        Launcher.waitFor(() -> expected.length() > 0);

        Bitmap page = renderSinglePage(expected, 595, 841);
        assertTrue("no text on the page", hasDarkPixel(page));
    }

    private static String unique(String base) {
        // Adds the current nanosecond count, so each call gives a different file name.
        return base + System.nanoTime();
    }

    private FileConverterFragment startConverter(File input, String extension) {
        Intent intent = new Intent(app, FileConverterActivity.class)
                .putExtra("FileExtension", extension)
                .putExtra("extraFileObject", input);
        // setup() takes the activity through create, start and resume, and its converterFragment
        // must be set by then.
        FileConverterActivity activity = Robolectric.buildActivity(FileConverterActivity.class, intent).setup().get();
        assertNotNull(activity.converterFragment);
        return activity.converterFragment;
    }

    /** Starts the conversion and waits until the fragment holds the output PDF. */
    private FileConverterFragment convert(File input, String extension) throws Exception {
        FileConverterFragment fragment = startConverter(input, extension);
        // Waits until the fragment's outputFile is non-null, for at most 30 seconds of looper
        // clock, then checks that the file is on disk.
        Launcher.waitFor(() -> fragment.outputFile != null);
        assertTrue(fragment.outputFile.exists());
        return fragment;
    }

    /** Checks the PDF has one page of the given size in points and renders it over white. */
    private static Bitmap renderSinglePage(File pdf, int width, int height) throws Exception {
        // The renderer and its descriptor close at the end of the try, and the page is closed
        // before that.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
            assertEquals(1, renderer.getPageCount());
            PdfRenderer.Page page = renderer.openPage(0);
            assertEquals(width, page.getWidth());
            assertEquals(height, page.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A new ARGB_8888 bitmap is transparent and its channels read 0; painting it white
            // first keeps areas the page leaves blank from counting as dark in hasDarkPixel.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            return bitmap;
        }
    }

    private static void assertRed(int pixel) {
        // 0xFFFF0000 passes, and so does a slightly shifted red such as 0xFFF01010.
        assertTrue("not red: " + Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    private static boolean hasDarkPixel(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Returns at the first pixel whose three channels are all below 100; a blank white
                // page returns false only after every pixel is scanned.
                if (Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
