/*
 * Dialog handler for HomeActivity that cancels the dialog and leaves the activity running, the
 * counterpart of HomeExitListener.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HomeKeepOpenListener implements SweetAlertDialog.OnSweetClickListener {
    final HomeActivity activity;

    HomeKeepOpenListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
