/*
 * Handles a click on the hint view of PasswordPermission. It shows a success-style dialog whose
 * text is the password_hint_is string followed by the stored "hintpass" preference. The cancel
 * button is hidden, and the OK button is handled by HintDialogCancelListener, which cancels the
 * dialog and leaves the activity as it was.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import applock.base.shared.util.PrefsHelper;
import com.garratix.whatsappchatlocker.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

class PasswordHintClickListener implements View.OnClickListener {
    final PasswordPermission activity;

    PasswordHintClickListener(PasswordPermission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this.activity, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(this.activity.getString(R.string.password_hint));
        pDialog.setConfirmText(this.activity.getString(R.string.ok));
        pDialog.setContentText(this.activity.getString(R.string.password_hint_is)
                + PrefsHelper.getPreference(this.activity.getApplicationContext(), "hintpass"));
        pDialog.showCancelButton(false);
        pDialog.setConfirmClickListener(new HintDialogCancelListener(this));
        pDialog.show();
    }
}
