/*
 * Exercises ConditionsCheckUtils.checkConvertLimit, the gate between choosing a file and
 * converting it, mostly by calling it from a bare host activity and reading the next intent the
 * shadow application recorded. A FileConverterActivity intent means the file passed. No started
 * activity plus a dialog means it was stopped, and a LimitExceedActivity intent means the page
 * limit was hit. Each test writes purchases, server caps and credits straight into Prefs, and the
 * first test instead drives the whole flow from the main screen.
 */
package com.mibenor.fileconverter.jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.LimitExceedActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.PolicyActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.jobs.formats.Screens;
import com.mibenor.fileconverter.jobs.pdfs.PdfFiles;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** G1: the checks between "convert this file" and the converter (purchase, size caps, internet, AI pages, credits). */
@RunWith(RobolectricTestRunner.class)
public class ConversionGatesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated for each test in setUp, after the Launcher is constructed.
     */
    private Prefs prefs;

    @Before
    public void setUp() {
        new Launcher();
        prefs = new Prefs(app);
    }

    /** Job: an AI file added on its format's screen converts free within the page limit; beyond it, the limit screen opens, whose purchase stays unpaid. */
    @Test
    public void aiBeyondTheFreePagesOpensTheLimitScreenAndBuyingStaysUnpaid() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        MatchingFilesActivity aiScreen = Screens.openFormat(launcher, main, "ai");
        // One page is within the free AI page limit, so this pick goes straight to the converter.
        Screens.pick(aiScreen, aiWithPages(1));
        // The pick is handled asynchronously, so this waits, up to the given limit, for the next
        // activity start.
        Launcher.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        FileConverterActivity converter = (FileConverterActivity) launcher.follow();
        Launcher.waitFor(() -> converter.converterFragment.outputFile != null);
        // The PDF is named after the picked file and written to the ai folder under the internal
        // PDF root.
        assertEquals(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/ai", "artwork1.pdf"), converter.converterFragment.outputFile);
        converter.finish();

        File picked = aiWithPages(2);
        Screens.pick(aiScreen, picked);
        Launcher.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        // The limit intent carries the app's copy under .rawFiles, not the picked cache file, so
        // the expected file is built from that folder and the picked name.
        File ai = new File(app.getExternalFilesDir(null), ".rawFiles/" + picked.getName());

        Intent limit = shadowOf(app).peekNextStartedActivity();
        assertEquals(LimitExceedActivity.class.getName(), limit.getComponent().getClassName());
        assertEquals("ai", limit.getStringExtra("FileExtension"));
        assertEquals(ai, limit.getSerializableExtra("extraFileObject"));
        LimitExceedActivity screen = (LimitExceedActivity) launcher.follow();
        List<String> texts = Launcher.visibleTexts(screen.getWindow().getDecorView());
        // The message is formatted with the free page limit, 1, and the extension in upper case,
        // "AI".
        assertTrue(String.valueOf(texts), texts.contains(String.format(app.getString(R.string.page_size_execeded_free_version_singleE), 1, "AI")));

        // billing can't reach a store here: after its retries the purchase flow reports the error
        screen.findViewById(R.id.btnAllFileMod).performClick();
        // Three seconds of idle time let billing finish its retries before the dialog is read.
        Launcher.idle(Duration.ofSeconds(3));
        List<String> dialog = Screens.dialogTexts();
        assertTrue(String.valueOf(dialog), dialog.contains(app.getString(R.string.inapp_pur_clint_err)));
        // Neither the all-modules flag nor support for ai is set, so the failed purchase recorded
        // nothing.
        assertFalse(prefs.isAllModulePurchased());
        assertFalse(new FunctionUtils().isExtensionSupported("ai"));
    }

    @Test
    public void aPurchasedModuleSkipsTheChecksOfItsFormatOnly() throws Exception {
        BaseActivity host = host();
        FunctionUtils functionUtils = new FunctionUtils();
        assertFalse(functionUtils.isExtensionSupported("ai"));

        prefs.setModulePurchased("subai");
        // The check ignores case, since the subai purchase makes "AI" supported, while psd still
        // needs its own module.
        assertTrue(functionUtils.isExtensionSupported("AI"));
        assertFalse(functionUtils.isExtensionSupported("psd"));
        File ai = aiWithPages(1);
        // A one-page file passes either way, so what is checked is that the converter intent asks
        // for no credit deduction.
        new ConditionsCheckUtils("ai", host).checkConvertLimit("ai", ai);
        assertConverter(ai, false);

        // The all-modules flag makes every format supported, psd included.
        prefs.setAllModulePurchased(true);
        assertTrue(functionUtils.isExtensionSupported("psd"));
    }

    @Test
    public void onlineFormatsAreCappedBySizeAndNeedTheInternet() throws Exception {
        BaseActivity host = host();
        // 6 MB is above the 5 MB default cap for online formats.
        File docx = sized("report.docx", 6);
        new ConditionsCheckUtils("docx", host).checkConvertLimit("docx", docx);
        // Nothing starts, and the size dialog names the cap in MB, here 5.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(String.valueOf(Screens.dialogTexts()), Screens.dialogTexts().contains(String.format(app.getString(R.string.acon_file_size_excceded), 5)));
        Screens.pressDialogButton(app.getString(R.string.ok));

        // the cap the server sends (pref fileSizeMbACon, 5 MB until it is stored) is the one applied
        prefs.saveInt("fileSizeMbACon", 10);
        // With the cap raised to 10 MB, the same 6 MB file passes.
        new ConditionsCheckUtils("docx", host).checkConvertLimit("docx", docx);
        assertConverter(docx, false);

        // CDR has its own cap, 50 MB by default
        new ConditionsCheckUtils("cdr", host).checkConvertLimit("cdr", sized("drawing.cdr", 6));
        // getNextStartedActivity also removes the intent, so the peek below sees only what the 50
        // MB file starts.
        assertEquals(FileConverterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A file of exactly 50 MB is refused, so the cap check rejects a size equal to the cap,
        // not only above it.
        new ConditionsCheckUtils("cdr", host).checkConvertLimit("cdr", sized("poster.cdr", 50));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(Screens.dialogTexts().contains(String.format(app.getString(R.string.acon_file_size_excceded), 50)));
        Screens.pressDialogButton(app.getString(R.string.ok));

        // Offline, even a 1 MB docx is stopped by the internet requirement, and the dialog names
        // the extension in upper case.
        Screens.offline();
        new ConditionsCheckUtils("docx", host).checkConvertLimit("docx", sized("small.docx", 1));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(Screens.dialogTexts().contains(String.format(app.getString(R.string.workingIntConReq), "DOCX")));
    }

    @Test
    public void aCreditLetsAnAiBeyondThePageLimitThroughAndIsFlaggedForDeduction() throws Exception {
        BaseActivity host = host();
        prefs.setInappConsumableAi(1);
        File ai = aiWithPages(2);
        new ConditionsCheckUtils("ai", host).checkConvertLimit("ai", ai);
        // The two-page file is over the free limit but passes on the one credit, and its intent
        // asks the converter to deduct it.
        assertConverter(ai, true);
        assertEquals("checking spends no credit", 1, prefs.getInappConsumableAi());
    }

    @Test
    public void anUnreadableAiIsReportedAsUnsupported() throws Exception {
        BaseActivity host = host();
        File ai = new File(app.getCacheDir(), "plain.ai");
        // A PostScript header with no PDF content gives no readable page count, and
        // checkConvertLimit then returns false.
        Files.write(ai.toPath(), "%!PS-Adobe-3.0\nnot a PDF\n".getBytes(StandardCharsets.US_ASCII));
        assertFalse(new ConditionsCheckUtils("ai", host).checkConvertLimit("ai", ai));
        assertNull(shadowOf(app).peekNextStartedActivity());
        List<String> texts = Screens.dialogTexts();
        assertTrue(String.valueOf(texts), texts.contains(app.getString(R.string.fileNotSupported)));
        assertTrue(texts.contains(app.getString(R.string.unSupFile)));
    }

    /** A plain app screen to run the checks from, as the file lists do. */
    static BaseActivity host() {
        // PolicyActivity serves only as a BaseActivity to run the checks from, and setup() brings
        // it to resumed.
        BaseActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        Launcher.idle(Duration.ofMillis(200));
        // Drains every intent the host's startup queued, so later assertions see only what the
        // check starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return activity;
    }

    private void assertConverter(File file, boolean deductCredit) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FileConverterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file, intent.getSerializableExtra("extraFileObject"));
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // passing by chance.
        assertEquals(deductCredit, intent.getBooleanExtra("extraDeductCredit", !deductCredit));
    }

    private File sized(String name, int megabytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file an exact size without writing content, e.g. 6 MB is 6 ×
            // 1048576 = 6291456 bytes, and the long literal keeps the product from overflowing
            // int.
            out.setLength(megabytes * 1048576L);
        }
        return file;
    }

    /** An AI file with PDF content of this many pages. */
    static File aiWithPages(int pages) throws Exception {
        // The name carries the page count, e.g. artwork2.ai, so files of different counts never
        // share a name, while the same count reuses it.
        return PdfFiles.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "artwork" + pages + ".ai"), pages, 100, 80);
    }
}
