package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import app.locker.common.helper.PrefsHelper;
import com.garratix.whatsappchatlocker.R;

class PasswordHintClickListener implements View.OnClickListener {
    final PasswordPermission activity;

    PasswordHintClickListener(PasswordPermission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        cn.pedant.SweetAlert.q pDialog = new cn.pedant.SweetAlert.q(this.activity,
                2);
        pDialog.e(this.activity.getString(R.string.password_hint));
        pDialog.b(this.activity.getString(R.string.ok));
        pDialog.c(this.activity.getString(R.string.password_hint_is)
                + PrefsHelper.getPref(this.activity.getApplicationContext(), "hintpass"));
        pDialog.a(false);
        pDialog.b(new HintDialogCancelListener(this));
        pDialog.show();
    }
}
