/*
 * Hosts the cocos2d-x game surface and turns no-argument static calls into UI actions: an exit
 * dialog, a rating dialog, showing or hiding three banners, and showing an interstitial. Each
 * static method posts a message code to myHandler. mHandler's handleMessage switches on that code
 * and either builds a dialog or calls the matching BaseAdMob wrapper. onCreate must have run
 * first: it publishes the handler, creates the ad wrappers and records the instance. A static call
 * made earlier meets a null handler, the exception is swallowed and the request is dropped. The
 * banners are destroyed in onDestroy.
 */
package com.peldelia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelperActivity extends Cocos2dxActivity{	
	
	/**
	 * Message codes for mHandler: the tens digit picks hide (1) or show (2), and the units digit
	 * picks top (1), bottom (2) or center (3); 24 shows the interstitial.
	 */
	public static final int EXIT_GAME_SHOW_DIALOG 			= 1;
	public static final int RATINGS_GAME_SHOW_DIALOG 		= 2;
	
	public static final int GAME_HIDE_TOP_ADMOB		 		= 11;
	public static final int GAME_HIDE_BOTTOM_ADMOB		 	= 12;
	public static final int GAME_HIDE_CENTER_ADMOB		 	= 13;
	
	public static final int GAME_SHOW_TOP_ADMOB		 		= 21;
	public static final int GAME_SHOW_BOTTOM_ADMOB		 	= 22;
	public static final int GAME_SHOW_CENTER_ADMOB		 	= 23;
	
	public static final int GAME_SHOW_INTERESTITIAL 		= 24;
	
	/**
	 * Appended to the store links built in the rating dialog.
	 */
	public static final String packageName					= "com.peldelia.fishingMaster";

    /**
     * Static copy of mHandler set in onCreate; null before then, which the static senders rely on
     * catching.
     */
    public static Handler myHandler;
    
    public static JniHelperActivity jniHelperActivity	= null;
    /**
     * Returns the instance recorded by onCreate, typed as Object.
     */
    public static Object getInstance() {	
		if (jniHelperActivity == null) {
			jniHelperActivity = new JniHelperActivity();
		}	
		return jniHelperActivity;
	}

    /**
     * Used by handleMessage to run ad changes through runOnUiThread.
     */
    private static JniHelperActivity _appActiviy;
    
    /**
     * Three banner wrappers plus one interstitial wrapper, all created in onCreate.
     */
    public BaseAdMob topAd;
    public BaseAdMob interstitial;
    public BaseAdMob centerAd;
    public BaseAdMob bottomAd;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // mHandler is bound to the thread that built the activity. Messages posted after this line
        // wait until onCreate returns, so the ad fields and _appActiviy are set before any handler
        // case runs.
        myHandler = this.mHandler;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        
        // Each banner view is overlaid on the content through addContentView, its gravity coming
        // from the position code, and starts hidden.
        topAd = new BaseAdMob(JniHelperActivity.this, BaseAdMob.ADMOB_TYPE_BANNER, BaseAdMob.TOP);
        addContentView(topAd.createAdMobContent(), topAd.showAdMobPosition());
        
        // Created early so the interstitial can finish loading before the first show request.
        interstitial = new BaseAdMob(JniHelperActivity.this);
        
        centerAd = new BaseAdMob(JniHelperActivity.this, BaseAdMob.ADMOB_TYPE_MEDIUM_RECTANGLE, BaseAdMob.CENTER);
        addContentView(centerAd.createAdMobContent(), centerAd.showAdMobPosition());
        
        bottomAd = new BaseAdMob(JniHelperActivity.this, BaseAdMob.ADMOB_TYPE_BANNER, BaseAdMob.BOTTOM);
        addContentView(bottomAd.createAdMobContent(), bottomAd.showAdMobPosition());
        
        
        _appActiviy = this;
        jniHelperActivity = this;
    }

    static {
        // Runs at class initialisation, so the native library is loaded before onCreate.
        System.loadLibrary("cocos2dcpp");
    }


    /**
     * Swallows any exception, such as a null myHandler before onCreate, so the request is silently
     * dropped.
     */
    public static void exitGame(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = EXIT_GAME_SHOW_DIALOG;
			msg.sendToTarget();
		} catch (Exception e) {
			
		}
    }
    
    public static void ratingsGame(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = RATINGS_GAME_SHOW_DIALOG;
			msg.sendToTarget();
		} catch (Exception e) {
			
		}
    }
    
    
    /**
     * Only posts the request; handleMessage calls showInterstitial on the UI thread.
     */
    public static void showInterstitial(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = GAME_SHOW_INTERESTITIAL;
			msg.sendToTarget();
		} catch (Exception e) {
		}
    }
    
    
    /**
     * Like the other ad toggles, it only posts a code; the wrapper is changed later on the UI
     * thread.
     */
    public static void hideTopAdMob(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = GAME_HIDE_TOP_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
		}
    }
    

    public static void showTopAdMob(){
    	try {
			Message msg = myHandler.obtainMessage();
			msg.what = GAME_SHOW_TOP_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
			
		}
    }
    
    public static void hideCenterAdMob(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = GAME_HIDE_CENTER_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
		}
    }
    
    public static void showCenterAdMob(){
    	try {
			Message msg = myHandler.obtainMessage();
			msg.what = GAME_SHOW_CENTER_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
			
		}
    }
    
    public static void hideBottomAdMob(){
    	try {
        	Message msg = myHandler.obtainMessage();
            msg.what = GAME_HIDE_BOTTOM_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
		}
    }
    
    public static void showBottomAdMob(){
    	try {
			Message msg = myHandler.obtainMessage();
			msg.what = GAME_SHOW_BOTTOM_ADMOB;
			msg.sendToTarget();
		} catch (Exception e) {
			
		}
    }
    
    /**
     * Created during instance initialisation with the no-argument Handler constructor, so it
     * handles messages on the thread that constructed the activity.
     */
    public Handler mHandler = new Handler() {

        /*
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                case EXIT_GAME_SHOW_DIALOG:
                	new AlertDialog.Builder(JniHelperActivity.this)
            		.setMessage("Are you sure exit game?")
            		.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				 dialog.dismiss();
            				 
            				 // Ends the whole process rather than only finishing this activity.
            				 System.exit(0);
            			}
            		})		
            		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            			
            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				 dialog.dismiss();
            			}
            		}).create().show();
            		break;
                case RATINGS_GAME_SHOW_DIALOG:
                	new AlertDialog.Builder(JniHelperActivity.this)
            		.setMessage("If you like this game, please rate or review it on Google Play!")
            		.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				 dialog.dismiss();
            				 try {					 
            					 // Tries the market: scheme first; if startActivity throws, for
            					 // example when nothing handles that scheme, it falls back to the
            					 // https store page.
            					 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
            					
            				} catch (Exception e) {
            					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
            				}
            			}
            		})		
            		.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            			
            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				 dialog.dismiss();
            			}
            		}).create().show();
            		break;
                	
                case GAME_HIDE_TOP_ADMOB:
                	// handleMessage already runs on the main thread here, so runOnUiThread runs
                	// the action at once instead of queuing it.
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			topAd.hideAdMob();
                		}
                	});
            		break;
                case GAME_HIDE_BOTTOM_ADMOB:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			bottomAd.hideAdMob();
                		}
                	});
            		break;
                case GAME_HIDE_CENTER_ADMOB:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			centerAd.hideAdMob();
                		}
                	});
            		break;
                case GAME_SHOW_TOP_ADMOB:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			topAd.showAdMob();
                		}
                	});
                	break;
                case GAME_SHOW_BOTTOM_ADMOB:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			bottomAd.showAdMob();
                		}
                	});
                	break;
                case GAME_SHOW_CENTER_ADMOB:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			centerAd.showAdMob();
                		}
                	});
                	break;
                case GAME_SHOW_INTERESTITIAL:
                	_appActiviy.runOnUiThread(new Runnable() {
                		public void run(){
                			// Exceptions from showInterstitial are swallowed, so a failed show is
                			// silently ignored.
                			try {
                				interstitial.showInterstitial();
							} catch (Exception e) {
							}
                		}
                	});
                	break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}

    @Override 
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        // Only the three banners are destroyed, and this happens before super.onDestroy; the
        // interstitial wrapper gets no destroy call.
        topAd.destroyAdMob();
        centerAd.destroyAdMob();
        bottomAd.destroyAdMob();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments give 5/6/5 bits of red, green and blue, no alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
}
