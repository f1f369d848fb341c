package com.mibenor.fileconverter.jobs.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.eps.ConvertEpsActivity;
import com.mibenor.fileconverter.eps.EpsUtils;
import com.mibenor.fileconverter.eps.FirebaseFileCheckListener;
import com.mibenor.fileconverter.notifications.NotificationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * EPS conversion and the storage read-back: an EPS written here goes through
 * ConvertEpsActivity (storage stand-in upload, viewer JSON, page image rendered by Ghostscript)
 * to FileConverterActivity, which makes the PDF locally; without a network it asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class EpsConversionTest {

    private Application app;
    private ServerReplacement server;
    private Launcher launcher;
    private File eps;
    private String name;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        launcher = new Launcher();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new ServerReplacement();
        new NotificationUtils().saveTypedExtrasToPrefs(server.settingsExtras());
        File inDir = new File(app.getCacheDir(), "eps-in");
        inDir.mkdirs();
        name = "halfred" + System.nanoTime();
        eps = new File(inDir, name + ".eps");
        // 200 x 100 points: the left half red, the right half left blank
        Files.write(eps.toPath(), ("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 200 100\n"
                + "1 0 0 setrgbcolor 0 0 100 100 rectfill\nshowpage\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void epsBecomesPdfOfItsPageImage() throws Exception {
        FileConverterActivity converter = (FileConverterActivity) runToConverter();
        Launcher.waitFor(() -> converter.converterFragment.outputFile != null, 60);

        File pdf = converter.converterFragment.outputFile;
        assertEquals(new File(FileUtils.ROOT_PDF_INT_STORAGE + File.separator + "eps", name + ".pdf").getAbsolutePath(), pdf.getAbsolutePath());
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
            assertEquals(1, renderer.getPageCount());
            PdfRenderer.Page page = renderer.openPage(0);
            int width = page.getWidth(), height = page.getHeight();
            assertEquals(2.0, width / (double) height, 0.05);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            int left = bitmap.getPixel(width / 4, height / 2), right = bitmap.getPixel(width * 3 / 4, height / 2);
            assertTrue("left not red: " + Integer.toHexString(left), Color.red(left) > 200 && Color.green(left) < 60 && Color.blue(left) < 60);
            assertTrue("right not white: " + Integer.toHexString(right), Color.red(right) > 200 && Color.green(right) > 200 && Color.blue(right) > 200);
        }
    }

    /** The upload is found by name next time and its download URL serves the same bytes. */
    @Test
    public void uploadedEpsIsReadBackThroughItsDownloadUrl() throws Exception {
        runToConverter();

        Uri[] found = new Uri[1];
        new EpsUtils().checkFileInFirebase(eps, new FirebaseFileCheckListener() {
            @Override
            public void onCheckStarted() {
            }

            @Override
            public void onFileFound(Uri uri) {
                found[0] = uri;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError("not found in storage", e);
            }
        });
        Launcher.waitFor(() -> found[0] != null, 10);

        assertTrue(found[0].toString(), found[0].toString().startsWith(server.base + "/"));
        HttpURLConnection connection = (HttpURLConnection) new URL(found[0].toString()).openConnection(Proxy.NO_PROXY);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(eps.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void withoutNetworkAsksForWorkingInternetAndUploadsNothing() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        launcher.start(new Intent(app, ConvertEpsActivity.class).setData(Uri.fromFile(eps)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.workingIntConReq, "EPS"), message.getText().toString());
        try (Stream<Path> stored = Files.walk(server.storageDir.toPath())) {
            assertEquals(0, stored.filter(Files::isRegularFile).count());
        }
    }

    /** An upload that storage refuses ends the screen with the failure message. */
    @Test
    public void failedUploadClosesTheScreenWithTheFailure() throws Exception {
        // a file where the upload's folder belongs: storage can't store the EPS
        File folder = new File(server.storageDir, RemoteConfigUtil.getString("firebaseEpsFileUploadParentFolderName") + "/" + EpsUtils.releaseFolder);
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[]{1});

        ConvertEpsActivity screen = launcher.start(new Intent(app, ConvertEpsActivity.class).setData(Uri.fromFile(eps)));
        Launcher.waitFor(screen::isFinishing, 20);
        assertEquals(app.getString(R.string.failedToConvertFile), ShadowToast.getTextOfLatestToast());
    }

    /** Starts ConvertEpsActivity with the intent the app builds and follows it to the converter screen. */
    private Activity runToConverter() throws Exception {
        launcher.start(new Intent(app, ConvertEpsActivity.class).setData(Uri.fromFile(eps)));
        Activity top = null;
        long end = System.currentTimeMillis() + 60_000;
        while (!(top instanceof FileConverterActivity) && System.currentTimeMillis() < end) {
            Launcher.idle(Duration.ofMillis(500));
            Activity next = launcher.follow();
            top = next != null ? next : top;
        }
        assertTrue("converter not opened", top instanceof FileConverterActivity);
        assertNotNull(((FileConverterActivity) top).converterFragment);
        return top;
    }
}
