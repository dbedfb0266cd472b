/*
 * Same touch handling as PasswordPermissionTouchListener, for SavePasswordActivity: the view still
 * processes the touch, then the soft keyboard is hidden and the event is consumed.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SavePasswordTouchListener implements View.OnTouchListener {
    final SavePasswordActivity activity;

    SavePasswordTouchListener(SavePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
