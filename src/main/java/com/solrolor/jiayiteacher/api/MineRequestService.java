package com.solrolor.jiayiteacher.api;

import com.solrolor.jiayiteacher.bean.LoginBean;
import com.solrolor.jiayiteacher.bean.UpdateImageBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MineRequestService {
    @GET("user/login")
    Observable<LoginBean> loginAccount(@Query("loginName") String loginName, @Query("password") String password);

    @Multipart
    @POST(value = "user/updateHeadPic")
    Observable<UpdateImageBean> updateImage(@Query("token") String token, @Part MultipartBody.Part imageBody);
}
