/*
 * Lets a touched view handle the event itself, then hides the soft keyboard.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements android.view.View.OnTouchListener
{
    final SavePasswordActivity activity;

    HideKeyboardOnTouchListener(SavePasswordActivity savepasswordactivity)
    {
        activity = savepasswordactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Passing the event on first keeps the view's normal touch behaviour, such as focus and
        // cursor placement, and returning true then marks the touch consumed.
        view.onTouchEvent(motionevent);
        InputMethodManager inputmethodmanager = (InputMethodManager)view.getContext().getSystemService("input_method");
        // The hide call is skipped if the service is unavailable.
        if (inputmethodmanager != null)
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
