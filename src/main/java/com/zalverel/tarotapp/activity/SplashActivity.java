package com.zalverel.tarotapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

/**
 * Shows a full-screen splash with no title bar and a custom font loaded from the app assets for
 * the company text. After setup, it posts a runnable to that text view, so the runnable runs later
 * on the UI thread's message queue. Two methods start worker threads, one at the highest priority
 * and one at the lowest.
 */
public class SplashActivity extends Activity {
	private static Object lock = new Object();
	
	ProgressDialog progressDialog;
	private TextView companyText;
	
	protected boolean running = true;
	protected int progress = 0;
	
	public final void startLoadingThread() {
		// The lock is static, so calls from any instance start their threads one at a time;
		// repeated calls still start more threads.
		synchronized(lock) {
			Thread splashThread = new SplashWorkerThread(this);
			splashThread.setPriority(Thread.MAX_PRIORITY);
			splashThread.start();
		}
	}

	public final void startBackgroundThread() {
		Thread thread = new SplashLoadingThread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.splash);

        companyText = (TextView) findViewById(R.id.company_text);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");
        companyText.setTypeface(typeface);
        
        companyText.post(new SplashPostRunnable(this));
	}
}
