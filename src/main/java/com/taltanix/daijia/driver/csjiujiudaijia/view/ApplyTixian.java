/*
 * Withdrawal request screen: it shows the driver's balance, trims any typed amount above it, and
 * when the button is pressed checks the amount. It warns through a dialog when the balance left
 * would fall under the lowestWorkVirtual setting, then submits the amount and memo. Submission
 * shows the spinner from BaseActivity, and on a success code it refreshes the stored driver data
 * with getEmploy and closes the screen. Network failures and non-200 replies share one error
 * toast.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.csjiujiudaijia.DriverApp;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.csjiujiudaijia.http.ApiService;
import com.taltanix.daijia.driver.csjiujiudaijia.http.NormalBody;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.StringUtils;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.ToastUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyTixian extends BaseActivity {
    @Bind(R.id.pay_balance)
    TextView payBalance;
    @Bind(R.id.edit_money)
    EditText editMoney;
    @Bind(R.id.btn_tixian)
    Button btnTixian;
    /**
     * Snapshot taken in onCreate and used for the display, the cap and the remaining-balance
     * check; getEmploy does not reassign it.
     */
    DriverInfo driverInfo;
    @Bind(R.id.edit_memo)
    EditText editMemo;//tixian reason



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        setStateBar();
        // Binding must follow setContentView so the ids exist, and must come before every use of
        // the view fields below.
        ButterKnife.bind(this);
        driverInfo = DriverApp.getInstance().getDriverInfo();
        payBalance.setText(driverInfo.virtual);
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString();
                if (StringUtils.isNotBlank(money)) {
                    // Text that fails to parse leaves moneyD at 0.0, so it is never capped.
                    Double moneyD = 0.0;
                    try {
                        moneyD = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                    }
                    double virtural = 0;
                    // A blank or unparseable balance leaves virtural at 0, so any positive entry
                    // is reset to 0.0.
                    if (StringUtils.isNotBlank(driverInfo.virtual)) {
                        try {
                            virtural = Double.parseDouble(driverInfo.virtual);
                        } catch (Exception e) {
                        }
                    }
                    if (moneyD > virtural) {//修改的金额要少于等于account
                        // Example: a balance of 100 and an input of 150 set the text to 100.0;
                        // setText fires afterTextChanged again, but 100.0 is not above 100, so the
                        // loop stops.
                        editMoney.setText(String.valueOf(virtural));
                    }
                }
            }
        });

        btnTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = editMoney.getText().toString();
                if (StringUtils.isNotBlank(money)) {
                    // Unparseable text stays 0 and so gets the same hint toast as a zero or
                    // negative amount.
                    double parsed = 0;
                    try {
                        parsed = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                    }
                    Double moneyD = parsed;
                    if (moneyD <= 0) {
                        ToastUtil.showMessage(ApplyTixian.this, getResources().getString(R.string.apply_hint_0));
                    } else {
                        double loseMoney = Double.parseDouble(driverInfo.virtual) - moneyD;
                        // Example: a balance of 100, an amount of 80 and a setting of 50 leave 20,
                        // which is below 50, so the dialog asks first; confirming still submits.
                        if (loseMoney < SettingInfo.findOne().lowestWorkVirtual) {//弹框
                            AlertDialog dialog = new AlertDialog.Builder(ApplyTixian.this)
                                    .setTitle(getString(R.string.hint)).setMessage(getString(R.string.lowest_money))
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            apply(moneyD);
                                        }
                                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                        } else {
                            apply(moneyD);
                        }
                    }
                }

            }
        });
    }

    private void apply(Double money) {
        // The memo check runs here, after the amount checks and any dialog, and returns before the
        // spinner is shown.
        if (StringUtils.isBlank(editMemo.getText().toString())) {//检查是否填写了提现原因
            ToastUtil.showMessage(this,getString(R.string.please_tixian_reason));
            return;
        }
        // false is passed as enableCancel, and hideLoading in either callback closes the spinner.
        showLoading(false);
        String memo= editMemo.getText().toString();
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        // The token comes from the app-wide driver info, not from the field snapshot.
        api.applyEnchashment(DriverApp.getInstance().getDriverInfo().employToken, money,memo).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    // Calling onFailure directly sends a non-200 reply through the same
                    // hide-and-toast path as a network error.
                    onFailure(null, null);
                } else {
                    hideLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {//申请提现成功
                        ToastUtil.showMessage(ApplyTixian.this, getResources().getString(R.string.apply_success));
                        // The refresh starts before finish; its callback only writes driver data
                        // and touches no view of this screen.
                        getEmploy();
                        finish();
                    } else {//申请提现失败
                        ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, body.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                // -100 is handed to RetrofitUtils.codeString to pick the message for this failure.
                ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, -100));
            }
        });
    }

    public void getEmploy() {
        // Fetches the driver record, parses the reply's data with Gson into a DriverInfo, stamps
        // updateTime with the current millis and calls updateBasic on it; failures and nonzero
        // codes are ignored.
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        //success
                        Gson gson = new Gson();
                        // This local shadows the driverInfo field, which keeps its onCreate value.
                        DriverInfo driverInfo = gson.fromJson(normalBody.data, DriverInfo.class);
                        driverInfo.updateTime = System.currentTimeMillis();
                        driverInfo.updateBasic();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

}
