/*
 * Describes one recently used file by its path, name and last-use time. Identity rests on the path
 * alone, so hash-based collections treat two entries for the same file as one.
 */
package com.mibenor.fileconverter.common.modals;

public class Recent {
    private String filePath;
    private String fileName;
    private long lastUsedTimestamp;

    public Recent() {
    }

    public Recent(String filePath, String fileName, long lastUsedTimestamp) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.lastUsedTimestamp = lastUsedTimestamp;
    }

    /**
     * Two entries with the same filePath are equal even if their name or timestamp differ. Two
     * null paths are also equal, and an instance of a subclass never equals one of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Recent recent = (Recent) o;
        return filePath != null ? filePath.equals(recent.filePath) : recent.filePath == null;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only filePath, and gives 0 when the path is null.
        return filePath != null ? filePath.hashCode() : 0;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLastUsedTimestamp(long lastUsedTimestamp) {
        this.lastUsedTimestamp = lastUsedTimestamp;
    }
}
