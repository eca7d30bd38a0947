/*
 * Retrofit declarations of three form-encoded POST calls, each answered with a NormalBody. Paths
 * resolve against base_url, and the interceptor in RetrofitUtils appends appKey, timestamp and
 * token to each form.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<NormalBody> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("getEmploy")
    Call<NormalBody> getEmploy(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("applyEnchashment")
    Call<NormalBody> applyEnchashment(@Field("employToken") String employToken, @Field("money") Double money,
                                      @Field("memo") String memo);
}
