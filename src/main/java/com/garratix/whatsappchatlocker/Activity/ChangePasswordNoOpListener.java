/*
 * Dialog button handler for ChangePasswordActivity that just cancels the dialog; unlike
 * ChangePasswordExitListener, it keeps the activity running.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ChangePasswordNoOpListener implements SweetAlertDialog.OnSweetClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordNoOpListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
