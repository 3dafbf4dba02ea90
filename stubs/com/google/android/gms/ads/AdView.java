// Stand-in for Google Mobile Ads' banner AdView: no ad service is called. It is a plain grey box,
// measured on screen to its AdSize, and loadAd only logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A second call simply replaces the size, whereas the real AdView throws IllegalStateException
     * when its size is set twice.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adUnitId + " requested");
    }

    public void destroy() {
        // No ad service, so nothing to release.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A smart banner is as wide as the screen, and 32, 50 or 90 dp high by the screen's height.
        float heightDp = metrics.heightPixels / metrics.density;
        int height = adSize.height != AdSize.AUTO_HEIGHT ? adSize.height
                : heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90;
        int width = adSize.width == AdSize.FULL_WIDTH ? metrics.widthPixels
                : Math.round(adSize.width * metrics.density);
        setMeasuredDimension(width, Math.round(height * metrics.density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
    }
}
