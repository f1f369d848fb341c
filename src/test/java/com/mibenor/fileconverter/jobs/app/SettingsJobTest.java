/*
 * Drives the settings screen, reached from the main drawer or built directly, and checks that the
 * theme, line-number, default-mode and listing choices are stored in SettingsHelper and Prefs and
 * read back. Each change is confirmed by its toast, and a second SettingsActivity is built to show
 * what was stored. sourcePage runs WebviewToPdf on a small Java file and returns the HTML it
 * loaded into a WebView, so the stored look can be checked through the page's stylesheet,
 * background colour and line-numbers class.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.interfaces.IFileConvertCompleteListener;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsHelper;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsType;
import com.mibenor.fileconverter.utils.WebviewToPdf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

/** The settings screen from the drawer; what it stores is what the source-code PDF and the listing read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AppJob {

    @Test
    public void darkThemeNoLineNumbersAndFolderListingAreStoredAndRead() throws Exception {
        MainActivity main = openMain(null);
        // Fires the settings menu item as a tap would; launcher.follow then returns the started
        // screen, and the null check reports if nothing opened.
        main.navigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
        SettingsActivity settings = (SettingsActivity) launcher.follow();
        assertNotNull("settings did not open", settings);
        // a fresh install: light theme, line numbers on, files within folders
        assertTrue(settings.lightThemeButton.isChecked());
        assertTrue(settings.lineNumberCheck.isChecked());
        assertTrue(settings.filesViewButton.isChecked());

        settings.darkThemeButton.performClick();
        assertEquals(app.getString(R.string.themeDarkE), ShadowToast.getTextOfLatestToast());
        settings.lineNumberCheck.performClick();
        assertEquals(app.getString(R.string.source_line_numbers_off), ShadowToast.getTextOfLatestToast());
        settings.foldersViewButton.performClick();

        SettingsHelper helper = SettingsHelper.getInstance(app);
        // The dark theme is stored as 1 under SOURCE_CODE_THEME.
        assertEquals(1, helper.getInt(SettingsType.SOURCE_CODE_THEME));
        assertFalse(helper.isLineNumbersEnabled());
        // Read with a default of true, so false here can only come from a stored value.
        assertFalse(prefs.getBooleanLogged(Prefs.showFilesWithinFoldersKey, true));

        // the screen opened again shows what was stored
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(again.darkThemeButton.isChecked());
        assertFalse(again.lineNumberCheck.isChecked());
        assertTrue(again.foldersViewButton.isChecked());

        // the source-code conversion builds its page with the stored look
        String html = sourcePage();
        // With the dark theme stored, the page uses the prism-tomorrow-night stylesheet with
        // background 232323, and with line numbers off it has no line-numbers class.
        assertTrue(html, html.contains("source/prism-tomorrow-night.css"));
        assertTrue(html, html.contains("bgcolor=\"232323\""));
        assertFalse(html, html.contains("line-numbers"));
    }

    @Test
    public void defaultModeTurnsLineNumbersOffAndAThemeChoiceEndsIt() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.defaultCheck.performClick();
        assertEquals(app.getString(R.string.defaultE), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBooleanLogged("settingsScDefault", false));
        // Default mode alone turns line numbers off, without lineNumberCheck being tapped.
        assertFalse(SettingsHelper.getInstance(app).isLineNumbersEnabled());
        // In default mode neither theme button is checked.
        assertFalse(settings.lightThemeButton.isChecked() || settings.darkThemeButton.isChecked());

        settings.lightThemeButton.performClick();
        // Choosing a theme ends default mode; reading with a default of true proves a stored
        // false, and line numbers stay off after it.
        assertFalse(prefs.getBooleanLogged("settingsScDefault", true));
        assertFalse(settings.defaultCheck.isChecked());
        String html = sourcePage();
        assertTrue(html, html.contains("source/prism-coy.css"));
        assertFalse(html, html.contains("line-numbers"));
    }

    /** Runs the app's source-code converter on a small .java file and returns the page it loads. */
    private String sourcePage() throws Exception {
        // The nanoTime suffix keeps the two calls in one run from writing the same file.
        File java = new File(app.getCacheDir(), "Look" + System.nanoTime() + ".java");
        Files.write(java.toPath(), "class Look { int a = 1; }\n".getBytes(StandardCharsets.UTF_8));
        WebView webView = new WebView(app);
        // Both callbacks are empty because the test reads the loaded page from the WebView instead
        // of waiting for the converted file.
        WebviewToPdf converter = new WebviewToPdf("java", java, new IFileConvertCompleteListener() {
            @Override
            public void onFileConverted(File file) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        converter.attachWebView(webView);
        converter.start(true);
        ShadowWebView shadow = Shadow.extract(webView);
        // Polls at most 100 times with 100 ms of idling, about ten seconds in all, and stops as
        // soon as loadDataWithBaseURL has been called.
        for (int i = 0; i < 100 && shadow.getLastLoadDataWithBaseURL() == null; i++) {
            Launcher.idle(Duration.ofMillis(100));
        }
        assertNotNull("no page loaded", shadow.getLastLoadDataWithBaseURL());
        // data is the HTML string passed to the last loadDataWithBaseURL.
        return shadow.getLastLoadDataWithBaseURL().data;
    }
}
