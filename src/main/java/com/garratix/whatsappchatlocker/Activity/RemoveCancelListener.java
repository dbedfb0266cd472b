/*
 * Cancel handler for the remove-protection dialog built by ConversationClickListener; it closes
 * the dialog and leaves the protected names unchanged.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RemoveCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ConversationClickListener parent;

    RemoveCancelListener(ConversationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
