/*
 * Dialog button handler for FirstPermission that empties its password field and then cancels the
 * dialog, so the user can type the password again.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ClearPasswordListener implements SweetAlertDialog.OnSweetClickListener {
    final FirstPermission permission;

    ClearPasswordListener(FirstPermission permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        this.permission.passwordField.setText("");
        dialog.cancel();
    }
}
