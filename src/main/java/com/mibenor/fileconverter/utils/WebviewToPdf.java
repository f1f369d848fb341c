package com.mibenor.fileconverter.utils;

import android.annotation.SuppressLint;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.errors.FileAlreadyExistsException;
import com.mibenor.fileconverter.common.errors.FileNotAvailableException;
import com.mibenor.fileconverter.common.interfaces.IFileConvertCompleteListener;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.sourcecode.LoadHtmlTextData;
import com.mibenor.fileconverter.sourcecode.LoadTextTaskNew;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsHelper;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsType;

import java.io.File;

import javax.inject.Inject;

/**
 * Converts a source code, text or XML file to PDF: the file is rendered in a WebView as the
 * Prism-highlighted page LoadTextTaskNew builds (settings from SettingsHelper), and the page is
 * printed through PdfPrint to ROOT_PDF_FOLDER_INTERNAL_STORAGE_SOURCE_CODE/<ext>/<name>.pdf.
 */
public class WebviewToPdf {
    public static final String TAG = WebviewToPdf.class.getSimpleName();

    @Inject
    FileUtils fileUtils;
    @Inject
    Prefs prefs;

    public final String extension;
    public final File file;
    public final IFileConvertCompleteListener listener;
    public WebView webView;
    public boolean printStarted;

    /**
     * A null extension is taken from the file name.
     */
    public WebviewToPdf(String extension, File file, IFileConvertCompleteListener listener) {
        ConverterApplication.getAppComponent().injectWebviewToPdf(this);
        this.extension = extension;
        this.file = file;
        this.listener = listener;
    }

    /**
     * Renders in the given (e.g. visible) WebView instead of an off-screen one.
     */
    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Converts in an off-screen WebView unless one was attached. Must run on the main thread.
     */
    public void start(boolean replaceExisting) {
        if (webView == null) {
            webView = new WebView(ConverterApplication.getInstance());
        }
        startConversion(replaceExisting);
    }

    /**
     * An existing PDF is reported as FileAlreadyExistsException carrying its path unless
     * replaceExisting is set. Must run on the main thread with a WebView attached.
     */
    public void startConversion(final boolean replaceExisting) {
        if (file == null || !file.exists()) {
            listener.onError(new FileNotAvailableException());
            return;
        }
        final String ext = (extension != null ? extension : fileUtils.getFileExtension(file)).toLowerCase();
        final File outputFolder = new File(FileUtils.ROOT_PDF_FOLDER_INTERNAL_STORAGE_SOURCE_CODE, ext);
        final String pdfName = fileUtils.getFileNameWithoutExtension(file) + ".pdf";
        File pdfFile = new File(outputFolder, pdfName);
        if (pdfFile.exists() && !replaceExisting) {
            listener.onError(new FileAlreadyExistsException(pdfFile.getAbsolutePath()));
            return;
        }

        SettingsHelper settingsHelper = SettingsHelper.getInstance(webView.getContext());
        LoadHtmlTextData htmlData = new LoadHtmlTextData();
        htmlData.language = "language-" + getPrismLanguage(ext);
        htmlData.lineNumbers = settingsHelper.isLineNumbersEnabled();
        htmlData.lineWrap = settingsHelper.getBoolean(SettingsType.SOURCE_CODE_LINE_WRAP);
        htmlData.theme = settingsHelper.getInt(SettingsType.SOURCE_CODE_THEME);

        // the whole file is read as one chunk
        int size = (int) Math.min(file.length(), Integer.MAX_VALUE);
        new LoadTextTaskNew(file, new LoadTextTaskNew.LoadTextTaskCallbacks() {
            @Override
            public void onTextLoaded(String resultString, int resultCode, String htmlString) {
                if (resultCode < 0) {
                    listener.onError(new FileNotAvailableException(String.valueOf(resultString)));
                } else {
                    loadPage(resultString, outputFolder, pdfName);
                }
            }
        }, htmlData).execute(0, size);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPage(String html, final File outputFolder, final String pdfName) {
        printStarted = false;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // the page can report finished more than once; it is printed once
                if (printStarted)
                    return;
                printStarted = true;
                print(view, outputFolder, pdfName);
            }
        });
        // prism.js and the themes are referenced relative to the assets folder
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public final void print(WebView view, File outputFolder, String pdfName) {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter(pdfName);
        if (printAdapter == null) {
            listener.onError(new Exception("No print adapter"));
            return;
        }
        new PdfPrint(attributes).print(printAdapter, outputFolder, pdfName, new PdfPrint.CallbackPrint() {
            @Override
            public void success(File pdfFile) {
                LogUtil.info(TAG, "pdf written: " + pdfFile.getAbsolutePath());
                listener.onFileConverted(pdfFile);
            }

            @Override
            public void onFailure(Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Prism class names for the extensions whose name differs from a Prism language or alias;
     * other extensions are used as they are (Prism leaves unknown languages unhighlighted).
     */
    public static String getPrismLanguage(String ext) {
        switch (ext) {
            case "h":
                return "c";
            case "hpp":
            case "cc":
            case "cxx":
                return "cpp";
            case "htm":
                return "html";
            case "txt":
                return "none";
            default:
                return ext;
        }
    }
}
