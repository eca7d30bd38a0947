/*
 * Login screen that jumps straight to WorkActivity when a saved session exists, and otherwise
 * sends the typed phone and password to the login endpoint. On success it stores the returned
 * driver record with the current time, sets isLogin and replaces itself with WorkActivity. Any
 * other outcome leaves the screen open with a toast, and the BaseActivity loading dialog is hidden
 * on each reply path.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.DriverApp;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.csjiujiudaijia.http.ApiService;
import com.taltanix.daijia.driver.csjiujiudaijia.http.NormalBody;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.StringUtils;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.ToastUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    EditText editPhone;
    EditText editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the isLogin flag and a stored DriverInfo are required; either one alone shows the
        // login form.
        if (App.me().getSharedPreferences().getBoolean("isLogin", false)
                && DriverApp.getInstance().getDriverInfo() != null) {//已登录，直接进入等单界面
            toWork();
            // Returning here skips the layout entirely, because toWork has already finished this
            // screen.
            return;
        }
        setContentView(R.layout.activity_login);
        setStateBar();
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editPassword = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = editPhone.getText().toString();
        String password = editPassword.getText().toString();
        // Whitespace-only input counts as empty: a password of " " shows login_empty, and neither
        // a request nor the loading dialog is started.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(password)) {
            ToastUtil.showMessage(this, getString(R.string.login_empty));
            return;
        }
        showLoading(false);
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.login(phone, password).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 HTTP status is reported the same way as a transport failure, through
                // onFailure with code -100.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    hideLoading();
                    NormalBody body = response.body();
                    // Any nonzero code keeps the user here and shows the message from codeString;
                    // for example, 1 shows code_login_failed.
                    if (body.code == 0) {//登录成功
                        DriverInfo driverInfo = new Gson().fromJson(body.data, DriverInfo.class);
                        driverInfo.updateTime = System.currentTimeMillis();
                        driverInfo.updateBasic();
                        // Set only after the record is saved, so both conditions of the onCreate
                        // check are in place.
                        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();
                        toWork();
                    } else {
                        ToastUtil.showMessage(LoginActivity.this, RetrofitUtils.codeString(LoginActivity.this, body.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(LoginActivity.this, RetrofitUtils.codeString(LoginActivity.this, -100));
            }
        });
    }

    private void toWork() {
        // finish takes login off the back stack, so Back from the work screen does not return
        // here.
        startActivity(new Intent(this, WorkActivity.class));
        finish();
    }
}
