/*
 * Checks under Robolectric that every activity in the app's manifest starts with extras built for
 * it and hits no missing resource, then renders the main screen, its drawer and the converter and
 * saves a PNG screenshot of each. The first test writes a PNG, a one-page PDF and a text file into
 * a cache folder and passes them to the screens that read files. Failures go into a list instead
 * of stopping the run, so one failure report names every broken screen. The package-visible png
 * helper also makes the converter's input, and the last test opens two screens directly by their
 * intents.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.view.GravityCompat;

import com.google.gson.Gson;
import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.ShrinkActivity;
import com.mibenor.fileconverter.activity.TextSvgAck;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.jobs.pdfs.PdfFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Every screen of the manifest opens without a missing resource; PNGs of the main screen, the format grid and the converter. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppJob {

    @Test
    public void everyScreenOpensWithTheExtrasItIsGiven() throws Exception {
        // Every screen that takes a file or folder gets a real path under the cache directory;
        // mkdirs must run before the files are written into it.
        File dir = new File(app.getCacheDir(), "screens");
        dir.mkdirs();
        File png = png(new File(dir, "photo.png"));
        File pdf = PdfFiles.write(new File(dir, "paper.pdf"), 1, 100, 80);
        File txt = new File(dir, "notes.txt");
        Files.write(txt.toPath(), "a note\n".getBytes(StandardCharsets.UTF_8));

        // GET_ACTIVITIES fills PackageInfo.activities with the manifest's activities; the lower
        // bound of 26 fails the test if the list comes back short, so an empty list can't pass the
        // loop vacuously.
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(screens.length >= 26);
        List<String> broken = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            Intent intent = new Intent().setClassName(app, screen.name);
            Bundle extras = new Bundle();
            // The switch keys on the simple class name, the text after the last dot; any screen
            // not listed falls to default and starts with a bare intent naming it.
            switch (screen.name.substring(screen.name.lastIndexOf('.') + 1)) {
                case "ChildExtensionsActivity": extras.putSerializable("extraSupFilesModel", format("camera raw")); break;
                case "MatchingFilesActivity": extras.putSerializable("extraSupFilesModel", format("png")); break;
                case "FileConverterActivity": extras.putString("FileExtension", "png"); extras.putSerializable("extraFileObject", png); break;
                case "LimitExceedActivity": extras.putString("message", "Too big"); extras.putString("FileExtension", "ai"); break;
                case "PolicyActivity": extras.putString("extraQuestion", "Terms"); extras.putString("extraAnswer", "The terms"); break;
                case "PdfContentViewActivity": extras.putSerializable("extraFileObject", pdf); break;
                // Both screens read the key "file": TextSvgAck gets the text file and
                // PdfToImageActivity gets the PDF.
                case "PdfToImageActivity": case "TextSvgAck": extras.putSerializable("file", screen.name.endsWith("TextSvgAck") ? txt : pdf); break;
                case "MyPdfFolderActivity": extras.putString("extraRootFolderPath", dir.getPath()); break;
                case "ConvertedPdfWithinFolderActivity": extras.putSerializable("extraFileObject", dir); break;
                case "ConvertedRootExtActivity": extras.putBoolean("isFromNavMenu", true); break;
                case "ListFoldersActivity": extras.putString("rootFolderPath", dir.getPath()); break;
                case "ConvertedFilesActivity": extras.putSerializable("file", dir); break;
                case "GlideSwipePrevActivity": extras.putSerializable("listFileObjects", new ArrayList<>(List.of(png))); break;
                case "WebViewPolicyActivity": extras.putString("webviewUrl", "file:///android_asset/supportedFiles.json"); break;
                case "TestSourceFilesAck": extras.putSerializable("extraFileObject", txt); break;
                case "FileChooserActivity": extras.putString("filePath", dir.getPath()); break;
                // The intent is replaced by the launcher intent, and the bundle stays empty, so
                // nothing is added to it below.
                case "SplashActivity": intent = Launcher.launcherIntent(); break;
                default:
            }
            // An empty bundle is never attached, so default-case screens get an intent with no
            // extras at all.
            if (!extras.isEmpty()) {
                intent.putExtras(extras);
            }
            try {
                // setup drives the activity to its resumed, visible state; asSubclass throws if
                // the manifest class isn't an Activity, and that lands in the catch like any start
                // failure.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
                // Idling runs posted work inside the try, so a failure in delayed code is also
                // caught and recorded for this screen.
                Launcher.idle(Duration.ofMillis(300));
                assertNotNull(controller.get().getWindow().getDecorView());
                // Each screen is torn down before the next starts.
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                Throwable cause = t;
                // Walks the cause chain to the first Resources.NotFoundException, or to the root
                // cause if none: a RuntimeException wrapping an InflateException wrapping
                // NotFoundException is reported as the NotFoundException.
                while (cause.getCause() != null && !(cause instanceof Resources.NotFoundException)) {
                    cause = cause.getCause();
                }
                broken.add(screen.name + ": " + cause);
            }
        }
        // A resource failure that a screen caught and only logged never throws, so the log is
        // scanned too: any logged NotFoundException or message containing "Resource ID #" counts
        // as broken.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable instanceof Resources.NotFoundException || String.valueOf(item.msg).contains("Resource ID #")) {
                broken.add(item.tag + ": " + item.msg + " " + item.throwable);
            }
        }
        // The failure message lists every broken entry, one per line.
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }

    @Test
    public void mainScreenFormatGridAndConverterRenderTheirControls() throws Exception {
        MainActivity main = openMain(null);
        List<String> grid = Launcher.visibleTexts(main.getWindow().getDecorView());
        // The header is matched either as stored or upper-cased, so the check holds whichever way
        // the view shows it.
        assertTrue(grid.toString(), grid.contains(app.getString(R.string.extensions).toUpperCase()) || grid.contains(app.getString(R.string.extensions)));
        assertTrue(grid.toString(), grid.contains("PNG Image"));
        Launcher.screenshot(main, new File("target/screenshots/formats.png"));

        // false opens the drawer without animation; the idle lets the layout settle before its
        // texts are read.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        Launcher.idle(Duration.ofMillis(300));
        List<String> drawer = Launcher.visibleTexts(main.navigationView);
        assertTrue(drawer.toString(), drawer.contains(app.getString(R.string.settings)));
        Launcher.screenshot(main, new File("target/screenshots/main.png"));

        // The nanoTime suffix gives each run a new file name in the shared cache directory.
        File png = png(new File(app.getCacheDir(), "shot" + System.nanoTime() + ".png"));
        Intent convert = new Intent(app, FileConverterActivity.class).putExtra("FileExtension", "png").putExtra("extraFileObject", png);
        FileConverterActivity converter = launcher.start(convert);
        // Three seconds of idling gives the conversion time to finish before the success text and
        // the Show PDF text are looked for.
        Launcher.idle(Duration.ofSeconds(3));
        List<String> texts = Launcher.visibleTexts(converter.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.fileSuccessfullyConverted)) && texts.contains(app.getString(R.string.showPdf)));
        Launcher.screenshot(converter, new File("target/screenshots/converter.png"));
    }

    @Test
    public void screensNothingNavigatesToOpenByTheirIntents() throws Exception {
        // Neither screen is reached by tapping through the app, so each starts from its own
        // intent; the shrink screen must show its wait text straight away.
        ShrinkActivity shrink = launcher.start(new Intent(app, ShrinkActivity.class));
        assertTrue(Launcher.visibleTexts(shrink.getWindow().getDecorView()).contains(app.getString(R.string.plsWait)));

        File svg = new File(app.getCacheDir(), "drawing.svg");
        Files.write(svg.toPath(), "<svg xmlns='http://www.w3.org/2000/svg'/>".getBytes(StandardCharsets.UTF_8));
        TextSvgAck text = launcher.start(new Intent(app, TextSvgAck.class).putExtra("file", svg));
        // The screen's file field must equal the File passed in the extra.
        assertEquals(svg, text.file);
        assertNotNull(text.findViewById(R.id.img));
    }

    /**
     * Builds the model through Gson from JSON in which the extension fills the name, image and
     * type fields; for "png" all three are "png", with version 1 and supported true. The extension
     * is spliced in unescaped, so it must contain no quote.
     */
    private static SupportedFilesModel format(String extension) {
        return new Gson().fromJson("{\"extensionName\":\"" + extension + "\",\"imageName\":\"" + extension
                + "\",\"fileType\":\"" + extension + "\",\"addedInAppVersion\":1,\"isFileExtSupported\":true}", SupportedFilesModel.class);
    }

    /**
     * Writes a 60 by 40 solid blue ARGB bitmap as a PNG at quality 100 into the given file and
     * returns that same File; try-with-resources closes the stream even if compress throws.
     */
    static File png(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
