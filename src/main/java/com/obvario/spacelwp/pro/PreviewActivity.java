/*
 * Menu screen whose four buttons and image all route through one onClick that switches on the view
 * id. The image opens a social page, and the set button asks the system to preview this package's
 * wallpaper service. The other buttons open store listings or a publisher search, each falling
 * back to a web page when no app can handle the first intent. The intent and uri fields are shared
 * scratch values that every click overwrites.
 */
package com.obvario.spacelwp.pro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class PreviewActivity extends Activity implements View.OnClickListener {

  private String sToast;
  Button btnSetLWP,btnRateApp,btnGetProVersion,btnGetOthersLWP;
  ImageView imageView;
  Intent intent;
  Uri uri;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built once from two string resources joined by ": ", and shown only when the generic chooser
    // fallback opens.
    sToast = getResources().getString(R.string.toastBackgroundSelect) + ": " + getResources().getString(R.string.app_name);
    setContentView(R.layout.menu);

    btnSetLWP = findViewById(R.id.btnSetLWP);
    btnRateApp = findViewById(R.id.btnRareApp);
    btnGetProVersion = findViewById(R.id.btnGetProVersion);
    btnGetOthersLWP = findViewById(R.id.btnGetOthersLWP);
    imageView = findViewById(R.id.imageView);
    btnSetLWP.setOnClickListener(this);
    btnRateApp.setOnClickListener(this);
    btnGetProVersion.setOnClickListener(this);
    btnGetOthersLWP.setOnClickListener(this);
    imageView.setOnClickListener(this);
    imageView.setImageResource(R.drawable.acs_512_512);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    	case R.id.imageView:
    		uri = Uri.parse("http://facebook.com/Examplesoft");
    		try{
    			// Any exception from this app-scheme intent, including the lack of a handling app,
    			// sends the user to the web page instead.
    			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
    			startActivity(intent);
    		}catch(Exception e) {
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/Examplesoft")));
    		}
    	  break;
        case R.id.btnSetLWP:
        	try {
        		// Expects the wallpaper service class at the package name plus ".AndroidLauncher",
        		// e.g. com.obvario.spacelwp.pro.AndroidLauncher.
        		ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".AndroidLauncher");
                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
    			// Naming the component makes the system open directly on this wallpaper's preview
    			// rather than on a list.
    			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
    			startActivityForResult(intent, 1);
	        } catch (ActivityNotFoundException e) {
	          // fall back to the generic live wallpaper chooser
	          try {
	        	// Reached when the direct-preview action has no handler; the chooser lists every
	        	// live wallpaper, so the toast tells the user which one to pick.
	        	intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			    startActivityForResult(intent, 1);
				Toast.makeText(this, sToast, Toast.LENGTH_LONG).show();
	          } catch (ActivityNotFoundException ex) {
	              // Neither action had a handler, so only a short message is shown.
	              Toast.makeText(this, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
	          }
	        }
            break;
        case R.id.btnRareApp:
            uri = Uri.parse("market://details?id=com.obvario.spacelwp.pro");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a store app, the market URI throws ActivityNotFoundException and the same
            // listing opens on the web.
            try {
              startActivity(intent);
            } catch (ActivityNotFoundException anf) {
              startActivity(new Intent(
            		  Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.spacelwp.pro")));
            }
            break;
        case R.id.btnGetProVersion:
            // Opens the listing of another package, not this app.
            uri = Uri.parse("market://details?id=com.obvario.waitingforchristmas.pro");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
              startActivity(intent);
            } catch (ActivityNotFoundException anf) {
              startActivity(new Intent(
            		  Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.waitingforchristmas.pro")));
            }
            break;
        case R.id.btnGetOthersLWP:
        	uri = Uri.parse("market://search?q=pub:Examplesoft");
        	intent = new Intent(Intent.ACTION_VIEW, uri);
        	try {
        		startActivity(intent);
        	} catch (ActivityNotFoundException anf) {
        		startActivity(new Intent(
        				Intent.ACTION_VIEW,
        				Uri.parse("http://play.google.com/store/apps/search?q=pub:Examplesoft")));
        	}
        	break;
    }
  }
}
