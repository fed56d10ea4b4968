/*
 * A base Activity that trims the AQuery file cache on destroy, clears the bitmap memory cache on
 * low memory, and shows failed downloads as a toast.
 */
package com.briretra.lib.aquery;

import android.app.Activity;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.briretra.libcommon.R;

public class AQActivity extends Activity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AQUtility.cleanCacheAsync(this, 3000000L, 2000000L);		
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		BitmapAjaxCallback.clearCache();
	}
	
	public void showError(AjaxStatus status) {
		// The format string takes the status code, and any error text is appended after a space.
		String msg = String.format(getString(R.string.aquery_donwload_error), status.getCode());
		if (status.getError() != null) msg += " "+status.getError();
		Toast.makeText(AQActivity.this, msg, Toast.LENGTH_SHORT).show();		
	}
}
