/*
 * Timer that closes SplashActivity when its countdown ends and routes the user onward. It opens
 * SavePasswordActivity when the "currentpass" preference is "0", which is treated as no password
 * set yet, and FirstPermission otherwise.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;
import android.os.CountDownTimer;

import applock.base.shared.util.PrefsHelper;

class SplashCountDownTimer extends CountDownTimer {

        final SplashActivity splashActivity;

        SplashCountDownTimer(SplashActivity splashActivity, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                this.splashActivity = splashActivity;
        }

        @Override
        public void onFinish() {
                // skipNavigation is set when back is pressed on the splash screen, so a splash
                // left that way never launches the next activity.
                if (!splashActivity.skipNavigation) {
                        // The splash is finished first, so it does not stay in the back stack
                        // under the screen that its context then starts.
                        splashActivity.finish();
                        boolean noPassword = PrefsHelper.getPreference(splashActivity.getApplicationContext(), "currentpass").equalsIgnoreCase("0");
                        Intent intent = new Intent(splashActivity.getApplicationContext(), FirstPermission.class);
                        if (noPassword) {
                                intent = new Intent(splashActivity.getApplicationContext(), SavePasswordActivity.class);
                        }
                        splashActivity.startActivity(intent);
                }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

}
