/*
 * Wraps one ad placement: a banner, built by the three-argument constructor, or an interstitial,
 * built by the one-argument constructor. For a banner, the caller calls createAdMobContent and
 * adds the returned view using the params from showAdMobPosition. showAdMob, hideAdMob and
 * destroyAdMob then act on that stored view, so they must come after createAdMobContent. The
 * banner starts loading at once but stays hidden and disabled until showAdMob. An interstitial
 * starts loading on construction, and a new one is loaded after each show.
 */
package com.peldelia;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseAdMob{

	/**
	 * Null until createAdMobContent runs; showAdMob, hideAdMob and destroyAdMob dereference it
	 * without a check.
	 */
	private AdView adView;

    /**
     * Type codes read by getAdSize; any value outside 1 to 7 falls back to a standard banner.
     */
    public static final int ADMOB_TYPE_BANNER		 			= 1;
    public static final int ADMOB_TYPE_FULL_BANNER 				= 2;
    public static final int ADMOB_TYPE_LARGE_BANNER 			= 3;
    public static final int ADMOB_TYPE_LEADERBOARD 				= 4;
    public static final int ADMOB_TYPE_MEDIUM_RECTANGLE 		= 5;
    public static final int ADMOB_TYPE_SMART_BANNER				= 6;
    public static final int ADMOB_TYPE_WIDE_SKYSCRAPER			= 7;



    private static final String AD_UNIT_ID 				 = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_INTERSTITIAL_UNIT_ID  = "ca-app-pub-0000000000000000/1111111111";	

    // Banner position codes, mapped to gravities in showAdMobPosition()
    public static final int TOP				= 0;
    public static final int BOTTOM			= 1;
    public static final int LEFT			= 2;
    public static final int RIGHT			= 3;
    public static final int CENTER			= 4;

    
     private Context context;
     
     
     private AdSize          adSize;
     /**
      * One instance per object: showAdMobPosition only rewrites its gravity and returns this same
      * object, so the size stays wrap_content on both axes.
      */
     private FrameLayout.LayoutParams fParams= new FrameLayout.LayoutParams(
    		    FrameLayout.LayoutParams.WRAP_CONTENT,
    		    FrameLayout.LayoutParams.WRAP_CONTENT
    		    );
    /**
     * One of the position codes TOP to CENTER, read only by showAdMobPosition.
     */
    private int AdModPos;
     
     
    /**
     * Banner constructor: it never calls createInterstitial, so interstitial stays null on these
     * objects.
     */
    BaseAdMob(Context context, int adMobType, int AdModPos){
    	 this.context = context;
    	 getAdSize(adMobType);
    	 this.AdModPos = AdModPos;
	}

    /**
     * Interstitial constructor: adSize stays null and AdModPos stays 0, and loading starts
     * immediately.
     */
    public BaseAdMob(Context _context) {
		context = _context;
		
		 createInterstitial();
	}

    /**
     * Stores into adSize rather than returning it; for example, 5 gives MEDIUM_RECTANGLE and 9
     * gives BANNER through the default branch.
     */
    private void getAdSize(int type){
    	 switch(type){
         case ADMOB_TYPE_BANNER:
        	 adSize = AdSize.BANNER;
        	 break;
         case ADMOB_TYPE_FULL_BANNER:
        	 adSize = AdSize.FULL_BANNER;
        	 break;
         case ADMOB_TYPE_LARGE_BANNER:
        	 adSize = AdSize.LARGE_BANNER;
             break;
         case ADMOB_TYPE_LEADERBOARD:
        	 adSize = AdSize.LEADERBOARD;
             break;
         case ADMOB_TYPE_MEDIUM_RECTANGLE:
        	 adSize = AdSize.MEDIUM_RECTANGLE;
        	 break;
         case ADMOB_TYPE_SMART_BANNER:
        	 adSize = AdSize.SMART_BANNER;
        	 break;
         case ADMOB_TYPE_WIDE_SKYSCRAPER:
             adSize = AdSize.WIDE_SKYSCRAPER;
             break;
         default:
        	 adSize = AdSize.BANNER;
    		 break;
        }
    }
    
	InterstitialAd interstitial;
    /**
     * Each call replaces the field with a new InterstitialAd that has no listener, then starts
     * loading it.
     */
    public void createInterstitial() {
    	interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(AD_INTERSTITIAL_UNIT_ID);
         
        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial
        
        if (interstitial == null) {
			Log.i("interstitial", "interstitial == null");
		}
        if (context == null) {
			Log.i("interstitial", "context == null");
		} 
        
        // A load exception is logged and swallowed, leaving an unloaded ad in the field.
        try {
        	interstitial.loadAd(adRequest);
		} catch (Exception e) {
			Log.i("interstitial", "interstitial");
			e.printStackTrace();
		}
    }
    
    /**
     * If the ad is still loading, this installs a listener that shows it on load. A second call
     * before then replaces the listener, so the ad is shown once. Each show starts loading the next
     * ad.
     */
    public void showInterstitial() {
    	// Already loaded: onAdLoaded will not fire again
    	if (interstitial.isLoaded()) {
    		interstitial.show();
    		// The shown ad is used up, so a new one starts loading for the next request.
    		createInterstitial();
    		return;
    	}
    	interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                	interstitial.show();
                	createInterstitial();
                }
            }
        });
    }    

    /**
     * Starts the request and returns the view disabled and invisible; the caller has to attach it
     * to a layout for it to appear.
     */
    public AdView createAdMobContent()
    {
        adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AD_UNIT_ID);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad.
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Disabled plus invisible is the hidden state that showAdMob and hideAdMob test and undo.
        adView.setEnabled(false);
        adView.setVisibility(View.INVISIBLE);
        return adView;
    }
    

    
    /**
     * Example: LEFT (2) gives LEFT|CENTER_VERTICAL; any unknown code is placed like BOTTOM,
     * centred horizontally.
     */
    public FrameLayout.LayoutParams showAdMobPosition(){
    	switch(AdModPos){
		case TOP:
			fParams.gravity = Gravity.TOP |Gravity.CENTER_HORIZONTAL;
			break;
		case LEFT:
			fParams.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
			break;
		case RIGHT:
			fParams.gravity = Gravity.RIGHT |Gravity.CENTER_VERTICAL;
			break;
		case CENTER:
			fParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
			break;
		case BOTTOM:
			fParams.gravity = Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL;
			break;
		default:
			fParams.gravity = Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL;
			break;
		}
        return fParams;
    }
    
    /**
     * Only an INVISIBLE view is made visible; a view set to GONE elsewhere stays GONE.
     */
    public void showAdMob(){
    	if(!adView.isEnabled())
    		adView.setEnabled(true);
    	if(adView.getVisibility()==View.INVISIBLE)
    		adView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Any visibility other than INVISIBLE, including GONE, ends up INVISIBLE.
     */
    public void hideAdMob(){
    	if(adView.isEnabled())
    		adView.setEnabled(false);
    	if(adView.getVisibility()!=View.INVISIBLE)
    		adView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Called from the activity's onDestroy.
     */
    public void destroyAdMob(){
    	adView.destroy();
    }
    
}
