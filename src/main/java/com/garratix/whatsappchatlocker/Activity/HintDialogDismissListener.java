/*
 * Confirm-button handler for the password-hint dialog that PasswordHintClickListener2 builds.
 * Pressing the button cancels that dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HintDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

        /**
         * Keeps a reference to the listener that created it, though onClick never reads it.
         */
        final PasswordHintClickListener2 hintDialogOwner;

        HintDialogDismissListener(PasswordHintClickListener2 passwordHintClickListener2) {
                hintDialogOwner = passwordHintClickListener2;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
        }

}
