/*
 * Dialog button handler for HomeActivity that dismisses the dialog; unlike cancel(), dismiss()
 * does not fire the dialog's cancel callback.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HomeDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final HomeActivity activity;

    HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
