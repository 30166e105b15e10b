/*
 * Declares form-encoded Retrofit POST calls: each method sends its parameters as named form fields
 * and returns a Call whose body is parsed into the named holder class, or left as a raw
 * ResponseBody for login.
 */
package com.lanvevo.wentoubao.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    @FormUrlEncoded
    @POST("wap_inter/index/")
    Call<HomeUtils> queryList(@Field("token") String token,
                              @Field("userid") int userid,
                              @Field("lng") double lng,
                              @Field("lat") double lat);

    @FormUrlEncoded
    @POST("wap_inter/category")
    Call<CategoryUtils> queryCategory(@Field("") String whatever);

    /**
     * Posts to the same path as queryCategory but sends an id field and parses the reply into
     * CategoryIdUtils.
     */
    @FormUrlEncoded
    @POST("wap_inter/category")
    Call<CategoryIdUtils> queryIdCategory(@Field("id") int keyword);

    @FormUrlEncoded
    @POST("wap_inter/member/login")
    Call<ResponseBody> queryLogin(@Field("username") String username, @Field("password") String password);
    
}
