/*
 * Builds Retrofit API proxies that share one OkHttpClient, whose interceptor signs every
 * form-encoded request, and maps server result codes to user messages. A signed form carries its
 * own fields in order, then appKey and timestamp, then a token that TokenUtils.getToken computes
 * over all of those pairs. createApi reads base_url and builds a new Retrofit instance on each
 * call.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import android.content.Context;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.R;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    //每个表单请求加上appKey、timestamp和签名token
    private static final Interceptor SIGN = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only FormBody requests are signed; anything else goes out unchanged.
            if (!(request.body() instanceof FormBody)) {
                return chain.proceed(request);
            }
            FormBody body = (FormBody) request.body();
            // LinkedHashMap keeps the form's field order; a repeated field name keeps only its
            // last value, because put overwrites.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
            }
            // Added after the form's fields so the token covers them too; a form field already
            // named appKey or timestamp is overwritten.
            params.put("appKey", TokenUtils.APPKEY);
            params.put("timestamp", TokenUtils.now());
            FormBody.Builder signed = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                signed.add(param.getKey(), param.getValue());
            }
            // The token is appended last and is not itself part of the map it signs.
            signed.add("token", TokenUtils.getToken(params));
            return chain.proceed(request.newBuilder().post(signed.build()).build());
        }
    };

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(SIGN).build();

    public static <T> T createApi(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.me().getString(R.string.base_url))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    //服务器返回码对应的提示
    public static String codeString(Context context, int code) {
        // -100 is not a server code: LoginActivity passes it for transport failures and non-200
        // replies. Unknown codes fall through to code_other, formatted with the number.
        switch (code) {
            case -100:
                return context.getString(R.string.code_net_error);
            case 1:
                return context.getString(R.string.code_login_failed);
            case 2:
                return context.getString(R.string.code_token_invalid);
            case 3:
                return context.getString(R.string.code_bad_money);
            case 4:
                return context.getString(R.string.code_bad_sign);
            default:
                return context.getString(R.string.code_other, code);
        }
    }
}
