/*
 * Touch listener used on SettingPermission's password field. The field first handles the touch
 * itself, and then the soft keyboard is hidden, so input comes from the activity's keypad buttons.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Lets the field take focus while keeping the soft keyboard hidden.
class SettingPermissionTouchListener implements View.OnTouchListener {

        final SettingPermission activity;

        SettingPermissionTouchListener(SettingPermission settingPermission) {
                activity = settingPermission;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
                view.onTouchEvent(motionEvent);
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning true consumes the event, so the field's default touch handling does
                // not run again after the explicit call above.
                return true;
        }

}
