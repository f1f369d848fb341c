/*
 * Drives a file conversion for a listener through one of two remote flows and reports its
 * progress. The Retrofit flow uploads the file in startUpload, waits, polls getRecords until a
 * success status or the retry limit, and then downloads the result. The other flow posts the file
 * with an AsyncHttpClient in uploadToGetLua, asks for a converted-file URL in requestDownloadUrl
 * and fetches it in fetchFileFromUrl. Both flows end in saveDownloadedBytes, which writes the PDF
 * on an IO thread, stores a FileDetailModel row and notifies "processCompleted". One Handler
 * carries the delayed getRecords start, the processing re-polls and a self-rescheduling progress
 * runnable. The alive flag gates every listener call.
 */
package com.mibenor.fileconverter.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.interfaces.IApiStatusListener;
import com.mibenor.fileconverter.common.modals.ReqParamsList;
import com.mibenor.fileconverter.common.modals.api.DownloadFileRequestFields;
import com.mibenor.fileconverter.common.modals.api.GetRecordsRequestFields;
import com.mibenor.fileconverter.common.modals.api.GetRecordsResponseFields;
import com.mibenor.fileconverter.common.modals.api.UploadFileResponseFields;
import com.mibenor.fileconverter.common.modals.getlua.GetDownUrl;
import com.mibenor.fileconverter.common.modals.getlua.GetLuaUploadFile;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.dbroom.FileDetailModel;
import com.mibenor.fileconverter.retrofitpackage.ApiClient;
import com.mibenor.fileconverter.retrofitpackage.ApiInterface;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallApi {

    public static final String TAG = CallApi.class.getSimpleName();
    /**
     * Static, so it is shared by every CallApi instance; resetSharedParams is the only method here
     * that touches it.
     */
    public static ReqParamsList sharedParams;
    public ApiInterface apiInterface;
    /**
     * Set by startUpload and uploadToGetLua; writeBytesToFile and saveFileDetails read it to name
     * the output file and fill the database row, so it must be set before any download completes.
     */
    public File uploadedFile;
    /**
     * Assigned by writeBytesToFile before saveDownloadedBytes' onComplete runs, which is why
     * onComplete can pass it to the listener.
     */
    public File downloadedFile;
    /**
     * Progress shown to the listener, starting at 10; the upload, get-records and download steps
     * stop the timer's increments at 45, 70 and 95.
     */
    public int percentage = 10;
    /**
     * Checked before every listener call and in most network callbacks; once false, responses that
     * are still in flight are ignored instead of reported.
     */
    public boolean alive = true;
    public IApiStatusListener statusListener;
    /**
     * Holds whichever Retrofit call was enqueued last: the upload, then each getRecords poll.
     */
    public Call call;
    public int counter = 0;
    public int remoteValue = 1;
    public String defaultFileName = "unSupFileName";
    /**
     * Holds one of the StepInProgress values; updateProgress uses it to pick the percentage
     * ceiling, and retryRunnable stops re-polling once it equals DOWNLOADING_FILE.
     */
    public int currentStep = 0;
    /**
     * Counts getRecords responses that reported processing; it is reset to 0 before the first poll
     * and after a success.
     */
    public int retryCount = 0;
    /**
     * Passed through functionUtils.intSecondsToMillis to set the wait between a successful upload
     * and the first getRecords call.
     */
    public int unitDelay = 5;
    /**
     * Milliseconds between getRecords re-polls while the server still reports processing.
     */
    public long processingDelay = 4000L;
    /**
     * Limits processing re-polls: with 4, the fifth processing response no longer re-polls and
     * falls through to the error or fallback branch.
     */
    public int maxRetries = 4;
    /**
     * Milliseconds between progress ticks; updateProgress raises it to 4500 during the download
     * step.
     */
    public int pollDelay = 3500;
    public final String successStatus = "success";
    public final String processingStatus = "processing";


    @Inject
    FunctionUtils functionUtils;
    @Inject
    FileUtils fileUtils;
    @Inject
    Gson gson;
    @Inject
    DbOperations dbOperations;
    /**
     * Assigned only by saveFileDetails, which runs after a download has been written, so the
     * earlier "fileUploaded" and "checkedFileStatus" notifications pass whatever value it held
     * before.
     */
    public FileDetailModel fileDetail;
    @Inject
    RemoteConfig remoteConfig;
    /**
     * Set when getRecords gives up on a success status and downloads the original folder anyway.
     */
    public boolean downloadFallback = false;
    public long percentStep = 2;
    /**
     * When false, the error or retry-limit branch of getRecords reports an error instead of
     * attempting the fallback download.
     */
    public boolean allowRetry = true;
    /**
     * Created lazily and reused by the three requests of the uploadToGetLua flow, so
     * cancelRequests can cancel all of them at once.
     */
    public AsyncHttpClient httpClient;
    /**
     * Shared by the progress runnable, the delayed first getRecords call and retryRunnable;
     * removeCallbacksAndMessages(null) in stopProgressCallbacks clears all three together.
     */
    public Handler handler;
    /**
     * Built once, on the first processing response, and reposted for each later re-poll;
     * getRecords removes it when a success status arrives.
     */
    public Runnable retryRunnable;
    @Inject
    ApiClient apiClient;
    @Inject
    Prefs prefs;


    /**
     * The injection call has to come first, because apiClient and remoteConfig are injected fields
     * used on the following lines.
     */
    public CallApi(IApiStatusListener listener) {
        ConverterApplication.getAppComponent().injectCallApi(this);
        alive = true;
        apiInterface = apiClient.buildRetrofit().create(ApiInterface.class);
        statusListener = listener;
        counter = 0;
        // The long value from remote config is narrowed to int.
        remoteValue = (int) remoteConfig.getOnlineUploadRetryLimit();

        // The no-argument Handler binds to the Looper of the constructing thread, so the instance
        // must be created on a thread that has one, normally the main thread.
        handler = new Handler();

    }

    public static void resetSharedParams() {
        sharedParams = null;
    }

    /**
     * Uploads the file through Retrofit, starts the progress timer and, when the response carries
     * a folder name, schedules getRecords for that folder after the unitDelay wait.
     */
    public void startUpload(final File fileToUpload) {

        LogUtil.verbose(TAG, "File upload started");
        uploadedFile = fileToUpload;

        currentStep = StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE);

        notifyListener("fileUploadedStarted", null);


        // The body streams the file itself; the name sent with it is decided separately below.
        final RequestBody fileRequestBody = RequestBody.create(MediaType.parse("*/*"), uploadedFile);

        String originalFileName = uploadedFile.getName();

        String fileName = originalFileName;
        String encodedfileName = "";

        LogUtil.verbose(TAG, "filename before encoding:" + fileName);
        try {
            // If encoding throws, encodedfileName stays empty, so the comparison below differs for
            // any non-empty name and the random name is used.
            encodedfileName = URLEncoder.encode(fileName, "utf-8");


        } catch (UnsupportedEncodingException e) {
            LogUtil.verbose(TAG, "UnsupportedEncodingException");
            FabricUtil.recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.verbose(TAG, "Exception while encoding file name");
            FabricUtil.recordException(e);
            e.printStackTrace();
        }

        LogUtil.verbose(TAG, "filename after encoding:" + encodedfileName);

        // names that change when URL-encoded are replaced by a random one
        if (!fileName.equalsIgnoreCase(encodedfileName)) {
            LogAnalyticsEvents.logEvent("UnSupportedFilenameInUpload");
            Random random = new Random();
            int randomInt = random.nextInt(1000);
            // For example "my file.pdf" encodes to "my+file.pdf", which differs, so it is sent as
            // something like "unSupFileName417.cdr"; "report.pdf" encodes unchanged and is kept.
            // The random name always ends in ".cdr", whatever the original extension.
            fileName = defaultFileName + String.valueOf(randomInt);
            fileName += ".cdr";
            LogUtil.verbose(TAG, " random file name:" + fileName);
        }


        LogUtil.verbose(TAG, "  file name sent in api:" + fileName);

        // The file is sent as multipart part "cdrFile" under the chosen name, and that same name
        // also goes as a separate plain-text part.
        MultipartBody.Part aFile = MultipartBody.Part.createFormData("cdrFile", fileName, fileRequestBody);

        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), fileName);

        Call<UploadFileResponseFields> call = apiInterface.uploadFile(aFile, desc);

        LogUtil.info(TAG, "0.b call aws: base url:" + apiClient.getBaseUrl());
        this.call = call;

        // Started before enqueueing, so the percentage begins rising while the upload is in
        // flight.
        startProgressTimer();

        call.enqueue(new retrofit2.Callback<UploadFileResponseFields>() {
            @Override
            public void onResponse(Call call, Response response) {

                LogAnalyticsEvents.logCallStatus(true, true, "UploadFile");

                LogUtil.verbose(TAG, "File upload success");
                LogUtil.info(TAG, "1.a call aws: upload onResponse");
                if (!alive) {
                    LogUtil.info(TAG, "getRecords : onResponse return : frag not alive");
                    return;
                }
                UploadFileResponseFields status = null;
                if (fileRequestBody != null) {
                    status = (UploadFileResponseFields) response.body();
                }
                if (status != null) {
                    final String folderName = status.getFolderName();
                    if (!TextUtils.isEmpty(folderName)) {
                        // Jumps to the upload ceiling at once, whatever the timer had reached.
                        percentage = 45;
                        notifyListener("fileUploaded", fileDetail);
                        long calculatedDelay = functionUtils.intSecondsToMillis(unitDelay);
                        // The first poll runs only after the delay, and retryCount is zeroed
                        // inside the runnable so every upload starts with a full set of processing
                        // re-polls.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retryCount = 0;
                                getRecords(folderName);
                            }
                        }, calculatedDelay);
                    } else {
                        LogUtil.info("Response", "folder name is empty");
                        LogAnalyticsEvents.logAwsException("UploadFileFolNameEmpty");
                        handleError("UploadFailFolNameEmpty", new Exception("UploadFailFolNameEmpty"));
                    }
                    LogUtil.info("Response", status.toString());
                } else {
                    LogAnalyticsEvents.logAwsException("UploadFileResponseNull");
                    handleError("UploadFailSerResNull", new Exception("UploadFailSerResNull"));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtil.info("Response", "failure");
                LogUtil.verbose(TAG, "File upload  failure");
                LogUtil.info(TAG, "1.b call aws: upload onFailure");
                LogAnalyticsEvents.logCallStatus(true, false, "UploadFile");

                if (alive) {
                    // A canceled call is treated as an ordinary finish rather than an error.
                    if (isCanceled(call)) {
                        statusListener.onFinished();
                    } else {
                        // Canceling here makes isCanceled true for this call before handleError
                        // stops the progress timer and reports the throwable.
                        call.cancel();
                        handleError("UploadOnFail", t);
                        LogAnalyticsEvents.logAwsException("UploadFileOnFailure");
                        FabricUtil.recordThrowable(t);
                    }
                }
            }
        });
    }


    /**
     * Writes the converted bytes to ROOT_PDF_INT_STORAGE/<input extension>/<name>.pdf and then
     * records the input and output paths in the database.
     */
    public File writeBytesToFile(byte[] bytes) throws IOException {
        String fileName = fileUtils.getFileNameWithoutExtension(uploadedFile);
        String inputFileExtn = fileUtils.getFileExtension(uploadedFile);
        String convertedFolderPath;

        // The subfolder is named after the uploaded file's extension, so outputs from different
        // input types land in separate folders.
        File dir = new File(FileUtils.ROOT_PDF_INT_STORAGE, fileUtils.getFileExtension(uploadedFile));
        dir.mkdirs();
        convertedFolderPath = dir.getAbsolutePath();

        String fileNameWithExtn;
        if (!TextUtils.isEmpty(inputFileExtn) && fileUtils.isCdrExtension(inputFileExtn)) {

            // Inputs that pass isCdrExtension get a leading dot, so a base name "plan" becomes
            // ".plan.pdf"; other inputs become "plan.pdf".
            fileNameWithExtn = "." + fileName;
        } else {
            fileNameWithExtn = fileName;
        }

        downloadedFile = new File(convertedFolderPath + File.separator + fileNameWithExtn + ".pdf");
        File parentFile = downloadedFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdir();
            Log.i("Tag", "isCreated");
        }
        // FileOutputStream below truncates an existing file anyway, so a file that is already
        // there is simply overwritten.
        downloadedFile.createNewFile();
        OutputStream os = new FileOutputStream(downloadedFile);
        try {
            os.write(bytes);
            System.out.println("Successfully byte inserted");
        } finally {
            os.close();
        }
        // A failure to save the database row is only recorded; the file is still returned and the
        // flow continues.
        try {
            saveFileDetails();
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }
        return downloadedFile;

    }

    /**
     * Does nothing unless both files and dbOperations are present; the folder name is always
     * stored as empty.
     */
    public final void saveFileDetails() {
        if ((uploadedFile != null) && (downloadedFile != null) && (dbOperations != null)) {
            fileDetail = new FileDetailModel();
            fileDetail.setFolderName("");
            fileDetail.setLastModified(uploadedFile.lastModified());
            fileDetail.setFileUploaded(true);
            fileDetail.setFilePath(uploadedFile.getAbsolutePath());
            fileDetail.setConFilePath(downloadedFile.getAbsolutePath());
            dbOperations.insertFileDetail(fileDetail);
        }
    }

    /**
     * Returns false for a null call, so callers can pass one without a null check.
     */
    public final boolean isCanceled(Call call) {
        if (call != null) {
            return call.isCanceled();
        }
        return false;
    }


    public void disableCallbacks() {
        alive = false;
    }

    /**
     * Called by the progress runnable on each tick; it raises percentage by percentStep only while
     * the current step is below its ceiling (45 for upload, 70 for get-records, 95 for download).
     */
    public final void updateProgress(int perProgress) {
        boolean isIncValue = false;
        LogUtil.info(TAG, "2. percentage value current:" + percentage);
        LogUtil.info(TAG, "2. percentage value passed:" + perProgress);
        LogUtil.info(TAG, "2 a. percentage step  in progress:" + currentStep);

        if (currentStep == StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE)) {
            if (percentage < 45) {
                isIncValue = true;
            }
        } else if (currentStep == StepInProgress.getStepValue(StepInProgress.GET_RECORDS)) {
            if (percentage < 70) {
                isIncValue = true;
            }
        } else if (currentStep == StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE)) {
            // Lengthening pollDelay here slows the following ticks of the download step.
            if (percentage < 95) {
                pollDelay = 4500;
                isIncValue = true;
            } else {
                isIncValue = false;
            }
        }
        LogUtil.info(TAG, "step :" + currentStep);
        LogUtil.info(TAG, "isIncValue :" + isIncValue);
        LogUtil.info(TAG, "percCompleted :" + percentage);
        if (isIncValue) {
            if (currentStep == StepInProgress.getStepValue(StepInProgress.UPLOADING_FILE)) {
                // During upload the step shrinks as the ceiling nears: 34 goes to 36, and from 36
                // on the step is 1, so the value reaches 45 exactly. percentStep keeps its last
                // value in the later steps.
                if (percentage > 18) {
                    percentStep = 2;
                }
                if (percentage > 35) {
                    percentStep = 1;
                }
            }
            percentage += percentStep;
            updatePercentage(percentage);
        }
    }


    /**
     * Besides silencing callbacks, this cancels only the AsyncHttpClient requests of the
     * uploadToGetLua flow.
     */
    public void cancelRequests() {
        setAlive(false);
        if (null != httpClient) {
            httpClient.cancelAllRequests(true);
        }
    }

    public void stopProgressCallbacks() {
        if (null != handler) {
            try {
                // removeCallbacksAndMessages(null) clears every pending post on the handler,
                // including a scheduled getRecords or retryRunnable, not only the progress timer.
                handler.removeCallbacks(createPercentRunnable());
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                FabricUtil.recordException(e);
            }
        }
    }


    /**
     * Always stops the progress timer; the analytics event and the listener's onError are skipped
     * once alive is false, and an empty name skips only the event.
     */
    public void handleError(String exceptionName, Throwable throwable) {
        stopProgressCallbacks();

        if (alive) {
            if (!TextUtils.isEmpty(exceptionName)) {
                LogAnalyticsEvents.logExc(exceptionName);
            }
            if (null != statusListener) {
                statusListener.onError(throwable);
                FabricUtil.recordThrowable(throwable);
            }
        }
    }


    /**
     * Marks the download step before the request, which also stops a pending retryRunnable from
     * polling again.
     */
    public void startDownload(String folderName) {
        currentStep = StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE);
        downloadFile(folderName);
    }

    public final void downloadFile(String folderName) {

        DownloadFileRequestFields fields = new DownloadFileRequestFields();
        fields.setFolderName(folderName);
        // The request carries only the folder name; getRecords passes either the folder from a
        // success response or, in the fallback case, the original upload folder.
        Call<ResponseBody> call = apiInterface.downloadFile(fields);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.info(TAG, "onResponse");
                if (response.body() == null) {
                    handleError("DownloadFileResBodyNull", new Exception("DownloadFileResBodyNull"));
                    return;
                }
                try {
                    // bytes() reads the whole response into memory before it is handed to
                    // saveDownloadedBytes.
                    byte[] bytes = ((ResponseBody) response.body()).bytes();
                    saveDownloadedBytes(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogAnalyticsEvents.logEvent("DownloadFileFailedIoExp");
                    handleError(null, e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtil.info(TAG, "onFailure");
                LogAnalyticsEvents.logEvent("DownloadFileOnFailure");
                handleError(null, t);
            }
        });
    }

    /**
     * Starts the alternative flow: posts the file to the "/mupload" path of the base URL stored
     * under "getLuaBaseUrl" in prefs, then passes the parsed reply to requestDownloadUrl.
     */
    public void uploadToGetLua(final File file) {
        uploadedFile = file;
        RequestParams params = new RequestParams();
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        // A 90000 ms timeout is set before each of the three requests of this flow.
        httpClient.setTimeout(90000);
        try {
            // put throws FileNotFoundException for a missing file, so the error is reported and no
            // request or "fileUploadedStarted" notification is sent.
            params.put("file[0]", uploadedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handleError(null, e);
            return;
        }
        notifyListener("fileUploadedStarted", null);
        httpClient.post(prefs.getStringLogged("getLuaBaseUrl", "https://getlua.com") + "/mupload", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                LogUtil.info(TAG, "failure");
                handleError("getLuaUploadFileOnFail", error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.info(TAG, "success");

                if (!alive) {
                    Log.i(TAG, " downloadFile : on success :frag not alive return ");
                    return;
                }
                // The body is decoded with the platform default charset; an empty body leaves
                // getLuaUploadFile null and is reported as an error.
                String body = new String(responseBody);
                GetLuaUploadFile getLuaUploadFile = null;
                if (!TextUtils.isEmpty(body)) {
                    notifyListener("fileUploaded", null);
                    getLuaUploadFile = gson.fromJson(body, GetLuaUploadFile.class);

                }
                if (getLuaUploadFile != null) {
                    requestDownloadUrl(getLuaUploadFile);
                } else {
                    handleError("getLuaUploadFileOnSucResEmpty", null);
                }
                LogUtil.info(TAG, "end");
            }
        });
    }

    /**
     * Sends only the first token from the upload reply, or an empty token when there is none,
     * together with the original file name and the ".pdf" output type.
     */
    public void requestDownloadUrl(GetLuaUploadFile getLuaUploadFile) {
        RequestParams params = new RequestParams();
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        httpClient.setTimeout(90000);

        String originalFileName = getLuaUploadFile.getOgFileName();
        List<String> tokens = getLuaUploadFile.getTokens();
        String token = "";
        if (tokens != null && !tokens.isEmpty()) {
            token = tokens.get(0);
        }
        params.put("fileObject[tokens][]", token);
        params.put("fileObject[ogFileName]", originalFileName);
        params.put("outputType", ".pdf");
        notifyListener("fileUploadedStarted", null);
        httpClient.post(prefs.getStringLogged("getLuaBaseUrl", "https://getlua.com") + "/convertMultiple", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.info(TAG, "failure");
                handleError("getDownlUrlOnFailure", error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.info(TAG, "success");

                if (!alive) {
                    Log.i(TAG, " downloadFile : on success :frag not alive return ");
                    return;
                }
                String body = new String(responseBody);
                GetDownUrl getDownUrl = null;
                if (!TextUtils.isEmpty(body)) {
                    getDownUrl = gson.fromJson(body, GetDownUrl.class);
                    // A false status flag ends the flow with an error; a true one notifies
                    // "checkedFileStatus" and fetches the file.
                    if (getDownUrl.isStatus()) {
                        notifyListener("checkedFileStatus", null);
                        fetchFileFromUrl(getDownUrl);
                    } else {
                        handleError("getLuaGetDownUrlStatusNotOk", null);
                    }
                } else {
                    handleError("getDownlUrlOnSucResEmpty", null);
                }
                LogUtil.info(TAG, "end");
            }
        });
    }

    /**
     * The URL in the reply is appended to the stored base URL, so it is expected to be a path
     * rather than a full address.
     */
    public final void fetchFileFromUrl(GetDownUrl getDownUrl) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        httpClient.setTimeout(90000);
        String url = getDownUrl.getUrl();
        String downUrl = prefs.getStringLogged("getLuaBaseUrl", "https://getlua.com") + url;
        httpClient.get(downUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (alive) {
                    if (responseBody != null) {
                        String body = new String(responseBody);
                        Log.i(TAG, "getFile : onError:" + body);
                    }
                    handleError("GetFileOnFailure", error);
                }
            }

            @Override
            public void onRetry(int chunk) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (alive) {
                    if (responseBody != null) {
                        String body = new String(responseBody);
                        Log.i(TAG, "getFile : onSuccess:" + body);
                    }
                    // "fileDownloaded" goes out before the bytes are written; "processCompleted"
                    // follows from saveDownloadedBytes once the write finishes.
                    notifyListener("fileDownloaded", null);
                    saveDownloadedBytes(responseBody);
                    Log.i(TAG, "getFile : onSuccess:");
                }
            }
        });
    }

    /**
     * Asks the server for the conversion status of the folder; the reply decides whether to
     * download, poll again, download anyway as a fallback, or report an error.
     */
    public void getRecords(final String folderName) {
        GetRecordsRequestFields getRecordsRequestFields = new GetRecordsRequestFields();
        getRecordsRequestFields.setFolderName(folderName);
        Call<GetRecordsResponseFields> call = apiInterface.getRecords(getRecordsRequestFields);

        this.call = call;
        // Every poll resets the step to GET_RECORDS, so updateProgress caps the percentage at 70.
        currentStep = StepInProgress.getStepValue(StepInProgress.GET_RECORDS);

        call.enqueue(new Callback<GetRecordsResponseFields>() {
            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.info(TAG, "2.a call aws: getRecords onResponse");
                LogAnalyticsEvents.logCallStatus(true, true, "GetRecords");
                if (!alive) {
                    LogUtil.info(TAG, "getRecords : onResponse return : frag not alive");
                    return;
                }
                GetRecordsResponseFields status = (GetRecordsResponseFields) response.body();
                int statusCode = response.code();
                if (status != null) {
                    String strStatus = status.getStatus();
                    String errorMessage = status.getErrorMessage();
                    LogUtil.verbose(TAG, "get records : status : " + strStatus);
                    LogUtil.verbose(TAG, "get records : error msg : " + errorMessage);
                    LogUtil.verbose(TAG, "get records : retry count : " + retryCount);
                    if (successStatus.equalsIgnoreCase(strStatus)) {
                        LogUtil.verbose(TAG, "within if case API_RES_SUCCESS");
                        LogAnalyticsEvents.logGetRecordsStatus("Success");
                        if (null != retryRunnable) {
                            handler.removeCallbacks(retryRunnable);
                        }
                        percentage = 70;
                        notifyListener("checkedFileStatus", fileDetail);
                        if (retryCount > 0) {
                            LogAnalyticsEvents.logRetry("GetRecordsGotSuccess");
                            LogAnalyticsEvents.logRetry("GetRecordsGotSuccessRetValue" + retryCount);
                        } else {
                            LogAnalyticsEvents.logRetry("GetRecordsGotSuccessRetValue" + retryCount);
                        }
                        retryCount = 0;
                        LogUtil.info(TAG, " getRecords :success");
                        final String resultFolder = status.getFolderName();
                        startDownload(resultFolder);
                    } else if (processingStatus.equalsIgnoreCase(strStatus) && retryCount < maxRetries) {
                        LogUtil.verbose(TAG, "within if case API_RES_PROCESSING");
                        // Clears the whole handler, stopping the progress timer, so during
                        // re-polls the percentage moves only through retryRunnable.
                        stopProgressCallbacks();
                        retryCount++;
                        LogUtil.info(TAG, "getRecords : getRecordTryCount" + retryCount + " limit:" + maxRetries);
                        LogUtil.info(TAG, " getRecords :processing");
                        LogAnalyticsEvents.logGetRecordsStatus("Processing");
                        if (handler == null) {
                            handler = new Handler();
                        }
                        // polls again while the server is still processing
                        if (retryRunnable == null)
                            retryRunnable = new Runnable() {
                                public void run() {
                                    if (currentStep == StepInProgress.getStepValue(StepInProgress.DOWNLOADING_FILE)) {
                                        return;
                                    }
                                    getRecords(folderName);
                                    // Each re-poll nudges the percentage up by one, never past the
                                    // get-records ceiling of 70.
                                    if (percentage < 70) {
                                        percentage++;
                                        updatePercentage(percentage);
                                    }
                                    LogUtil.verbose(TAG, "get records : inside handler try again : " + retryCount);
                                }
                            };
                        handler.postDelayed(retryRunnable, processingDelay);
                    } else if (!TextUtils.isEmpty(errorMessage) || retryCount >= maxRetries) {
                        if (allowRetry) {
                            LogAnalyticsEvents.logGetRecordsStatus("Error");
                            LogAnalyticsEvents.logEvent("TriedToDownEvenNotSuccessCount");
                            downloadFallback = true;
                            LogUtil.verbose(TAG, "get records : error not empty : retry count:" + retryCount);
                            startDownload(folderName);
                        } else {
                            handleError("GetRecordsResFail", new Exception("GetRecordsResFail"));
                        }
                    } else {
                        handleError("GetRecordsResFail", new Exception("GetRecordsResFail"));
                    }
                } else {
                    LogAnalyticsEvents.logAwsException("GetRecordsResponseNull");
                    handleError("GetRecordsResFieldNull", new Exception("GetRecordsResFieldNull"));
                }

                LogUtil.info("Tag", "success");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtil.info("Response", "failure");

                LogUtil.info(TAG, "2.b call aws: getRecords onFailure");

                LogAnalyticsEvents.logCallStatus(true, false, "GetRecords");


                if (!alive) {
                    LogUtil.info(TAG, "getRecords : onFailure return : frag not alive");
                    return;
                }
                // As in the upload callback, cancellation ends the flow through onFinished instead
                // of onError.
                if (isCanceled(call)) {
                    statusListener.onFinished();
                } else {
                    LogAnalyticsEvents.logAwsException("GetRecordsOnFailure");
                    call.cancel();
                    handleError("GetRecordsOnFail", t);
                }
            }
        });
    }

    /**
     * Returns a new runnable on each call; it ticks updateProgress and reposts itself every
     * pollDelay ms until alive turns false. Because updateProgress never goes past 95, it keeps
     * reposting until the handler is cleared.
     */
    public final Runnable createPercentRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (alive) {
                    updateProgress(percentage);
                    LogUtil.verbose(TAG, "handler called:" + percentage);
                    LogUtil.info(TAG, "percCompleted after increase :" + percentage);
                    if (percentage < 100) {
                        handler.postDelayed(this, pollDelay);
                    }
                } else {
                    stopProgressCallbacks();
                }
            }
        };
    }

    /**
     * Does the file write on the IO scheduler and delivers the result on the main thread; the
     * write itself runs even when alive is false, and only the listener calls are skipped.
     */
    public final void saveDownloadedBytes(final byte[] bytes) {
        Completable.fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws IOException {
                        writeBytesToFile(bytes);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        notifyListener("processCompleted", downloadedFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError("saveConFileToDiskOnFailure", e);
                    }
                });
    }


    /**
     * Clears everything pending on the handler before scheduling the first tick 2000 ms out, so
     * only one progress chain runs at a time.
     */
    public final void startProgressTimer() {
        if (null != handler) {
            stopProgressCallbacks();
            handler.postDelayed(createPercentRunnable(), 2000L);
        }
    }


    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public final void updatePercentage(int perProgress) {
        LogUtil.info(TAG, "3. percentage value updatePercentage:" + perProgress);
        if (alive) {
            statusListener.onStatusCode(perProgress);
        }
    }

    /**
     * Status strings used here are "fileUploadedStarted", "fileUploaded", "checkedFileStatus",
     * "fileDownloaded" and "processCompleted"; data is a FileDetailModel, a File or null.
     */
    public final void notifyListener(final String status, final Object data) {
        if (alive && null != statusListener) {
            statusListener.onResponse(status, data);
        }
    }

    /**
     * Step int values:
     * 1 - uploading file
     * 2 - getting records
     * 3 - downloading file
     */
    public enum StepInProgress {
        UPLOADING_FILE(1), GET_RECORDS(2), DOWNLOADING_FILE(3);
        public int value;

        StepInProgress(int value) {
            this.value = value;
        }

        /**
         * Static form of getValue, used for every comparison against currentStep.
         */
        public static int getStepValue(StepInProgress step) {
            return step.getValue();
        }

        public final int getValue() {
            return value;
        }
    }

}
