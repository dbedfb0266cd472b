/*
 * Dialog button handler for ChangePasswordActivity that only cancels the dialog, leaving the
 * activity open and its fields untouched.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ChangePasswordCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCancelListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
