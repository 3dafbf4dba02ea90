// Stand-in for cocos2d-x's Cocos2dxActivity: the engine is not rebuilt here. It only makes the
// view that onCreateView() returns the content view, so that what the game adds lies over it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * This is abstract here, while real cocos2d-x gives a default that makes the GL view.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
