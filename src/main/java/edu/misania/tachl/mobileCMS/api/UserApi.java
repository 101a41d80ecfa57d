package edu.misania.tachl.mobileCMS.api;

import edu.misania.bouncebacknowSp.models.UserResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * the interface for mapping the user endpoints to class method calls
 */
public interface UserApi {

    /**
     * looks an access code up
     * @param accessCode the code the user typed
     * @return the code's id and the e-mail of its account, if it has one
     */
    @GET("api/User/VerifyAccessCode/{accessCode}")
    Call<UserResponse> verifyAccessCode(@Path("accessCode") String accessCode);
}
