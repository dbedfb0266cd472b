package applock.base.shared.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import applock.base.shared.callback.FinishCallback;

/**
 * Listens for a fingerprint on behalf of a lock screen and lets it finish on a match.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    private final Context context;

    public FingerprintAuthenticator(Context context) {
        this.context = context;
    }

    public void startAuthentication(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        manager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);
    }

    // A failed or erroring read leaves the screen as it is.
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        ((FinishCallback) context).onFinish();
    }
}
