/*
 * Mutable record for one row of the FileDetailModel table, holding filePath, lastModified,
 * isFileUploaded, conFilePath and folderName. DaoAccess_Impl reads it through the getters when
 * binding a statement and rebuilds it through the no-argument constructor and setters when
 * loading. The fields are also public, so writes can bypass the setters.
 */
package com.mibenor.fileconverter.dbroom;

import java.io.Serializable;

public class FileDetailModel implements Serializable {
    public String filePath;
    public long lastModified;
    public boolean isFileUploaded;
    public String conFilePath;
    public String folderName;

    public String getConFilePath() {
        return conFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isFileUploaded() {
        return isFileUploaded;
    }

    public void setConFilePath(String conFilePath) {
        this.conFilePath = conFilePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUploaded(boolean fileUploaded) {
        isFileUploaded = fileUploaded;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Used for log lines in DbOperations; null strings print as null.
     */
    @Override
    public String toString() {
        return "FileDetailModel{" +
                "filePath='" + filePath + '\'' +
                ", lastModified=" + lastModified +
                ", isFileUploaded=" + isFileUploaded +
                ", conFilePath='" + conFilePath + '\'' +
                ", folderName='" + folderName + '\'' +
                '}';
    }
}
