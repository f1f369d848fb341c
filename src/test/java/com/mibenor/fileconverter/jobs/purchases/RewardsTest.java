/*
 * Checks two ways a file can reach the converter without a purchase. Reward-day prefs let a set
 * number of AI files past the page limit each day, counted in rewardFileConCount. After that the
 * limit screen explains that the reward was used. A format on the server's reward-video list asks
 * for a video first, and with no ad available the file is not sent to the converter.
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
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.jobs.formats.Screens;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Free conversions on reward days (the server's reward settings) and the rewarded-video unlock (no ad fill here). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Prefs prefs;

    @Before
    public void setUp() {
        new Launcher();
        prefs = new Prefs(app);
    }

    @Test
    public void aRewardDayLetsItsAllowanceOfAiFilesThroughAndTheLimitScreenSaysSo() throws Exception {
        // what DatabaseRefUtil stores from the server's rewards record: every weekday, one file a day
        prefs.saveBoolean("rewardFuncE", true);
        // Days 1 to 7 name every weekday, so the day the test runs qualifies however the days are
        // numbered.
        prefs.saveString("rewardDays", "1,2,3,4,5,6,7");
        // A limit of 1 lets the first file through and stops the second.
        prefs.saveInt("rewardFileLimit", 1);
        BaseActivity host = ConversionGatesTest.host();
        // Two pages are over the free AI limit, so only the reward lets this file through.
        File ai = ConversionGatesTest.aiWithPages(2);

        new ConditionsCheckUtils("ai", host).checkConvertLimit("ai", ai);
        Intent converter = shadowOf(app).getNextStartedActivity();
        assertEquals(FileConverterActivity.class.getName(), converter.getComponent().getClassName());
        // The default is true, so a missing extra fails the check, and a reward conversion must
        // not deduct a credit.
        assertFalse(converter.getBooleanExtra("extraDeductCredit", true));
        // The count went from 0 to 1 and has now reached the limit of 1.
        assertEquals(1, prefs.getIntLogged("rewardFileConCount", 0));

        // Same file again, with the count equal to the limit, so this time the limit screen
        // starts.
        new ConditionsCheckUtils("ai", host).checkConvertLimit("ai", ai);
        Intent limit = shadowOf(app).getNextStartedActivity();
        assertEquals(LimitExceedActivity.class.getName(), limit.getComponent().getClassName());
        // Built directly from the captured intent, since no Launcher follows activities in this
        // test.
        LimitExceedActivity screen = Robolectric.buildActivity(LimitExceedActivity.class, limit).setup().get();
        String shown = String.join("\n", Launcher.visibleTexts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(app.getString(R.string.rewardDays, "")));
        // rewAlreadyUsed is formatted with 1, the number of reward files already used.
        assertTrue(shown, shown.contains(app.getString(R.string.rewAlreadyUsed, 1)));
    }

    @Test
    public void theRewardVideoWithoutAnAdLeavesTheFileUnconverted() throws Exception {
        // the server's list of formats that ask for a reward video
        prefs.saveFileJsonFromServer("rewardDialogFileExt", "{\"rewardDialogFileExt\":[\"png\"]}");
        BaseActivity host = ConversionGatesTest.host();
        File png = new File(app.getCacheDir(), "photo.png");
        // Four bytes that open the PNG signature, giving the file content.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        new ConditionsCheckUtils("png", host).checkConvertLimit("png", png);
        List<String> texts = Screens.dialogTexts();
        assertTrue(String.valueOf(texts), texts.contains(app.getString(R.string.rewardVideoMsg)));
        Screens.pressDialogButton(app.getString(R.string.watchVideo));
        // One second of idle time lets the rewarded-video attempt end without an ad before the
        // check.
        Launcher.idle(Duration.ofSeconds(1));
        assertNull("no ad, no reward, no conversion", shadowOf(app).peekNextStartedActivity());
    }
}
