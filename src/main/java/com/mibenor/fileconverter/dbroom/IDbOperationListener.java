/*
 * Callback that receives a list of FileDetailModel results from a database operation.
 */
package com.mibenor.fileconverter.dbroom;

import java.util.List;

public interface IDbOperationListener {
    void onResult(List<FileDetailModel> result);
}
