package edu.misania.tachl.mobileCMS.api;

import edu.misania.tachl.mobileCMS.models.NavigationLogEntry;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * the interface for mapping the log endpoints to class method calls
 */
public interface LogApi {

    @POST("api/Log/Navigation")
    Call<ResponseBody> logNavigation(@Body NavigationLogEntry navigationLogEntry);
}
