// Stand-in for cocos2d-x's Cocos2dxGLSurfaceView: a plain GLSurfaceView with no renderer, since
// the engine that draws the game is not rebuilt here.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
