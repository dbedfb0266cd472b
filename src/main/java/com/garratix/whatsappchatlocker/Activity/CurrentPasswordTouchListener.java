/*
 * Touch handler for ChangePasswordActivity that keeps the soft keyboard hidden: the touched view
 * handles the event itself, then the keyboard is closed for that view's window.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CurrentPasswordTouchListener implements View.OnTouchListener {
    final ChangePasswordActivity activity;

    CurrentPasswordTouchListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Needed because returning true consumes the event, so the view would otherwise never
        // receive it.
        v.onTouchEvent(event);
        InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
