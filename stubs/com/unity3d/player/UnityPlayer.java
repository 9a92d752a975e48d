/*
 * Stand-in for Unity's player class (com.unity3d.player.UnityPlayer), which no registry serves.
 * It holds only what the plug-in reads: the activity that runs the game.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The activity whose player is up; set by UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;
}
