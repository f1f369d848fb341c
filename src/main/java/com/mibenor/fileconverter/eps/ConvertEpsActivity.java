/*
 * Takes an EPS file passed as intent data and brings it to the converter screen, reusing a locally
 * cached rendering when epsUtils has one. Otherwise epsUtils checks whether the file already
 * exists in Firebase Storage. A found URI, or the download URL of a finished upload, becomes a
 * proxy URL whose JSON is fetched through a Volley queue with retries. The parsed parameters drive
 * epsUtils.loadEpsImage. Success opens FileConverterActivity with the cached file, while most
 * failures show a toast and finish. The fields file, fileUrl, retryCount and uploadTask carry
 * state between these asynchronous callbacks.
 */
package com.mibenor.fileconverter.eps;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.NetworkUtil;
import com.mibenor.fileconverter.common.utils.Utility;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

public class ConvertEpsActivity extends BaseActivity implements FirebaseFileCheckListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public static final String TAG = ConvertEpsActivity.class.getSimpleName();
    public File file = null;
    public String fileUrl;
    /**
     * Counts consecutive failed JSON requests; any response resets it to zero, so the limit
     * applies to one run of failures.
     */
    public int retryCount = 0;
    public LinearLayout loadingLayout;
    public TextView percentageText;
    public ProgressBar progressBar;
    public TextView timeRemainingText;
    /**
     * Assigned from the return value of uploadFileToCloud, so it is null if the upload never
     * started or threw during setup; the cancel button does nothing while it is null.
     */
    public UploadTask uploadTask;
    public LinearLayout waitLayout,adContainer2;
    /**
     * skipAds turns off every ad placement on this screen; adsEnabled and nativeAdLoaded are
     * captured once in initViews and reused in showUploadingUi.
     */
    public boolean skipAds,adsEnabled,nativeAdLoaded;
    @Inject
    EpsUtils epsUtils;
    @Inject
    FunctionUtils functionUtils5;
    @Inject
    NativeAdsUtil nativeAdsUtil;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_convert_eps;
    }

    @Override
    public void initViews(View view) {
        // Injection must come first: epsUtils, functionUtils5 and nativeAdsUtil are used a few
        // lines below and are null until this call.
        ConverterApplication.getAppComponent().injectConvertEpsActivity(this);
        loadingLayout = findViewById(R.id.lin_loading_eps);
        waitLayout = findViewById(R.id.linPlsWait);
        adContainer2 = waitLayout.findViewById(R.id.linPlsWaitAD);
        skipAds = functionUtils5.isExtensionSupported("eps");
        // A ready native ad takes precedence; the banner is added only when the remote flag for
        // the wait screen allows it.
        if(!skipAds){
            final boolean showBannerAds = remoteConfig.isShowAdPlsWaitEpsFile();
            adsEnabled = remoteConfig.isNativeAdvAdsEConvertEps();
            nativeAdLoaded = nativeAdsUtil.isAdReady();
            if(adsEnabled && nativeAdLoaded){
                nativeAdsUtil.showAd(adContainer2);
            }else if(showBannerAds){
                adContainer2.addView(bannerAdmobAdsUtil.getAdView());
            }
        }
        checkFileExtModulePurchased("eps");
        Intent intent = getIntent();
        if (intent != null) {
            // Only the URI path is kept, so file stays null when the intent has no data;
            // checkLocalStorageOrUpload then logs and returns without closing the screen.
            Uri fileUri = intent.getData();
            if (fileUri != null)
                file = new File(fileUri.getPath());
        }

        showInterstitialAd = isShowAdsUtil.shouldShowAd(activityName);
        checkLocalStorageOrUpload();
    }

    public final void checkLocalStorageOrUpload() {
        if (file == null) {
            LogUtil.info(TAG, "file is null");
            FabricUtil.recordException(new Exception("ConvertEpsAct : checkLocalStorageOrUpload : file obj is null"));
            return;
        }
        String filePath = file.getAbsolutePath();
        // A cached rendering for this absolute path skips all network work and opens the converter
        // at once.
        if (epsUtils.isPathCached(filePath)) {
            openConverter("eps", epsUtils.getCachedFile(this.file), this);
        } else {
            LogUtil.error(TAG, "Bitmap file doesn't exists, uploading file.");
            // Without a network only a dialog is shown, and the activity stays open with nothing
            // pending.
            if (NetworkUtil.isNetworkAvailable(ConverterApplication.getInstance())) {
                startUpload(true);
            } else {
                functionUtils5.showAlertDialog(this, getString(R.string.information),
                        String.format(getString(R.string.workingIntConReq), "eps".toUpperCase()),
                        getString(R.string.ok), null, null, null, null, null);
            }
        }
    }

    public final void startUpload(boolean isFileInDatabase) {
        // true asks epsUtils to look the file up in Firebase, with onFileFound or onError
        // reporting back; false uploads directly and keeps the task for cancellation.
        if (isFileInDatabase) {
            epsUtils.checkFileInFirebase(file, this);
        } else uploadTask = uploadFileToCloud();
    }

    public final void requestJson(String pFileUrl) {
        // This activity is both the success and the error listener, so the reply arrives in
        // onResponse or onErrorResponse.
        JsonRequest jsonRequest = new JsonRequest(pFileUrl, this, this);
        epsUtils.addToQueue(jsonRequest, "getJson");
    }

    @Override
    public void onCheckStarted() {

    }

    @Override
    public void onFileFound(Uri uri) {
        // A null URI leaves the flow idle: no request is made and nothing is shown.
        if (uri != null) {
            fileUrl = epsUtils.buildProxyUrl(uri);
            LogUtil.debug(TAG, "Url received from cloud : " + fileUrl);

            requestJson(fileUrl);
        }
    }

    @Override
    public void onError(Exception e) {
        // Any failure of the Firebase lookup falls back to a direct upload, so a lookup error
        // alone never ends the screen.
        startUpload(false);
    }

    public final void conversionFailed() {
        setWaitLayoutVisible(false);
        Toast.makeText(this, R.string.failedToConvertFile, Toast.LENGTH_SHORT).show();
        finish();
    }

    public final void hideLoadingView2() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);

    }

    public void openConverter(String ext, File file, AppCompatActivity activity) {
        Intent intent = new Intent(activity, FileConverterActivity.class);
        intent.putExtra("FileExtension", ext);
        // The File travels as a Serializable extra; the finish below closes this activity,
        // whichever activity is passed in.
        intent.putExtra("extraFileObject", file);
        activity.startActivity(intent);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Retries only while a URL is known. For example, with a remote limit of 3, the first
        // three failures re-send the same request, and the fourth shows the network toast and
        // finishes.
        if (retryCount < remoteConfig.getRetryCountForGettingJSONResponse() && !TextUtils.isEmpty(fileUrl)) {
            retryCount++;
            LogUtil.warning(TAG, "Failed, Retrying..." + retryCount);
            FabricUtil.recordException(new Exception("onErrorResponse (): volley : retry count :" + retryCount));
            requestJson(fileUrl);
            if(error != null) {
                FabricUtil.recordException(error);
                error.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.network_error_couldnt_open_file, Toast.LENGTH_SHORT).show();
            if(error != null) {
                FabricUtil.recordException(error);
                error.printStackTrace();
            }
            finish();
            LogUtil.info("tag","err");
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // Process the JSON
        retryCount = 0;

        // retryCount is cleared before this null check, so even an empty reply restores the full
        // retry budget for a later request.
        if (response == null) {
            conversionFailed();
            return;
        }
        LogUtil.info("tag",response.toString());
        FileParamJSONObject fileParamJSONObject = epsUtils.parseFileParams(response);
        if (fileParamJSONObject != null && !TextUtils.isEmpty(fileParamJSONObject.getUrl())) {
            // The parsed parameters are passed with index 0; on success the rendering is read back
            // through getCachedFile, the same lookup checkLocalStorageOrUpload uses.
            epsUtils.loadEpsImage(0, file, fileParamJSONObject, new IBitmapStatusListener() {
                @Override
                public void onSuccess() {
                    File cachedFile = epsUtils.getCachedFile(file);
                    setWaitLayoutVisible(false);
                    openConverter("eps", cachedFile, ConvertEpsActivity.this);
                    finish();
                }

                @Override
                public void onError(VolleyError error) {
                    conversionFailed();
                }
            });
        } else {
            conversionFailed();
        }
    }

    public final void updateProgress(int progress, String timeRemaining) {
        // The bar and percentage update only while the loading layout is visible; the time text is
        // set regardless.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                if (percentageText != null) {
                    percentageText.setText(progress + "%");
                }
            }
        }

        timeRemainingText.setText(timeRemaining);
    }
    public void setWaitLayoutVisible(boolean visible) {
        if (this.waitLayout != null)
            if (visible)
                this.waitLayout.setVisibility(View.VISIBLE);
            else {
                this.waitLayout.setVisibility(View.GONE);
            }
    }

    public final void showUploadingUi(String fileType, String fileSize) {

        // The views are looked up here rather than in initViews, so progressBar and percentageText
        // stay null, and updateProgress skips them, until the upload UI is first shown.
        if (loadingLayout == null) {
            LogUtil.info(TAG, "return");
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);

        percentageText = loadingLayout.findViewById(R.id.txt_upload_percentage);
        progressBar = loadingLayout.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        timeRemainingText = loadingLayout.findViewById(R.id.txt_time_remaining);

        Button btnCancel = loadingLayout.findViewById(R.id.btn_cancel);
        // uploadTask is read at click time, after uploadFileToCloud has returned and stored it; if
        // cancel() returns false because the task already ended, the screen stays open.
        btnCancel.setOnClickListener(v -> {
            if (uploadTask != null && uploadTask.cancel()) {
                Toast.makeText(ConvertEpsActivity.this, R.string.processing_cancelled, Toast.LENGTH_LONG).show();
                finish();
            }
        });

        TextView fileSizeTxt = loadingLayout.findViewById(R.id.txt_file_size);
        fileSizeTxt.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.fileSize), fileSize));

        LinearLayout l = loadingLayout.findViewById(R.id.linAD);
        LinearLayout l2 = loadingLayout.findViewById(R.id.lin_ad_more);
        // Upload-screen ads follow the same native-first order as the wait screen, except that the
        // banner is used whenever no native ad is ready.
        if (skipAds || !remoteConfig.isShowAdWhileUploadingEpsFile()) {

        } else {
            if(adsEnabled && nativeAdLoaded){
                nativeAdsUtil.showAd(l);
            }else{
                l.addView(bannerAdmobAdsUtil.getAdView());
            }


        }

        loadingLayout.setVisibility(View.VISIBLE);
    }

    public final UploadTask uploadFileToCloud() {
        final long currentTimeMillis;

        // The wait layout stays hidden during the upload and is shown again only after success,
        // while the download URL is fetched.
        setWaitLayoutVisible(false);
        if (file == null) {
            LogUtil.info(TAG, "file is null");
            FabricUtil.recordException(new Exception("ConvertEpsAct : uploadFileOnCloud : file obj is null"));
            conversionFailed();
            return null;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        final StorageReference fileRef;
        UploadTask task;
        Uri mFprintFileUri = Uri.fromFile(file);
        String fileName = mFprintFileUri.getLastPathSegment();

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();

        // The storage path is the remote-config parent folder, then EpsUtils.releaseFolder, then
        // the last path segment of the local file.
        if (Utility.getFileExtension(file.getName()) != null) {
            fileRef = storageRef.child(remoteConfig.getFirebaseEpsFileUploadParentFolderName())
                    .child(EpsUtils.releaseFolder)
                    .child(fileName);

        } else {
            fileRef = null;
        }

        try {
            final StorageReference finalFileRef = fileRef;

            String fileSize = Utility.formatFileSize(file.length());
            currentTimeMillis = System.currentTimeMillis();
            showUploadingUi(getString(R.string.parsing_content_file), fileSize);

            // On failure the listeners hide the progress view and end the screen; on success they
            // fetch a download URL and continue with requestJson.
            task = finalFileRef.putFile(mFprintFileUri);
            StorageReference finalFileRef2 = fileRef;
            task.addOnFailureListener(new OnFailureListener() {
                public void onFailure(@NonNull Exception exception) {
                    hideLoadingView2();
                    FabricUtil.recordException(exception);
                    conversionFailed();
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    hideLoadingView2();
                    setWaitLayoutVisible(true);

                    finalFileRef2.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        public void onSuccess(Uri uri) {
                            LogUtil.info(TAG, "uri");
                            if (uri != null) {
                                fileUrl = epsUtils.buildProxyUrl(uri);
                                LogUtil.debug(TAG, "Url received from cloud : " + fileUrl);

                                requestJson(fileUrl);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        public void onFailure(@NonNull Exception exception) {
                            FabricUtil.recordException(exception);
                            conversionFailed();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    String timeRemaining = getString(R.string.calculating_eta);

                    // The ETA scales elapsed time per transferred byte by the bytes left: after
                    // 2000 ms with 500 of 2000 bytes sent, timeLeft is 2000 / 500 × 1500 = 6000
                    // ms, and progress is 25.
                    double elapsedTime = System.currentTimeMillis() - currentTimeMillis;

                    // Before the first byte the rate is unknown, so the calculating-ETA text is
                    // shown instead of dividing by zero.
                    if (taskSnapshot.getBytesTransferred() != 0) {
                        double timeLeft = (elapsedTime / taskSnapshot.getBytesTransferred()) * (taskSnapshot.getTotalByteCount() - taskSnapshot.getBytesTransferred());
                        timeRemaining = Utility.formatRemainingTime(ConverterApplication.getInstance(), (long) timeLeft);
                        LogUtil.warning(TAG, "Time left : " + timeLeft);
                        LogUtil.warning(TAG, "Time remaining : " + timeRemaining);
                    }

                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();


                    LogUtil.warning(TAG, "Progress : " + progress);

                    // Flooring keeps the bar below 100 until every byte is sent; for example, 99.7
                    // becomes 99.
                    int rounded = (int) Math.floor(progress);

                    updateProgress(rounded, timeRemaining);
                }
            }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                public void onPaused(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    hideLoadingView2();
                }
            }).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                // Runs on success, failure and cancellation alike, so the loading view is hidden
                // whatever the outcome.
                public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                    hideLoadingView2();
                }
            });

            return task;
        } catch (Exception e) {
            hideLoadingView2();
            FabricUtil.recordException(e);
            e.printStackTrace();
            return null;
        }
    }
}
