/*
 * Opens a three-page PDF in the viewer the way the PDF lists do, waits for the pager's adapter,
 * and checks that each page was rendered to a 2:3 PNG directly inside the app folder, that the
 * first page fragment shows an image, and that the page label follows the pager. A second test
 * gives the viewer a file with no PDF content and expects no adapter, the waiting layout still
 * visible and no rendered page.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.fragments.ShowPagesViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The presenter through the PDF viewer: a converted PDF opened the way the PDF
 * lists open it; PresenterImpl joins the fragment and ShowPagesModel, every page is rendered to a
 * PNG in FileCon and the pager shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    /**
     * Each test creates its own Launcher before starting a screen.
     */
    private Launcher launcher;

    @Test
    public void threePagePdfIsRenderedAndPaged() throws Exception {
        launcher = new Launcher();
        Application app = RuntimeEnvironment.getApplication();
        // 200x300 pages give the 2:3 shape the rendered PNGs are checked against.
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/png", "three.pdf"), 3, 200, 300);

        Intent intent = new Intent(app, PdfContentViewActivity.class)
                .putExtra("extraFileObject", pdf).putExtra("isComingFromFileConvertFrag", false);
        PdfContentViewActivity activity = launcher.start(intent);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Launcher.waitFor(() -> pager.getAdapter() != null);

        assertEquals(3, pager.getAdapter().getCount());
        // The label is one-based: position 0 of 3 reads "1 / 3".
        assertEquals("1 / 3", ((TextView) activity.findViewById(R.id.txtPageNumber)).getText().toString());
        FunctionUtils functionUtils = new FunctionUtils();
        for (int page = 0; page < 3; page++) {
            // getPageFile gives the rendered PNG for a zero-based page, or null when that page has
            // none.
            File png = functionUtils.getPageFile(pdf, page);
            assertNotNull("page " + page + " not rendered", png);
            assertEquals(new File(FileUtils.APP_FOLDER_INTERNAL_STORAGE).getAbsolutePath(), png.getParentFile().getAbsolutePath());
            BitmapFactory.Options size = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image size, without decoding the pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(png.getPath(), size);
            assertTrue("page " + page + " has no 2:3 shape: " + size.outWidth + "x" + size.outHeight,
                    size.outWidth > 0 && Math.abs(size.outHeight * 2 - size.outWidth * 3) <= 3);
        }
        ShowPagesViewPagerFragment first = (ShowPagesViewPagerFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ShowPagesViewPagerFragment).findFirst().orElse(null);
        assertNotNull(first);
        // The page fragment's image is set after rendering, so this polls until it has a drawable.
        Launcher.waitFor(() -> first.imageView != null && first.imageView.getDrawable() != null);

        // Index 2 is the last page, shown as "3 / 3".
        pager.setCurrentItem(2);
        Launcher.idle(java.time.Duration.ofMillis(300));
        assertEquals("3 / 3", ((TextView) activity.findViewById(R.id.txtPageNumber)).getText().toString());
    }

    @Test
    public void fileThatIsNoPdfBuildsNoPager() throws Exception {
        launcher = new Launcher();
        Application app = RuntimeEnvironment.getApplication();
        File broken = new File(FileUtils.ROOT_PDF_INT_STORAGE + "/png", "broken.pdf");
        broken.getParentFile().mkdirs();
        java.nio.file.Files.write(broken.toPath(), "not a pdf".getBytes());

        PdfContentViewActivity activity = launcher.start(new Intent(app, PdfContentViewActivity.class).putExtra("extraFileObject", broken));
        // Five seconds leaves time for any rendering attempt to finish or fail before the checks.
        Launcher.idle(java.time.Duration.ofSeconds(5));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertNull(pager.getAdapter());
        // The waiting layout stays visible because no pages were ever built.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.lin_delay_layout).getVisibility());
        assertNull(new FunctionUtils().getPageFile(broken, 0));
    }
}
