/*
 * Shows a splash ad in the layout's container and then moves on to MainActivity. The SplashAd
 * listener drives the flow: when the ad appears, the default picture is faded out after 500 ms; a
 * click or a dismissal leaves at once; a failure leaves after 500 ms. The back key is swallowed,
 * so the user can only get past the splash through these callbacks.
 */
package com.android.li.yingkan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.xiaomi.ad.SplashAd;
import com.xiaomi.ad.SplashAdListener;

public class SplashAdActivity extends Activity {

	private static final String TAG = "SplashAdActivity";
	private static final String POSITION_ID = "YOUR_POSITION_ID";


	/**
	 * Bound to the main looper, so the delayed runnables run on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashad);
		ViewGroup container = findViewById(R.id.splash_ad_container);

		SplashAd splashAd = new SplashAd(this, container, new SplashAdListener() {

			@Override
			public void onAdPresent() {
				Log.d(TAG, "onAdPresent");
				// 移除默认的图片
				mHandler.postDelayed(mRemoveDefaultPicture, 500);

			}

			@Override
			public void onAdClick() {
				Log.d(TAG, "onAdClick");
				gotoNextActivity();
			}

			@Override
			public void onAdDismissed() {
				Log.d(TAG, "onAdDismissed");
				gotoNextActivity();
			}

			@Override
			public void onAdFailed(String message) {
				Log.d(TAG, "onAdFailed, message: " + message);
				// 广告载入失败时，延时进入主界面
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						gotoNextActivity();
					}
				}, 500);
				
			}
		});

		// Starts loading the ad; its outcome arrives only through the listener callbacks above.
		splashAd.requestAd(POSITION_ID);

	}

	/**
	 * Finishing after starting MainActivity keeps the splash off the back stack behind it.
	 */
	private void gotoNextActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

		finish();

	}

	/**
	 * Run 500 ms after onAdPresent: it starts a 200 ms fade from full to zero opacity on the
	 * default picture and then sets the picture GONE.
	 */
	private Runnable mRemoveDefaultPicture = new Runnable() {

		@Override
		public void run() {
			View view = findViewById(R.id.splash_default_picture);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(200);
			view.startAnimation(alphaAnimation);

			view.setVisibility(View.GONE);

		}
	};

	/**
	 * 拦截back键
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            /*
             * prevent sending back key event
             */
            return true;
        } else {
            /*
             * send event to the super class
             */
            return super.dispatchKeyEvent(event);
        }
    }

}
