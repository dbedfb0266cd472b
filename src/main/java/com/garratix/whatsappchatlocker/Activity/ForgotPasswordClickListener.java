package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import app.locker.common.helper.PrefsHelper;
import com.garratix.whatsappchatlocker.R;

class ForgotPasswordClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ForgotPasswordClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.fullBannerAd.a() && HomeActivity.isActive) {
            this.activity.fullBannerAd.b();
        }
        this.activity.menu.a(true);
        cn.pedant.SweetAlert.q pDialog = new cn.pedant.SweetAlert.q(this.activity,
                2);
        pDialog.e(this.activity.getString(R.string.password_hint));
        pDialog.b(this.activity.getString(R.string.ok));
        pDialog.c(this.activity.getString(R.string.password_hint_isnewline)
                + PrefsHelper.getPref(this.activity.getApplicationContext(), "hintpass"));
        pDialog.a(false);
        pDialog.b(new DismissDialogListener(this));
        pDialog.show();
    }
}
