package com.jalmerex.lhty;

import android.app.Activity;

/**
 * The Unity export's own activity, which UnityProjectActivity extends. Kept plain: nothing here
 * needs the UnityPlayer view, and Unity's side is reached only through UnityPlayer.UnitySendMessage.
 */
public class UnityPlayerActivity extends Activity {
}
