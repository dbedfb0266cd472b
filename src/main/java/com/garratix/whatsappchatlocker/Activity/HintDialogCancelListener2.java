/*
 * Confirm handler for the password-hint dialog opened by ShowPasswordHintListener; it only cancels
 * that dialog and changes no state.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HintDialogCancelListener2 implements SweetAlertDialog.OnSweetClickListener {
    final ShowPasswordHintListener parent;

    HintDialogCancelListener2(ShowPasswordHintListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
