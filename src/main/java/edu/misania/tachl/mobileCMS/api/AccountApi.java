package edu.misania.tachl.mobileCMS.api;

import edu.misania.tachl.mobileCMS.models.PasswordReset;
import edu.misania.tachl.mobileCMS.models.TokenResponse;
import edu.misania.tachl.mobileCMS.models.UserRegistry;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * the interface for mapping the account endpoints (no login needed) to class method calls
 */
public interface AccountApi {

    /**
     * signs a user in
     * @param grantType "password"
     * @return the access and refresh tokens
     */
    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponse> getToken(@Field("grant_type") String grantType,
                                 @Field("username") String userName,
                                 @Field("password") String password,
                                 @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret);

    @POST("api/Account/Register")
    Call<ResponseBody> register(@Body UserRegistry userRegistry);

    @POST("api/Account/ForgotPassword")
    Call<ResponseBody> forgotPassword(@Body PasswordReset passwordReset);
}
