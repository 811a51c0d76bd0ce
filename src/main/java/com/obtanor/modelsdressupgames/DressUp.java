/*
 * Hosts the Cocos2d-x game activity: it loads the native library, overlays a smart-banner ad on a
 * black strip at the bottom of the screen, and keeps one interstitial ad loaded and ready. The
 * static entry points reach the running activity through selfRef and _handler, which are set in
 * onCreate, so they must not be called before onCreate has run. Each entry point moves its work
 * onto the UI thread, either through runOnUiThread or through the handler. On first launch it
 * schedules a daily and a weekly notification alarm, and records each one in shared preferences so
 * later launches skip it.
 */
package com.obtanor.modelsdressupgames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DressUp extends Cocos2dxActivity{
	
	private static final String kADMOB_UNITID = "ca-app-pub-0000000000000000/0000000000";
	private static final String kADMOB_INTERSTITIAL_UNITID = "ca-app-pub-0000000000000000/1111111111";
	private static final int HANDLER_KEY_BACK = 1;

	/**
	 * Holds the most recently created instance; every static entry point dereferences it, so a
	 * call before onCreate throws NullPointerException.
	 */
	private static DressUp selfRef = null;
	/**
	 * Created in onCreate and bound to that thread's looper, so messages posted from any thread
	 * are handled on the main thread.
	 */
	private static Handler _handler = null;
	private InterstitialAd interstitial ;
	/**
	 * Set only once, by _showAdBanner; a non-null value means the overlays already exist.
	 */
	private RelativeLayout _bottomAdLayout = null;
	private RelativeLayout _blackLayout = null;
	private static final String TAG = DressUp.class.getSimpleName();
	
	/**
	 * Private preferences file holding the flags that record which notification alarms have
	 * already been scheduled.
	 */
	private static final String PREFS_NAME = "DressUpGamePrefsFile";
	
	 static {
         // Runs when the class is loaded, so the native game code is available before any instance
         // is created.
         System.loadLibrary("cocos2dcpp");
		
	}

	 	@Override
	 	protected void onCreate(Bundle savedInstanceState) {
	 		super.onCreate(savedInstanceState);
	 		 selfRef = this;
	 		 
	 		 // A Handler built with no Looper argument binds to the current thread, and onCreate
	 		 // runs on the main thread, which makes it safe to build the dialog here.
	 		 _handler = new Handler() {
	 	            @Override
	 	            public void handleMessage(Message msg) {
	 	                switch (msg.what) {
	 	                    case HANDLER_KEY_BACK:
	 	                    	showExitGameConfirmDialog();
	 	                        break;
	 	                }
	 	            }
	 	     };

	 	    interstitial = new InterstitialAd(this);
	 	    
	 	    interstitial.setAdUnitId(kADMOB_INTERSTITIAL_UNITID);

	 	    // The first load starts at creation so that an ad may already be loaded by the time
	 	    // showAd is first called.
	 	    requestNewInterstitial();

	 	    interstitial.setAdListener(interstitialAdListener);
	 
	 	     // Called after super.onCreate has installed the game view, so the ad overlays are
	 	     // added on top of it.
	 	     _showAdBanner();

	 	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	 	    // A missing key reads as false. On first launch the alarm is scheduled and true is
	 	    // stored; every later launch reads true and skips scheduling, so the running schedule
	 	    // is not cancelled and restarted.
	 	    boolean registered1 = settings.getBoolean("RegNotificationKey1", false);
	 	   
	 	    Log.e(TAG, "registered1 = " + registered1);
	 	    
			if (registered1 == false)
			{
				
				Receiver1.alarm(this, Receiver1.NOTIFICATION_PERIOD, LoopAlarm1.class);
				
				registered1 = true;
				
				// Store it for next time use.
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("RegNotificationKey1", registered1);
				// commit writes to disk synchronously before onCreate continues.
				editor.commit();
		
			}
			
			// Same first-run check as above, but for the weekly alarm under its own key.
			boolean registered2 = settings.getBoolean("RegNotificationKey2", false);
			   
		    Log.e(TAG, "registered2 = " + registered2);
		    
			if (registered2 == false)
			{
				
				Receiver2.alarm(this, Receiver2.NOTIFICATION_PERIOD, LoopAlarm2.class);
				
				registered2 = true;
				
				// Store it for next time use.
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("RegNotificationKey2", registered2);
				editor.commit();
		
			}
	 	}
	 	
	 	 public Cocos2dxGLSurfaceView onCreateView() {
	      	 Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	      	
	      	 // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
	      	 // stencil buffer.
	      	 glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

	      	 return glSurfaceView;
	   	 }
	 	
	 	
	 	/**
	 	 * Posts to the handler instead of showing the dialog directly, so the dialog is always
	 	 * built on the main thread whichever thread calls this.
	 	 */
	 	public static void onKeyBackClicked() {
	 		
	        Message msg = new Message();
	        msg.what = HANDLER_KEY_BACK;
	        _handler.sendMessage(msg);

	    }
	 
	    /**
	     * "No" only dismisses the dialog; "Yes" ends the whole app process.
	     */
	    private void showExitGameConfirmDialog() {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("Exit the Game")
					.setMessage("Are you sure?")
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									android.os.Process.killProcess(android.os.Process.myPid());
									System.exit(1);
								}
							
							});
			builder.create().show();
	    }
	    
		/**
		 * Sends the same message as onKeyBackClicked, so both paths show the confirm dialog; super
		 * is not called, so the default back action never finishes the activity.
		 */
		@Override
		public void onBackPressed() {

			Message msg = new Message();
		    msg.what = HANDLER_KEY_BACK;
		    _handler.sendMessage(msg);
		}

	               
	    /**
	     * Static so that it can be called without an instance; the interstitial is shown on the UI
	     * thread.
	     */
	    public static void showAd(){
			 
			 selfRef.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
		
				    	selfRef.showAdmobInterstitial();
				    	
				    }
				});
			
		 }

	    
	    /**
	     * The strip is 10% taller than a smart banner. For example, a 50 px banner gives (int)(50
	     * * 1.1) = 55 px.
	     */
	    public int blackLayoutHeight()
		{
			return (int)(AdSize.SMART_BANNER.getHeightInPixels(this) * 1.1 );
		}
		
		/**
		 * Builds two full-screen overlays: a black layout holding a black strip at the bottom,
		 * then an ad layout holding the banner. Because the ad layout is added second and brought
		 * to front, it sits above the strip. Later calls only make the existing ad layout visible
		 * again.
		 */
		private void _showAdBanner() {
			
	        
	        if (_bottomAdLayout == null) {
	        	
	        	  RelativeLayout blackLayout = new RelativeLayout(this);
			        RelativeLayout.LayoutParams blackLayoutParams = new RelativeLayout.LayoutParams(
			                RelativeLayout.LayoutParams.MATCH_PARENT,
			                RelativeLayout.LayoutParams.MATCH_PARENT
			            );
			        
			        addContentView(blackLayout, blackLayoutParams); 
			    
			        _blackLayout = blackLayout;
			        
			        _blackLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			        _blackLayout.bringToFront();
			        
			        int height = blackLayoutHeight();
			        View blackView = new View(this);
			        RelativeLayout.LayoutParams blackViewParams = new RelativeLayout.LayoutParams(
			                RelativeLayout.LayoutParams.WRAP_CONTENT,
			                height
			            );
			        
			        blackView.setLayoutParams(blackViewParams);
			        blackView.setBackgroundColor(Color.BLACK);	      
			        _blackLayout.addView(blackView);
			        
			            RelativeLayout adLayout = new RelativeLayout(this);
			            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
			                    RelativeLayout.LayoutParams.MATCH_PARENT,
			            		RelativeLayout.LayoutParams.MATCH_PARENT
			                );
			           
			            addContentView(adLayout, adLayoutParams);           
			            _bottomAdLayout = adLayout;
			            _bottomAdLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			            _bottomAdLayout.bringToFront();
			            
			            
			            AdView bottomAdBanner = new AdView(this);
			    			
			    			bottomAdBanner.setAdUnitId(kADMOB_UNITID);
			    			bottomAdBanner.setAdSize(AdSize.SMART_BANNER);
			    			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
			                        RelativeLayout.LayoutParams.WRAP_CONTENT,
			                        RelativeLayout.LayoutParams.WRAP_CONTENT
			                    );
			            	
			    			bottomAdBanner.setLayoutParams(bannerParams);
			    		
			    			 _bottomAdLayout.addView(bottomAdBanner);
			    		
			    			bottomAdBanner.setAdListener(_bottomAdListener);
			            	// The load runs in the background; _bottomAdListener reacts once it
			            	// completes.
			            	bottomAdBanner.loadAd(new AdRequest.Builder().build());
			    			
	           
			            
			          
	        } else {
	            _bottomAdLayout.setVisibility( View.VISIBLE);
	        }
			
			
		}
		
		/**
		 * When no ad is ready nothing is shown and a new load is requested, so a later call can
		 * succeed.
		 */
		public void showAdmobInterstitial() {
			
			 if (interstitial.isLoaded()) {
				 
				   Log.e(TAG, "interstitial Loaded");
				 
				   interstitial.show();
				 
			 } else {
				 
				 Log.e(TAG, "interstitial UnLoaded");
				 
				 requestNewInterstitial();
			 }
		}
		
		public static void showMoreApps(){
			 
			 selfRef.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
		
				    	selfRef.showMore();
				    	
				    }
				});
			
		 }
		
		/**
		 * Opens the developer's store page through an ACTION_VIEW intent.
		 */
		public void showMore(){
			
			String strDeveloper = "ObtaNor";
			
			Intent browserMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s", strDeveloper)));
			startActivity(browserMoreIntent);
			
		}
		
		
		public static void showRate() {
			selfRef.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
		
				    	selfRef.showRateApp();
				    	
				    }
				});
		}
		
		public void showRateApp(){
			
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obtanor.modelsdressupgames"));
			startActivity(browserIntent);
			
		}
		
		/**
		 * Each call builds a fresh request and replaces whatever the interstitial was loading.
		 */
		private void requestNewInterstitial() {
	      
	        AdRequest adRequest = new AdRequest.Builder().build();
	 
	        interstitial.loadAd(adRequest);
	    }
		 
		 /**
		  * On load, requesting a layout lets the wrap-content banner be re-measured at the ad's
		  * size. Load failures are ignored, which leaves the black strip showing.
		  */
		 private AdListener _bottomAdListener = new AdListener() {
			 
			 @Override
			 public void onAdLoaded() {
				
				 _bottomAdLayout.requestLayout();
				

			 }
			 
			 @Override
	         public void onAdFailedToLoad(int errorCode) {
	                
	            }
			 
		 };
		 
		 /**
		  * Each close starts loading the next ad, so a following showAd finds one ready.
		  */
		 private AdListener interstitialAdListener = new AdListener() {
		
			   @Override
			   public void onAdClosed() {
				   Log.e(TAG, "onAdClosed - called");
	
			    	 requestNewInterstitial();
	
			   }
		};
}
