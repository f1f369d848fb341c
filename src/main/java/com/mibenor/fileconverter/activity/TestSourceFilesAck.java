/*
 * Converts a file passed in the intent through WebviewToPdf, rendering it in the layout's WebView.
 * initViews reads the serializable extra and keeps it only when it is a File. It then wires a
 * listener whose success and error callbacks just write log lines, attaches the WebView and starts
 * the conversion.
 */
package com.mibenor.fileconverter.activity;

import android.view.View;
import android.webkit.WebView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.interfaces.IFileConvertCompleteListener;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.WebviewToPdf;

import java.io.File;
import java.io.Serializable;

public class TestSourceFilesAck extends BaseActivity {

    public static final String TAG = TestSourceFilesAck.class.getSimpleName();

    public Serializable fileObject;
    public File file;
    public WebView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_source_files;
    }

    @Override
    public void initViews(View root) {

        webView = findViewById(R.id.web_view);
        fileObject = getIntent().getExtras().getSerializable("extraFileObject");

        // Any other type, or a missing extra, leaves file null, and the converter is still built
        // with that null file.
        if(fileObject != null && fileObject instanceof File) {
            file = (File) fileObject;
        }

        final WebviewToPdf wv2pdf = new WebviewToPdf(null, file,
                new IFileConvertCompleteListener() {
                    @Override
                    public void onFileConverted(File fileObject) {

                        LogUtil.info(TAG, "onComplete start");
                        LogUtil.info(TAG, "onComplete end");
                    }

                    @Override
                    public void onError(Throwable th) {

                        LogUtil.info(TAG, "error start");
                        LogUtil.info(TAG, "error end");
                    }
                });
        wv2pdf.attachWebView(webView);
        wv2pdf.startConversion(false);
    }
}
