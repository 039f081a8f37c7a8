/*
 * Retrofit declarations for logging in and uploading a profile picture, each returning an RxJava
 * Observable of the parsed response.
 */
package com.solrolor.jiayiteacher.api;

import com.solrolor.jiayiteacher.bean.LoginBean;
import com.solrolor.jiayiteacher.bean.UpdateImageBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MineRequestService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> loginAccount(@Field("loginName") String loginName, @Field("password") String password);

    /**
     * The token rides in the URL query while the image travels as a multipart part built by the
     * caller.
     */
    @Multipart
    @POST(value = "user/updateHeadPic")
    Observable<UpdateImageBean> updateImage(@Query("token") String token, @Part MultipartBody.Part imageBody);
}
