package applock.base.shared.callback;

/**
 * A screen that a successful fingerprint read lets the user past.
 */
public interface FinishCallback {
    void onFinish();
}
