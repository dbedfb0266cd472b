/*
 * Confirm handler for a SweetAlertDialog raised by ForgotPasswordClickListener; it keeps that
 * listener as parent, and a click only cancels the dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {

    final ForgotPasswordClickListener parent;

    DismissDialogListener(ForgotPasswordClickListener forgotPasswordClickListener) {
        this.parent = forgotPasswordClickListener;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
