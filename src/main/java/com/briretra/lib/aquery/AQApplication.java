/*
 * An Application that sets AQuery's bitmap cache limits once at startup; the static setter can
 * also be called directly.
 */
package com.briretra.lib.aquery;

import android.app.Application;

import com.androidquery.callback.BitmapAjaxCallback;

public class AQApplication extends Application {
	
	public static void setAQueryConfig() {
		BitmapAjaxCallback.setIconCacheLimit(20);
		BitmapAjaxCallback.setCacheLimit(40);
		BitmapAjaxCallback.setPixelLimit(400 * 400);
		BitmapAjaxCallback.setMaxPixelLimit(2000000);	
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		setAQueryConfig();
	}
}
