package com.mibenor.fileconverter.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.GlideSupportedFileExt;
import com.mibenor.fileconverter.common.modals.RewardDialogFileExt;
import com.mibenor.fileconverter.common.modals.SupportedFilesListModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

/**
 * Reads the JSON lists into the models of common/modals. The copy the server sent (kept in prefs
 * under the file key, see FirebaseUtil.updatePrefsForKey) wins; without it the asset of the same
 * content that the app ships is read. A list that can be read from neither gives null.
 */
public class GSONUtil {

    public static final String TAG = GSONUtil.class.getSimpleName();

    @Inject
    Gson gson;
    @Inject
    Prefs prefs;

    public GSONUtil() {
        ConverterApplication.getAppComponent().injectGSONUtil(this);
    }

    public SupportedFilesListModel getSupportedFiles() {
        String json = prefs.getFileJsonFromServer("supportedFiles");
        return getSupportedFilesOrDefault(json, "supportedFiles.json");
    }

    /**
     * json is the server copy from prefs; an empty one falls back to the asset named assetFileName.
     */
    public SupportedFilesListModel getSupportedFilesOrDefault(String json, String assetFileName) {
        return fromJsonOrAsset(json, assetFileName, SupportedFilesListModel.class);
    }

    public GlideSupportedFileExt getGlideSupportedFileExt() {
        String json = prefs.getFileJsonFromServer("glideSupFileExt");
        return fromJsonOrAsset(json, "glideSupFileExt.json", GlideSupportedFileExt.class);
    }

    public RewardDialogFileExt getRewardDialogFileExt() {
        String json = prefs.getFileJsonFromServer("rewardDialogFileExt");
        return fromJsonOrAsset(json, "rewardDialogFileExt.json", RewardDialogFileExt.class);
    }

    public final <T> T fromJsonOrAsset(String json, String assetFileName, Class<T> classOfT) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, classOfT);
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }
        try {
            LogUtil.info(TAG, "no readable server json, reading asset: " + assetFileName);
            return gson.fromJson(readAsset(assetFileName), classOfT);
        } catch (Exception e) {
            FabricUtil.recordException(e);
            return null;
        }
    }

    public final String readAsset(String assetFileName) throws IOException {
        InputStream inputStream = ConverterApplication.getInstance().getAssets().open(assetFileName);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            inputStream.close();
        }
    }
}
