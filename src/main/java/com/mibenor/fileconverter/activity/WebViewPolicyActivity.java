/*
 * Loads a page whose address arrives in the "webviewUrl" extra into a WebView when the network is
 * up; otherwise it shows an alert whose OK button finishes the activity. A WebViewClient shows a
 * progress dialog when a page starts loading, dismisses it when the page finishes, and turns load
 * errors into a toast.
 */
package com.mibenor.fileconverter.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.NetworkUtil;

import javax.inject.Inject;

public class WebViewPolicyActivity extends BaseActivity {

    @Inject
    DialogUtils dialogUtils3;

    public WebView webView;
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews(View root) {
        setupToolbar(getString(R.string.policy));

        // Injection sets dialogUtils3, which the offline branch below needs.
        ConverterApplication.getAppComponent().injectWebViewPolicyActivity(this);

        webView = findViewById(R.id.idWebView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.plsWait));
        // Cancelable, so the back key can dismiss the dialog even if a page never finishes.
        progressDialog.setCancelable(true);

        webView.setWebViewClient(new WebViewClient() {


            // These callbacks have no @Override annotation but match WebViewClient's signatures,
            // so the WebView still calls them.
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                dismissProgressDialog();
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                getProgressDialog().show();
            }

            public void onReceivedError(WebView webView, int i, String str, String str2) {
                Toast.makeText(WebViewPolicyActivity.this, str, Toast.LENGTH_SHORT).show();
            }

            // The request-based error callback forwards to the older one, so both report errors
            // the same way: the toast shows the error description, while the code and URL are
            // passed but not displayed.
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
            }
        });

        if (NetworkUtil.isNetworkAvailable(ConverterApplication.getInstance())) {

            BaseBundle extras = getIntent().getExtras();
            // Without extras nothing is loaded.
            if (extras != null) {
                String webviewUrl = extras.getString("webviewUrl");
                webView.loadUrl(webviewUrl);
            }

        } else {
            dialogUtils3.showAlertDialog(WebViewPolicyActivity.this, R.string.intConError,
                    R.string.noIntMessage, R.string.ok, this::finishActivity);
        }
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Guarded so that calling it before the dialog exists, or while it is not showing, does
     * nothing.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void finishActivity() {
        finish();
    }
}
