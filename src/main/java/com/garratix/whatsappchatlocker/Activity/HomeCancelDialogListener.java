/*
 * SweetAlertDialog button handler for HomeActivity that only cancels the dialog, leaving the
 * activity and its data unchanged.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HomeCancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final HomeActivity activity;

    HomeCancelDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
