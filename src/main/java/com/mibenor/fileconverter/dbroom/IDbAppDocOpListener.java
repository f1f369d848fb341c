/*
 * Callback that receives a list of AppDocument results from a database operation.
 */
package com.mibenor.fileconverter.dbroom;

import com.mibenor.fileconverter.storagechanges.AppDocument;

import java.util.List;

public interface IDbAppDocOpListener {
    void onResult(List<AppDocument> result);
}
