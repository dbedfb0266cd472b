package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;

class LanguageChangedListener implements cn.pedant.SweetAlert.q.a_2 {
    final LanguageApplyClickListener parent;

    LanguageChangedListener(LanguageApplyClickListener languageapplyclicklistener) {
        parent = languageapplyclicklistener;
    }

    public void a(cn.pedant.SweetAlert.q dialog) {
        dialog.dismiss();
        parent.activity.finish();
        a.a.c.a.b_2.a(parent.activity);
        parent.activity.startActivity(new Intent(parent.activity.getApplicationContext(), SavePasswordActivity.class));
    }
}
