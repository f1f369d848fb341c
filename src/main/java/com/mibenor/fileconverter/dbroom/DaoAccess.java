/*
 * Declares the queries DbOperations runs: inserting and looking up FileDetailModel rows, and
 * inserting, listing, filtering by extension and deleting AppDocument rows.
 */
package com.mibenor.fileconverter.dbroom;

import com.mibenor.fileconverter.storagechanges.AppDocument;

import java.util.List;

public interface DaoAccess {

    Long insertFileDetail(FileDetailModel item);

    List<AppDocument> getAllAppDocuments();

    List<AppDocument> getAppDocumentsByExt(String type);

    FileDetailModel getFileDetailByPath(String path);

    int deleteAppDocument(AppDocument item);

    Long insertAppDocument(AppDocument item);
}
