/*
 * Declares four POST endpoints as Retrofit calls, resolved against the base URL of the Retrofit
 * built by ApiClient: a multipart upload, a status query, a download returned as a raw body, and a
 * records query.
 */
package com.mibenor.fileconverter.retrofitpackage;

import com.mibenor.fileconverter.common.modals.api.DownloadFileRequestFields;
import com.mibenor.fileconverter.common.modals.api.GetFileStatusRequestFields;
import com.mibenor.fileconverter.common.modals.api.GetRecordsRequestFields;
import com.mibenor.fileconverter.common.modals.api.GetRecordsResponseFields;
import com.mibenor.fileconverter.common.modals.api.UploadFileResponseFields;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    /**
     * The file part carries its own name and headers, while the RequestBody is sent as a part
     * named file.
     */
    @POST("UploadCdrFile")
    @Multipart()
    Call<UploadFileResponseFields> uploadFile(@Part MultipartBody.Part complete_file, @Part("file") RequestBody name);

    @POST("GetPdfFileStatus")
    Call<Object> getFileStatus(@Body GetFileStatusRequestFields getFileStatusRequest);

    @POST("DownloadPdfFile")
    Call<ResponseBody> downloadFile(@Body DownloadFileRequestFields downloadFileRequestFields);

    @POST("GetRecords")
    Call<GetRecordsResponseFields> getRecords(@Body GetRecordsRequestFields getFileStatusRequest);

}
