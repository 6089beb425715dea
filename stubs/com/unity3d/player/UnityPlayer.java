// Stand-in for Unity's player (the host engine): the game's running activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
