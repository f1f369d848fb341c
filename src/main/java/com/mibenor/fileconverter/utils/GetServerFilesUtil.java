/*
 * Asks firebaseUtil to download eight JSON config files, with one call per file. Each call pairs a
 * key with a local file name, and the key does not always match the name, as with inAppProductJson
 * and inAppProductList.json.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;

import javax.inject.Inject;

/**
 * Utility to fetch different config files from server.
 */
public class GetServerFilesUtil {
    @Inject
    FirebaseUtil firebaseUtil;
    @Inject
    RemoteConfig remoteConfig;

    /**
     * Fields are injected here, so fetchServerFiles can be called right after construction.
     */
    public GetServerFilesUtil() {
        ConverterApplication.getAppComponent().injectGetServerFilesUtil(this);
    }

    public void fetchServerFiles() {
        firebaseUtil.downloadFile("adUnit", "adUnit.json");
        firebaseUtil.downloadFile("otherApps", "otherApps.json");
        firebaseUtil.downloadFile("supportedFiles", "supportedFiles.json");
        firebaseUtil.downloadFile("glideSupFileExt", "glideSupFileExt.json");
        firebaseUtil.downloadFile("inAppProductJson", "inAppProductList.json");
        firebaseUtil.downloadFile("cameraRawExtJson", "cameraRawSupFiles.json");
        firebaseUtil.downloadFile("sourceCodeExtJson", "sourceCodeSupFiles.json");
        firebaseUtil.downloadFile("reqParamJson", "reqParams.json");
    }
}
