/*
 * Converts a CDR of three text pages through ServerReplacement and follows it past the paywall.
 * The result is first written under a dot-prefixed name with the "CDR supported in app" status and
 * the module button showing. Then the CDR module purchase is stored in Prefs and announced on the
 * EventBus. The file is then renamed to its visible name and shown as converted. The pref is
 * written before the event is posted, the same order as the billing code quoted in the comment.
 */
package com.mibenor.fileconverter.jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.fragments.FileConverterFragment;
import com.mibenor.fileconverter.notifications.NotificationUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** A converted CDR of more than one page stays hidden behind the paywall until the CDR module is bought. */
@RunWith(RobolectricTestRunner.class)
public class CdrPaywallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCdrOfSeveralPagesStaysHiddenUntilTheModuleIsBought() throws Exception {
        // Constructed only for its side effects, and the instance is not kept.
        new Launcher();
        // Storage permissions are granted on the shadow application before the converter starts,
        // so its file access is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // try-with-resources closes the server replacement when the test ends, also when an
        // assertion fails.
        try (ServerReplacement server = new ServerReplacement()) {
            // Stores the replacement's settings extras in prefs through the path notification
            // extras take, before any activity reads them.
            new NotificationUtils().saveTypedExtrasToPrefs(server.settingsExtras());
            // the server replacement reads what it cannot take for a drawing as text: three pages of it
            StringBuilder text = new StringBuilder();
            // 150 short lines give the three pages noted above, more than the single page that
            // would not be hidden.
            for (int i = 0; i < 150; i++) {
                text.append("line ").append(i).append('\n');
            }
            // nanoTime in the name keeps each run's file distinct, so an output left from an
            // earlier run under the same name cannot satisfy the wait.
            File cdr = new File(app.getCacheDir(), "poster" + System.nanoTime() + ".cdr");
            Files.write(cdr.toPath(), text.toString().getBytes(StandardCharsets.US_ASCII));

            // the intent ConditionsCheckUtils builds for a CDR within its cap
            Intent intent = new Intent(app, FileConverterActivity.class).putExtra("FileExtension", "cdr")
                    .putExtra("extraFileObject", cdr).putExtra("extraDeductCredit", false);
            // setup() drives the activity to resumed, so its converterFragment exists when it is
            // read.
            FileConverterFragment converter = Robolectric.buildActivity(FileConverterActivity.class, intent).setup().get().converterFragment;
            // Each poll first idles the main looper for 400 ms so the conversion's callbacks can
            // run, and the second argument is the limit Launcher.waitFor takes.
            Launcher.waitFor(() -> {
                Launcher.idle(Duration.ofMillis(400));
                return converter.outputFile != null;
            }, 10);

            File hidden = converter.outputFile;
            // A leading dot marks the hidden output, and the file must already exist on disk.
            assertTrue(hidden.getName(), hidden.getName().startsWith(".") && hidden.exists());
            assertEquals(app.getString(R.string.cdrSupportedInApp), converter.statusText.getText().toString());
            assertEquals(View.VISIBLE, converter.fileModButton.getVisibility());
            assertEquals(View.VISIBLE, converter.showPreviewButton.getVisibility());

            // what billing stores and announces once the CDR module is bought (SubBillingManager.processPurchases)
            new Prefs(app).setModulePurchased("subcdr");
            EventBus.getDefault().post(new MessageEvent(MessageEvent.INAPP_CDR_MODULE));
            Launcher.idle(Duration.ofMillis(300));
            // Unlocking renames the file in place by dropping only the first character, e.g.
            // ".name" becomes "name" in the same folder.
            assertEquals(new File(hidden.getParentFile(), hidden.getName().substring(1)), converter.outputFile);
            assertTrue(converter.outputFile.exists());
            // The hidden file is gone, so the unlock moved the output rather than copying it.
            assertFalse(hidden.exists());
            assertEquals(app.getString(R.string.fileSuccessfullyConverted), converter.statusText.getText().toString());
            // The module button goes once the module is bought, and the preview button is not
            // checked again.
            assertEquals(View.GONE, converter.fileModButton.getVisibility());
        }
    }
}
