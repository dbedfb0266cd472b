/*
 * Confirm handler for the hint dialog opened by PasswordHintClickListener; it cancels the dialog
 * it is given and keeps the originating listener in a field.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HintDialogCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final PasswordHintClickListener listener;

    HintDialogCancelListener(PasswordHintClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog pDialog) {
        pDialog.cancel();
    }
}
