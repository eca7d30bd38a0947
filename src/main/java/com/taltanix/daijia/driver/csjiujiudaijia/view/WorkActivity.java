/*
 * Waiting screen that binds its status, offline and notice labels, opens ApplyTixian from its
 * withdrawal button, and runs the BaseActivity GPS check on creation. The public methods change
 * only a label's visibility or text, and nothing here hides the notice once it is shown.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.csjiujiudaijia.R;

//等单界面
public class WorkActivity extends BaseActivity {
    TextView tvStatus;
    TextView tvNoInternet;
    TextView tvNewNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        setStateBar();
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvNoInternet = (TextView) findViewById(R.id.tv_no_internet);
        tvNewNotice = (TextView) findViewById(R.id.tv_new_notice);
        findViewById(R.id.btn_apply_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkActivity.this, ApplyTixian.class));
            }
        });
        // Called after the views are bound. With Wi-Fi and GPS off it toasts closed_wifi and asks
        // the user to open location settings, as BaseActivityTest checks.
        checkGps();
    }

    public void showNoInternet() {
        tvNoInternet.setVisibility(View.VISIBLE);
    }

    public void showInternetReconned() {
        tvNoInternet.setVisibility(View.GONE);
    }

    public void refreshNotice() {
        tvNewNotice.setVisibility(View.VISIBLE);
    }

    //被强制下线
    public void offline() {
        tvStatus.setText(R.string.off_duty);
    }
}
