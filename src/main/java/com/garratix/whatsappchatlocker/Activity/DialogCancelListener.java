/*
 * Confirm-button handler for a SweetAlertDialog that just cancels the dialog it was clicked in;
 * the held activity is never used.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogCancelListener
    implements SweetAlertDialog.OnSweetClickListener
{
    final SavePasswordActivity activity;

    DialogCancelListener(SavePasswordActivity savepasswordactivity)
    {
        activity = savepasswordactivity;
    }

    public void onClick(SweetAlertDialog dialog)
    {
        dialog.cancel();
    }
}
