/*
 * Dialog button handler for ChangePasswordActivity that cancels the dialog and then finishes the
 * activity, closing the password-change screen.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ChangePasswordExitListener implements SweetAlertDialog.OnSweetClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordExitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The dialog is closed before its host activity finishes.
        dialog.cancel();
        activity.finish();
    }
}
