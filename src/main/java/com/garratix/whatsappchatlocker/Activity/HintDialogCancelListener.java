package com.garratix.whatsappchatlocker.Activity;

class HintDialogCancelListener implements cn.pedant.SweetAlert.q.a_2 {
    final PasswordHintClickListener listener;

    HintDialogCancelListener(PasswordHintClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(cn.pedant.SweetAlert.q pDialog) {
        pDialog.cancel();
    }
}
