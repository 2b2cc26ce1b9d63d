// Stand-in for BaseGameUtils' GameHelper (Play Games sign-in helper): sign-in succeeds when asked, by the user
// or by an automatic attempt at start; stop disconnects; signing out in a Games screen (its activity result
// RESULT_RECONNECT_REQUIRED) disconnects and reports a failed sign-in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private int maxAutoSignInAttempts = 3;
    private int autoSignInAttempts;
    private boolean connectOnStart;

    public GameHelper(Activity activity, int clientsToUse) {
        if ((clientsToUse & CLIENT_GAMES) == 0) throw new IllegalArgumentException("no Games client requested");
    }

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public void beginUserInitiatedSignIn() {
        connect();
    }

    public void onStart(Activity activity) {
        if (connectOnStart || autoSignInAttempts < maxAutoSignInAttempts) {
            if (!connectOnStart) autoSignInAttempts++;
            connect();
        }
    }

    public void onStop() {
        client.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (responseCode == RESULT_RECONNECT_REQUIRED) {
            connectOnStart = false;
            client.disconnect();
            listener.onSignInFailed();
        }
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    private void connect() {
        connectOnStart = true;
        client.connect();
        listener.onSignInSucceeded();
    }
}
