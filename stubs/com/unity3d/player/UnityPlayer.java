// Stand-in for the Unity engine's player view: the engine is not here, so this is a plain view in
// one solid colour where the game would render.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF2E7D32);
    }
}
