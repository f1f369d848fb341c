/*
 * Converts a PDF passed in the fragment arguments into images of a requested extension, showing
 * per-page progress and then a success or failure state. initViews injects dependencies, binds the
 * views, reads the file and target extension, opens the PDF through PdfToImageUtil and branches on
 * the returned page count: an error dialog that closes the activity, or an optional
 * medium-rectangle ad followed by the conversion. The conversion is a Completable subscribed on
 * the IO scheduler and observed on the main thread, while page progress arrives through a
 * ProgressList callback that posts to the UI thread. Afterwards the single button either opens the
 * converted-files screen or composes a contact email, depending on its label. onDestroy releases
 * the stored subscription, the ad and the PDF helper.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedFilesActivity;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.myListener.ProgressList;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.PdfToImageUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

public class PdfToImageFragment extends BaseFragment {

    public static final String TAG = "PdfToImageFragment";

    /**
     * These injected fields are filled by injectPdfToImageFragment in initViews, and
     * PdfToImageFragment_MembersInjector assigns them directly, so they cannot be made private.
     */
    @Inject
    DialogUtils dialogUtils;
    @Inject
    NavigationActionUtils navigationUtils;
    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    BannerBottomAdmobAdsUtil bannerAdsUtil;
    public TextView statusText;
    public LinearLayout statusLayout;
    public Button locateButton;
    public ImageView thumbImage;

    /**
     * Read from the "extToConvertIn" argument; passed to convertToImages and appended to the
     * analytics event names and to the failure message.
     */
    public String targetExtension;
    public File fileToConvert;
    /**
     * Set true in onSubscribe and back to false in onComplete or onError.
     */
    public boolean isConverting = false;
    /**
     * Output directory taken from PdfToImageUtil after success; sent as the "file" extra when the
     * locate button opens ConvertedFilesActivity.
     */
    public File outputFile;
    public Disposable conversionDisposable;

    public File pdfFile;
    public PdfToImageUtil pdfToImageUtil;
    /**
     * Result of openPdf: 0 and -2 select the error dialogs, and any other value is used as the
     * page total in the progress text.
     */
    public int pageCount = 0;

    public LinearLayout adLayout;
    /**
     * Only created when the PDF opened and medium rectangle ads are enabled, so every lifecycle
     * method checks it for null first.
     */
    public AdView adView;

    // Releases the banner ad, the running conversion and the PDF resources.
    @Override
    public void onDestroy() {
        if (adView != null) {
            bannerAdsUtil.removeFromParent(adView);
        }
        if (conversionDisposable != null && !conversionDisposable.isDisposed()) {
            conversionDisposable.dispose();
        }
        if (pdfToImageUtil != null) {
            pdfToImageUtil.closeResources();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ad only while its container is visible, so no ad is resumed in a hidden
        // layout.
        if (adView != null && adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
            adView.resume();
        }
    }

    @Override
    public void initViews(final View view) {
        // Injection has to come first, because dialogUtils and bannerAdsUtil are used further down
        // in this method.
        ConverterApplication.getAppComponent().injectPdfToImageFragment(this);
        statusText = (TextView) view.findViewById(R.id.idTxtStatus);
        statusLayout = (LinearLayout) view.findViewById(R.id.linStatus);

        locateButton = (Button) view.findViewById(R.id.idBtnLocate);
        locateButton.setOnClickListener(view1 -> onLocateClick(view1));

        thumbImage = (ImageView) view.findViewById(R.id.idImgThumbUp);
        adLayout = (LinearLayout) view.findViewById(R.id.linAdBottom);

        // pdfFile and fileToConvert both come from the same "file" argument; without arguments
        // both stay null and that null is handed to openPdf.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pdfFile = (File) bundle.getSerializable("file");
            targetExtension = bundle.getString("extToConvertIn");
            fileToConvert = (File) bundle.getSerializable("file");
        }

        // The helper is opened before the branch below; its resources are closed in onComplete,
        // onError or onDestroy, whichever comes first.
        pdfToImageUtil = new PdfToImageUtil(PdfToImageFragment.this);
        pageCount = pdfToImageUtil.openPdf(pdfFile);

        // 0: file not supported, -2: password protected
        if (pageCount == 0) {
            LogAnalyticsEvents.logPdfToImgCon("FileNotSup");
            dialogUtils.showMessageDialog(activity,
                    R.string.unSupFile,
                    R.string.unSupFileMsg,
                    () -> finishForUnsupportedFile());

        } else if (pageCount == -2) {
            LogAnalyticsEvents.logPdfToImgCon("SecurityException");
            dialogUtils.showMessageDialog(activity,
                    R.string.passProTitle,
                    R.string.passProMsg,
                    () -> finishForPasswordProtected());

        } else {
            // The ad is set up only on the path where the PDF opened, so the two error dialogs
            // never create one.
            if (bannerAdsUtil.isMediumRectEnabled()) {
                adView = bannerAdsUtil.getMediumRectAd();
                bannerAdsUtil.showAdInLayout(adLayout, adView);
            }

            convertFile2();
        }

    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pdf_to_image;
    }


    /**
     * Starts the conversion: work subscribed on the IO scheduler and observed on the main thread,
     * so onComplete and onError can change views directly while onProgress must post its own UI
     * work.
     */
    private void convertFile2() {
        LogUtil.info(TAG, "convertFile() start");

        pdfToImageUtil.convertToImages(targetExtension, new ProgressList() {
            @Override
            public void onProgress(String pageNumberString) {
                // Progress updates are dropped once isReady is false. For page "3" of a 12-page
                // PDF, the text is R.string.convertingPage formatted with "3" and 12.
                if (!isReady()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    statusText.setText(String.format(getString(R.string.convertingPage), pageNumberString, pageCount));
                });
            }

        }, fileToConvert)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose of a conversion still running when the
                        // fragment is torn down.
                        conversionDisposable = d;
                        LogAnalyticsEvents.logPdfToImgCon("Started");
                        isConverting = true;
                    }

                    @Override
                    public void onComplete() {
                        LogAnalyticsEvents.logPdfToImage("ConSuc" + targetExtension);
                        isConverting = false;
                        // This directory becomes the target that onLocateClick passes to
                        // ConvertedFilesActivity.
                        outputFile = pdfToImageUtil.getOutputDir();
                        onConversionSuccess();
                        locateButton.setVisibility(View.VISIBLE);
                        pdfToImageUtil.closeResources();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogAnalyticsEvents.logPdfToImage("ConError" + targetExtension);
                        isConverting = false;
                        FabricUtil.recordThrowable(e);
                        // Changing the label also changes what the button does, since
                        // onLocateClick compares its text with R.string.locate.
                        locateButton.setText(R.string.contact_us);
                        locateButton.setVisibility(View.VISIBLE);
                        thumbImage.setImageResource(R.drawable.emoji_sad);
                        statusText.setText(String.format(activity.getString(R.string.failedToSaveFileAsExt), targetExtension));
                        pdfToImageUtil.closeResources();
                    }
                });
        // Logged as soon as the subscription is set up; the conversion itself is still running
        // asynchronously at this point.
        LogUtil.info(TAG, "convertFile() end");
    }

    private void onLocateClick(View view) {
        // The label decides the action, compared without regard to case: the "locate" text opens
        // the converted files, and any other text, such as contact_us after an error, composes an
        // email.
        if (locateButton.getText().toString().equalsIgnoreCase(getString(R.string.locate))) {
            LogAnalyticsEvents.logPdfToImage("LocateBtn" + targetExtension);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLocate", true);
            bundle.putSerializable("file", outputFile);
            openActivityUtil.openActivity(activity, ConvertedFilesActivity.class, bundle);
            // Finishes this activity after starting ConvertedFilesActivity, so the conversion
            // screen is not left behind it.
            activity.finish();

        } else {
            navigationUtils.composeEmail(getString(R.string.contact_email_header), activity);
        }
    }

    private void finishForUnsupportedFile() {
        activity.finish();
    }

    public final void finishForPasswordProtected() {
        activity.finish();
    }

    /**
     * Shows the success message in the status layout, doing nothing when isReady is false.
     */
    public final void onConversionSuccess() {
        if (!isReady()) {
            return;
        }
        updateContentState(-1);
        updateContentState(-1);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(R.string.fileSuccessfullyConverted);
    }



}
