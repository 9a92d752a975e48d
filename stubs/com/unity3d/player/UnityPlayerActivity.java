/*
 * Stand-in for Unity's game activity (com.unity3d.player.UnityPlayerActivity), which no registry
 * serves. It renders nothing: onCreate only makes this activity the player's current one, as
 * Unity's does when its player starts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
