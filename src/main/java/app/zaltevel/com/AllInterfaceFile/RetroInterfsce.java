/*
 * Declares the HTTP endpoints as a Retrofit service interface, so Retrofit generates the
 * implementation, and each method returns a Call that sends nothing until it is executed or
 * enqueued. Most methods post multipart forms, where the file part carries its own field name and
 * the named parts add form fields. The rest either send a caller-built RequestBody unchanged or
 * fill two path segments for a GET. Every path is relative, so it resolves against the base URL of
 * whichever Retrofit instance creates the service.
 */
package app.zaltevel.com.AllInterfaceFile;

import app.zaltevel.com.RetrofitzFile.MyResponse;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RetroInterfsce {

    @Multipart
    @POST("api/authentication/kyc/")
    Call<MyResponse> uploadBankDetails(@Part MultipartBody.Part kyc_doc,
                                       @Part("user_id") String user_id,
                                       @Part("name") String name,
                                       @Part("gpay") String gateway,
                                       @Part("paytm") String paytm,
                                       @Part("bank_name") String bank
            ,@Part("account_no") String account
            ,@Part("ifsc") String ifsc);


    /**
     * The whole body, including its content type, comes from the caller, so the field layout is
     * decided outside this interface.
     */
    @POST("api/authentication/bankupdate/")
    Call<MyResponse> changeBankDetails(@Body RequestBody body);


    /**
     * user_id is a RequestBody, so it is sent with its own content type unchanged. Title, category
     * and description are Strings and pass through the converter.
     */
    @Multipart
    @POST("api/authentication/uploadvideo")
    Call<MyResponse> uploadVideo(@Part MultipartBody.Part video,
                                 @Part("user_id") RequestBody user_id,
                                 @Part("title") String title,
                                 @Part("category") String  category,
                                 @Part("description") String  description);

    /**
     * Uses the same path and part layout as postVideoContest, so the two requests differ only in
     * the file part the caller builds.
     */
    @Multipart
    @POST("api/authentication/uploadimagesplash")
    Call<MyResponse> uploadImage(@Part MultipartBody.Part image,
                                 @Part("user_id") RequestBody user_id,
                                 @Part("title") String title,
                                 @Part("description") String  description);

    //for post video
    @Multipart
    @POST("api/authentication/uploadimagesplash")
    Call<MyResponse> postVideoContest(@Part MultipartBody.Part video,
                                 @Part("user_id") RequestBody user_id,
                                 @Part("title") String title,
                                 @Part("description") String  description);

    //for uploading thumb image
    @Multipart
    @POST("api/authentication/uploadthumbimage")
    Call<MyResponse> uploadthumbImage(@Part MultipartBody.Part image,
                                      @Part("videoid") RequestBody video_id,
                                      @Part("type") RequestBody type);


    /**
     * Sends only the file and user_id. The trailing slash is part of the relative path and is sent
     * as written.
     */
    @Multipart
    @POST("api/authentication/uploadimage/")
    Call<MyResponse> uploadProfileImage(@Part MultipartBody.Part image,
                                        @Part("user_id") RequestBody user_id);

    /**
     * Has the same layout as uploadProfileImage but a different path, so the only thing that
     * changes is where the file is posted.
     */
    @Multipart
    @POST("api/authentication/uploadbanner/")
    Call<MyResponse> uploadBanner(@Part MultipartBody.Part image,
                                        @Part("user_id") RequestBody user_id);


    /**
     * The body is sent unchanged, so its fields and content type are set entirely by the caller.
     */
    @POST("api/authentication/addorder")
    Call<MyResponse> CustRequiredImage(@Body RequestBody body);

    /**
     * Like CustRequiredImage, this sends a caller-built body as-is to its own path.
     */
    @POST("api/authentication/imagebuy")
    Call<MyResponse> CustImgBuy(@Body RequestBody body);


    /**
     * Retrofit URL-encodes both path values, so an id containing a slash becomes %2F rather than
     * an extra segment. The reply is read as a Gson JsonObject, not a MyResponse.
     */
    @GET("{id}/{config}")
    Call<JsonObject> getVideoLink(@Path("id") String id,
                                  @Path("config") String config);


    /**
     * Has the same request shape as getVideoLink; the two differ only in method name.
     */
    @GET("{id}/{config}")
    Call<JsonObject> getVideoLinks(@Path("id") String id,
                                  @Path("config") String config);

    /**
     * Besides the file and user_id, the only named field is title.
     */
    @Multipart
    @POST("api/authentication/timelinepost/")
    Call<MyResponse> uploadSocialPorchData(@Part MultipartBody.Part image,
                                           @Part("user_id") RequestBody user_id,
                                           @Part("title") String title);

    /**
     * Takes the same parts as uploadVideo but posts under api/channel instead of
     * api/authentication.
     */
    @Multipart
    @POST("api/channel/uploadvideo")
    Call<MyResponse> uploadChannelVideo(@Part MultipartBody.Part video,
                                 @Part("user_id") RequestBody user_id,
                                 @Part("title") String title,
                                 @Part("category") String  category,
                                 @Part("description") String  description);
}
