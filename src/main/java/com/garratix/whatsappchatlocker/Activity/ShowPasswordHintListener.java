/*
 * Shows the stored password hint on FirstPermission when tapped, in a success-style dialog whose
 * text is the password_hint_is string followed by the "hintpass" preference. Its single confirm
 * button uses HintDialogCancelListener2 to close it.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import com.garratix.whatsappchatlocker.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import applock.base.shared.util.PrefsHelper;

class ShowPasswordHintListener implements View.OnClickListener {
    final FirstPermission permission;

    ShowPasswordHintListener(FirstPermission permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(View v) {
        SweetAlertDialog hintDialog = new SweetAlertDialog(permission, SweetAlertDialog.SUCCESS_TYPE);
        hintDialog.setTitleText(permission.getString(R.string.password_hint));
        hintDialog.setConfirmText(permission.getString(R.string.ok));
        // The hint is read on each tap, so a hint saved later appears the next time.
        hintDialog.setContentText(permission.getString(R.string.password_hint_is) + PrefsHelper.getPreference(permission.getApplicationContext(), "hintpass"));
        hintDialog.showCancelButton(false);
        hintDialog.setConfirmClickListener(new HintDialogCancelListener2(this));
        hintDialog.show();
    }
}
