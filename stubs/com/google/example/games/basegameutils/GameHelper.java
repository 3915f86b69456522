/*
 * Stand-in for the sign-in helper of the Play Games samples, which is not served as a jar: no
 * account is asked for. A user-initiated sign-in succeeds at once and tells the listener;
 * onStart signs in only when connect-on-start is on. With debug log on, each call is written to
 * Android's log under the tag "GameHelper".
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public static final int CLIENT_GAMES = 1;

    private static final String TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean debugLog = false;
    private boolean signedIn = false;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        debugLog("setup");
    }

    public void onStart(Activity activity) {
        debugLog("onStart");
        if (connectOnStart) signIn();
    }

    public void onStop() {
        debugLog("onStop");
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        debugLog("onActivityResult " + requestCode + " " + responseCode);
    }

    public void beginUserInitiatedSignIn() {
        debugLog("beginUserInitiatedSignIn");
        signIn();
    }

    public void signOut() {
        debugLog("signOut");
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    private void signIn() {
        signedIn = true;
        if (listener != null) listener.onSignInSucceeded();
    }

    private void debugLog(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
