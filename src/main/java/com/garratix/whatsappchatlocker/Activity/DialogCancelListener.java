package com.garratix.whatsappchatlocker.Activity;

class DialogCancelListener
    implements cn.pedant.SweetAlert.q.a_2
{
    final SavePasswordActivity activity;

    DialogCancelListener(SavePasswordActivity savepasswordactivity)
    {
        activity = savepasswordactivity;
    }

    public void a(cn.pedant.SweetAlert.q dialog)
    {
        dialog.cancel();
    }
}
