/*
 * Drives the online conversion screen for one file. checkFileStatus looks up the stored record. A
 * still-valid converted file gets a timed, simulated progress run; otherwise the file is uploaded
 * through CallApi. CallApi status strings go to updateStatus, which sets fixed step numbers and
 * percentages, while a repeating handler runnable nudges percentCompleted between those
 * milestones. Every progress path writes the shared percentCompleted and step fields and draws
 * through refreshProgress. isActive gates progress and status updates, and stopTasks clears
 * pending handler work.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.interfaces.IApiStatusListener;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.dbroom.FileDetailModel;
import com.mibenor.fileconverter.dbroom.IDbOperationListener;
import com.mibenor.fileconverter.fragments.FileConverterFragment;
import com.mibenor.fileconverter.utils.CallApi;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class OnlineFileConvertUtils {

    public static final String TAG = "OnlineFileConvertUtils";

    /**
     * Percentage shown in the progress bar and label. updateStatus, both runnables and the CallApi
     * status code all write it, and refreshProgress caps it at 100.
     */
    public int percentCompleted = 0;
    public FileConverterFragment fragment;

    /**
     * file is the source to convert. convertedFile is assigned only when a stored conversion is
     * reused; the simulated runnable hands it to the fragment at 100%.
     */
    public File file, convertedFile;
    /**
     * Holds the fileName argument of checkFileStatus. startConversion compares it whole against
     * doc, docx, xls and xlsx, so it must be a bare, non-null extension before a conversion
     * starts.
     */
    public String ext;

    public CallApi callApi;
    public TextView appTakesTimeView, percentageView, statusView;
    public ProgressBar progressBar;
    public LinearLayout waitLayout;

    /**
     * Starts from fragment.isReady() and changes only through setActive. When it is false, updates
     * are skipped and the running runnables call stopTasks instead of reposting.
     */
    public boolean isActive;
    public Handler handler;

    /**
     * step is the current phase: 1 checking, 2 uploading, 3 downloading. updateInterval is the
     * step runnable's repost delay in ms; it becomes 6500 for good once a download tick runs below
     * 97.
     */
    public int step = 1, updateInterval = 3500;
    /**
     * Percent added per step-runnable tick, read from remote config. It is forced to 1 once
     * download progress passes 70, and it stays 1 afterwards.
     */
    public long increment = 1;

    @Inject
    Resources resources;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    DbOperations dbOperations;

    public OnlineFileConvertUtils(View v, File conFile, FileConverterFragment fragment) {
        // Injection has to run first because remoteConfig is read below. The no-argument Handler
        // binds to the calling thread's Looper, so construction needs a thread that has one, such
        // as the main thread.
        ConverterApplication.getAppComponent().injectOnlineFileConvertUtils(this);
        this.handler = new Handler();

        this.fragment = fragment;
        this.file = conFile;

        this.isActive = fragment.isReady();
        this.appTakesTimeView = v.findViewById(R.id.txtAppTakesTime);
        this.waitLayout = v.findViewById(R.id.idOnlinePlsWait);
        this.percentageView = v.findViewById(R.id.txtPercentageCompleted);
        this.statusView = v.findViewById(R.id.txtOnlineFileStatus);
        this.progressBar = v.findViewById(R.id.idProgress);

        this.increment = remoteConfig.getOnlineFileRunPerInc();
        if (this.increment == 0) {
            this.increment = 1; //to avoid dead loops
        }
    }

    /**
     * A stored conversion is valid only when the source's lastModified equals the recorded one,
     * the recorded converted path is non-empty and that file exists. For example, a source edited
     * after conversion fails the first test and its stale output is deleted. A null record or null
     * source file yields false.
     */
    public final boolean checkFileValidity(FileDetailModel fileDetail) {
        if (fileDetail == null || file == null)
            return false;

        boolean isValid = false;
        long dbModifiedDate = fileDetail.getLastModified();
        String convFilePath = fileDetail.getConFilePath();
        long modifiedDate = file.lastModified();
        File convFile = null;

        if (!TextUtils.isEmpty(convFilePath)) {
            convFile = new File(convFilePath);
        }

        if (modifiedDate != dbModifiedDate) {
            LogAnalyticsEvents.logAConCondCheck("ModDateDiff");
            if (!TextUtils.isEmpty(convFilePath)) {
                File file = new File(convFilePath);
                if (file.exists()) {
                    file.delete(); // delete older file if present
                    // and start file conversion again
                }
            }
        } else if (convFile != null && !convFile.exists()) { // if file is not in path
            LogAnalyticsEvents.logAConCondCheck("ConvFileObjNotExist");
            // start file conversion again
        } else if (TextUtils.isEmpty(convFilePath)) {
            LogAnalyticsEvents.logAConCondCheck("ConvFilePathEmpty");
            // start file conversion again
        } else {
            // else conditions satisfied so file is valid
            isValid = true;
        }
        return isValid;
    }


    // Looks up the stored conversion of the file; an already converted file is reused
    // while it is still valid, otherwise a new conversion is started.
    public void checkFileStatus(String filePath, String fileName) {
        this.ext = fileName;
        updateStatus("checkingFileStatus");

        // The lookup answers through a callback. Only the first result is used, so a null or empty
        // list is treated like a missing record and starts a fresh conversion.
        dbOperations.fetchFileDetail(filePath, new IDbOperationListener() {
            @Override
            public void onResult(List results) {
                // Marks step 1 done at 10%. The simulated runnable adds 10 from here, so a reused
                // file shows 20, 30, … 100 over nine ticks of 2 s, about 18 s.
                percentCompleted = 10;
                refreshProgress();
                FileDetailModel fileDetailModel = null;
                if (results != null && results.size() > 0) {
                    fileDetailModel = (FileDetailModel) results.get(0);
                }

                if (fileDetailModel != null) {
                    if (checkFileValidity(fileDetailModel)) {
                        LogAnalyticsEvents.logAConCondCheck("ConSatisfied");
                        String convFilePath = fileDetailModel.getConFilePath();
                        convertedFile = new File(convFilePath);
                        handler.postDelayed(getSimulatedProgressRunnable(), SIMULATED_DELAY_MS);
                    } else {
                        startConversion();
                    }
                } else {
                    startConversion();
                }
            }
        });
    }

    public final void startConversion() {
        // When inactive, no CallApi is created and callApi may stay null; stopTasks and cancel
        // both allow for that.
        if (!isActive) {
            return;
        }
        callApi = new CallApi(new IApiStatusListener() {
            @Override
            public void onStatusCode(int statusCode) {
                // The reported code is used directly as the percentage; refreshProgress clamps
                // anything above 100.
                percentCompleted = statusCode;
                refreshProgress();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String status, Object response) {
                // Every status passes through updateStatus first, so processCompleted has already
                // shown 100% before the fragment is told. The fragment receives the result only
                // when the response is a File.
                updateStatus(status);
                if (!TextUtils.isEmpty(status)) {
                    if (status.equalsIgnoreCase("processCompleted")) {
                        if (response != null && response instanceof File) {
                            LogAnalyticsEvents.logOnlineExt("FileConSuc");
                            File convertedFile = (File) response;
                            hideWaitLayout();
                            fragment.onFileConverted(convertedFile);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LogAnalyticsEvents.logOnlineExt("FileConFailed");
                hideWaitLayout();
                fragment.onConversionError(t);
            }

        });


        // doc, docx, xls and xlsx go through uploadToGetLua; every other extension uses
        // startUpload.
        if (isDocumentExtension(ext)) {
            callApi.uploadToGetLua(file);
        } else {
            callApi.startUpload(file);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable and message on this handler,
     * and CallApi progress callbacks are stopped too. Exceptions are recorded instead of thrown.
     */
    public void stopTasks() {
        if (handler != null) {
            try {
                handler.removeCallbacks(createStepProgressRunnable());
                handler.removeCallbacks(getSimulatedProgressRunnable());
                handler.removeCallbacksAndMessages(null);
                if (callApi != null) {
                    callApi.stopProgressCallbacks();
                }
            } catch (Exception e) {
                FabricUtil.recordException(e);
            }
        }
    }

    /**
     * Only silences CallApi callbacks. Pending handler runnables keep running until stopTasks runs
     * or isActive turns false.
     */
    public void cancel() {
        if (callApi != null) {
            callApi.disableCallbacks();
        }
    }

    /**
     * PROGRESS_DELAY_MS delays the first step-runnable tick after upload starts;
     * SIMULATED_DELAY_MS is the fixed gap between simulated ticks.
     */
    private static final long PROGRESS_DELAY_MS = 2000, SIMULATED_DELAY_MS = 2000;


    /**
     * Returns a new self-reposting runnable that creeps progress up between server milestones.
     * During upload it adds increment while below 53; during download, while below 97. For
     * example, an upload from 15 with increment 5 goes 15, 20, … 50, 55 and then holds.
     */
    public final Runnable createStepProgressRunnable() {
        return new Runnable() {
            public void run() {
                if (isActive) {
                    boolean isIncValue = false;
                    if (step == StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE)) {
                        if (percentCompleted < 53) {
                            isIncValue = true;
                        }
                    } else if (step == StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE)) {
                        if (percentCompleted < 97) {
                            isIncValue = true;
                            // Example from 60 with increment 5: 65, 70, 75. The >70 test then
                            // drops increment to 1, giving 76, 77, … 97.
                            if (percentCompleted > 70) {
                                increment = 1;
                            }
                            updateInterval = 6500;
                        } else {
                            // At 97 or above nothing is added; the label switches to the "taking
                            // longer" text in blue instead.
                            appTakesTimeView.setText(R.string.takingLongerTime);
                            appTakesTimeView.setTextColor(fragment.getResources().getColor(R.color.blue_700));
                        }
                    }

                    LogUtil.error(TAG, "step :" + step);
                    LogUtil.error(TAG, "isIncValue :" + isIncValue);
                    LogUtil.error(TAG, "percCompleted :" + percentCompleted);

                    if (isIncValue) {
                        percentCompleted += increment;
                        refreshProgress();
                    }
                    LogUtil.error(TAG, "percCompleted after increase :" + percentCompleted);
                    // Holding ticks still repost, so the runnable lives until fileDownloaded calls
                    // stopTasks, the value reaches 100, or isActive turns false.
                    if (percentCompleted < 100) {
                        handler.postDelayed(this, updateInterval);
                    }
                } else {
                    stopTasks();
                }
            }
        };
    }


    // Simulated progress shown while an already converted file is reused
    public final Runnable getSimulatedProgressRunnable() {
        // Each tick adds 10 and picks the step label from the new value: above 15 and below 65
        // shows step 2 of 3, and 65 or more shows step 3 of 3.
        return new Runnable() {
            public void run() {
                if (isActive) {
                    percentCompleted += 10;
                    int progress = percentCompleted;

                    if (progress > 15 && progress < 65) {
                        statusView.setText(String.format(resources.getString(R.string.performingStep),
                                2, 3));
                    } else if (progress >= 65) {
                        statusView.setText(String.format(resources.getString(R.string.performingStep),
                                3, 3));
                    }

                    // At 100 the stored convertedFile goes to the fragment and tasks stop;
                    // otherwise the runnable reposts after 2 s. refreshProgress runs last in both
                    // cases, so the final 100% is drawn.
                    if (percentCompleted >= 100) {
                        percentCompleted = 100;
                        hideWaitLayout();
                        fragment.onFileConverted(convertedFile);
                        LogAnalyticsEvents.logOnlineExt("FileConSuc");
                        stopTasks();
                    } else {
                        handler.postDelayed(this, SIMULATED_DELAY_MS);
                    }
                    refreshProgress();
                } else {
                    stopTasks();
                }
            }
        };
    }


    /**
     * Clamps before drawing, so a status code of 120 shows 100. The percent sign is appended after
     * the perCompleted string is formatted, and nothing is drawn while inactive.
     */
    public final synchronized void refreshProgress() {
        if (isActive) {
            if (percentCompleted > 100)
                percentCompleted = 100;

            String perStr = String.format(resources.getString(R.string.perCompleted), percentCompleted) + "%";
            percentageView.setText(perStr);
            progressBar.setProgress(percentCompleted);
        }
    }

    public void showWaitLayout() {
        waitLayout.setVisibility(View.VISIBLE);
    }

    public void hideWaitLayout() {
        waitLayout.setVisibility(View.GONE);
    }

    /**
     * Gives the upload and download phases the step numbers 2 and 3 used in "step x of 3"; the
     * checking phase, step 1, has no constant.
     */
    public enum StepInProgress {
        UPLOADING_FILE(2),
        DOWNLOADING_FILE(3);

        public int stepValue;

        StepInProgress(int value) {
            this.stepValue = value;
        }

        public final int getValue() {
            return stepValue;
        }

        public static int getStepValue(StepInProgress type) {
            return type.getValue();
        }
    }

    /**
     * Whole-string, case-insensitive match on the bare extension; a null ext throws
     * NullPointerException.
     */
    public static boolean isDocumentExtension(String ext) {
        return ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")
                || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx");
    }

    /**
     * Posts one more independent ticking runnable each time it is called; updateStatus calls it on
     * fileUploadedStarted.
     */
    public final void scheduleProgressUpdate() {
        if (handler != null) {
            handler.postDelayed(createStepProgressRunnable(), PROGRESS_DELAY_MS);
        }
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    /**
     * Turns CallApi status strings, matched case-insensitively, into fixed milestones.
     * checkingFileStatus sets 0% and step 1; fileUploadedStarted sets 15%, step 2 and starts the
     * ticker; fileUploaded sets 60% and step 3. fileDownloaded stops the ticker at 95%, and
     * processCompleted sets 100%. Any other non-empty string is shown verbatim, and empty or null
     * is ignored.
     */
    public void updateStatus(String status) {
        if (!isActive) {
            LogUtil.error(TAG, "return :" + status);
            return;
        }
        int totalSteps = 3;
        LogUtil.error(TAG, "status :" + status);
        if (!TextUtils.isEmpty(status)) {
            if (status.equalsIgnoreCase("checkingFileStatus")) {
                percentCompleted = 0;
                step = 1;
                statusView.setText(String.format(resources.getString(R.string.performingStep), 1, totalSteps));
                refreshProgress();
            } else if (status.equalsIgnoreCase("fileUploadedStarted")) {
                percentCompleted = 15;
                step = StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE);
                scheduleProgressUpdate();
                statusView.setText(String.format(resources.getString(R.string.performingStep), StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE), totalSteps));
                refreshProgress();
            } else if (status.equalsIgnoreCase("fileUploaded")) {
                step = StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE);
                percentCompleted = 60;
                statusView.setText(String.format(resources.getString(R.string.performingStep), StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE), totalSteps));
                refreshProgress();
            } else if (status.equalsIgnoreCase("fileDownloaded")) {
                // The ticker is stopped first; otherwise 95 is below 97 and later ticks would keep
                // raising it.
                stopTasks(); //stop all tasks and handlers
                percentCompleted = 95;
                refreshProgress();
            } else if (status.equalsIgnoreCase("processCompleted")) {
                percentCompleted = 100;
                refreshProgress();
            } else {
                statusView.setText(status);
            }
        }
    }
}
