/*
 * Walks the purchases page reached from the main menu, and the terms screen in front of the CDR
 * tile. The first test reads the product list and tries the all-modules purchase, which fails
 * because the billing service answers every call as unavailable. It then follows the policy button
 * through the FAQ to the web policy page. The second test checks that declining the CDR terms
 * starts nothing and that accepting them stores the flag and opens the CDR files list. Later taps
 * then skip the terms.
 */
package com.mibenor.fileconverter.jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.FaqActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.PolicyActivity;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity;
import com.mibenor.fileconverter.activity.WebViewPolicyActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.inapp.modals.InAppProductDetails;
import com.mibenor.fileconverter.jobs.formats.Screens;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The purchases page, its FAQ and policy pages (billing has no store here: unpaid); the CDR terms. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
    }

    @Test
    public void purchasePageOffersTheModulesBuyingStaysUnpaidAndThePolicyPageOpens() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        // clickMenuItem returns true only if the activity handled the purchase item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_purchase));
        SubInAppProductsActivity page = (SubInAppProductsActivity) launcher.follow();

        List<String> ids = new ArrayList<>();
        for (InAppProductDetails product : page.productsRecycler.getItems()) {
            ids.add(product.getProductId());
        }
        // The order is fixed, with the all-modules product first and then the per-format ones.
        assertEquals(Arrays.asList("suballmodule", "subai", "subpsd", "subcdr"), ids);

        // findViewById returns the first view with this id, which the info dialog shows to be the
        // all-modules product.
        page.findViewById(R.id.idBuy).performClick();
        assertTrue(String.valueOf(Screens.dialogTexts()), Screens.dialogTexts().contains(app.getString(R.string.infoAllFileModule, "")));
        Screens.pressDialogButton(app.getString(R.string.buy));
        // Three seconds of idle time let billing finish its retries before the error dialog is
        // read.
        Launcher.idle(Duration.ofSeconds(3));
        assertTrue(String.valueOf(Screens.dialogTexts()), Screens.dialogTexts().contains(app.getString(R.string.inapp_pur_clint_err)));
        assertFalse(new Prefs(app).isAllModulePurchased());
        // Nothing was bought, so cdr stays unsupported.
        assertFalse(new FunctionUtils().isExtensionSupported("cdr"));
        // Drains the intents started during the purchase attempt, so the queue holds only what the
        // policy button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        page.findViewById(R.id.idPolicy).performClick();
        FaqActivity faq = (FaqActivity) launcher.follow();
        faq.findViewById(R.id.idFirstButton).performClick();
        WebViewPolicyActivity policy = (WebViewPolicyActivity) launcher.follow();
        WebView web = policy.findViewById(R.id.idWebView);
        // The policy page must load exactly this help URL, query string included.
        assertEquals("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cdrFilesOpenOnlyAfterTheTermsAreAccepted() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        SupportedFilesGridRecycler grid = Screens.formatGrid(main);
        Prefs prefs = new Prefs(app);

        // With the terms not yet accepted, the first tap opens the terms screen instead of the
        // file list.
        Screens.tapTile(grid, "cdr");
        PolicyActivity terms = (PolicyActivity) launcher.follow();
        List<String> texts = Launcher.visibleTexts(terms.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains(app.getString(R.string.cdrTermsTitle)));
        assertTrue(texts.contains(app.getString(R.string.cdrTermsDetails)));
        // btnSecond declines, so the screen finishes, nothing else starts and the accepted flag
        // stays false.
        terms.findViewById(R.id.btnSecond).performClick();
        assertTrue(terms.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(prefs.getBooleanLogged("isCdrTermAccepted", false));

        Screens.tapTile(grid, "cdr");
        terms = (PolicyActivity) launcher.follow();
        // The label confirms that btnFirst is the accept button before it is pressed.
        assertEquals(app.getString(R.string.accept), ((android.widget.Button) terms.findViewById(R.id.btnFirst)).getText().toString());
        terms.findViewById(R.id.btnFirst).performClick();
        assertTrue(prefs.getBooleanLogged("isCdrTermAccepted", false));
        assertTrue(terms.isFinishing());
        // Accepting both stores the flag and opens the CDR file list.
        assertCdrFiles(shadowOf(app).getNextStartedActivity());

        // once accepted, the tile goes straight to the CDR files
        Screens.tapTile(grid, "cdr");
        assertCdrFiles(shadowOf(app).getNextStartedActivity());
    }

    private static void assertCdrFiles(Intent intent) {
        assertEquals(MatchingFilesActivity.class.getName(), intent.getComponent().getClassName());
        // The format arrives as a SupportedFilesModel extra, and only its extension name is
        // compared.
        assertEquals("cdr", ((SupportedFilesModel) intent.getSerializableExtra("extraSupFilesModel")).getExtensionName());
    }
}
