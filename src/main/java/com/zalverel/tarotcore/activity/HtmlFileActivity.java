/*
 * Opens a bundled asset page in a WebView, using the "title" and "file" extras from the launching
 * intent, with zoom and JavaScript on and a progress window feature requested.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalverel.tarotcore.AppState;
import com.hemisphere3.tarot.R;

public class HtmlFileActivity extends TarotActivity
{
    private String file;
    String title;
    String loadingText = "Loading...";

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        hasCustomTitle = true;
        super.onCreate( savedInstanceState );

        // Window features must be requested before setContentView adds the content, so this call
        // comes first.
        getWindow().requestFeature( Window.FEATURE_PROGRESS );
        
        Bundle extras = getIntent().getExtras();
        assert extras != null;

        title = extras.getString( "title" );
    	assert title != null;
    	
    	file = extras.getString( "file" );
    	assert file != null;

        setContentView( R.layout.web );

        setTitle( title );

        WebSettings settings;
        WebView webView = (WebView) findViewById( R.id.web_holder );
        settings = webView.getSettings();

        settings.setBuiltInZoomControls( true );
        settings.setSupportZoom( true );
        // Passing null keeps the WebView's default user agent.
        settings.setUserAgentString( null );
        settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage( false );
		settings.setLoadsImagesAutomatically( true );

        webView.setWebChromeClient( new HtmlChromeClient( this, this ));
        webView.setWebViewClient( new HtmlWebViewClient( this, this ));

        if (file != null)
        	webView.loadUrl("file:///android_asset/" + file);
        
        AppState.tracker.trackScreen("/HtmlFile");
    }
}
