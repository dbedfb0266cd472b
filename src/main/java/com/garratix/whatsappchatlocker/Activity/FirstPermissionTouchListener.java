/*
 * Touch handler for FirstPermission that lets the touched view handle the event and then hides the
 * soft keyboard from that view's window.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FirstPermissionTouchListener implements View.OnTouchListener {
    final FirstPermission permission;

    FirstPermissionTouchListener(FirstPermission permission) {
        this.permission = permission;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Called directly because returning true consumes the event, so the framework would not
        // pass it to the view's own handler.
        v.onTouchEvent(event);
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
