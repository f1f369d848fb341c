/*
 * Describes one supported file extension with its image name, file type, id, support dates,
 * version and flags, and implements Serializable. Equality and hashing depend only on
 * extensionName. Two entries with the same extension but different other fields therefore count as
 * equal, so list lookups such as contains or indexOf match by extension alone.
 */
package com.mibenor.fileconverter.common.modals;

import com.mibenor.fileconverter.common.utils.LogUtil;

import java.io.Serializable;

public class SupportedFilesModel implements Serializable {
    public static final String TAG = SupportedFilesModel.class.getName();
    String extensionName;
    String imageName;
    String addedSupOnDate;
    String removedSupOnDate;
    String fileType;
    int id;
    String multiExt;
    int addedInAppVersion;
    boolean isContainMultiExt;
    boolean isFileExtSupported;

    public int getAddedInAppVersion() {
        return addedInAppVersion;
    }

    public String getAddedSupOnDate() {
        return addedSupOnDate;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isContainMultiExt() {
        return isContainMultiExt;
    }

    public String getMultiExt() {
        return multiExt;
    }

    public String getRemovedSupOnDate() {
        return removedSupOnDate;
    }

    public boolean isFileExtSupported() {
        return isFileExtSupported;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SupportedFilesModel)) {
            return false;
        }
        SupportedFilesModel fObject = (SupportedFilesModel) obj;
        // This entry's extensionName must be non-null here. A null extensionName in obj simply
        // yields false.
        boolean result = (extensionName.equals(fObject.extensionName));
        if (result) LogUtil.info(TAG, "matched");
        else LogUtil.info(TAG, "not matched");
        LogUtil.info(TAG, "return result :" + result);
        return result;
    }

    @Override
    public int hashCode() {
        int result = 3;
        // Seeds with 3, so the result is 159 plus the extension's hash, and 159 for a null name.
        // Equal extensions always give equal hashes, as equals requires.
        result = 53 * result + (extensionName != null ? extensionName.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Writes the extension, type and image to the log, then returns Object's default
        // class-name-and-hash text rather than the logged values.
        LogUtil.info(TAG, "extenName :" + extensionName + " : fileType :" + fileType + " : image :" + imageName);
        return super.toString();
    }
}
