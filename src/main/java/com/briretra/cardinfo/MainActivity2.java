/*
 * Main screen with a navigation drawer, which passes NFC tag discovery to the NfcProcessor
 * singleton. onCreate gives the processor this activity, onResume enables it and onPause disables
 * it. ACTION_TECH_DISCOVERED intents arrive through onNewIntent and go to onTagDiscovered. Drawer
 * positions index NavDrawerEnum.values(): they either create a fragment or run an action.
 */
package com.briretra.cardinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;

import com.briretra.lib.navdrawer.NavDrawerActivity;
import com.briretra.lib.navdrawer.NavigationItem;
import com.briretra.lib.utils.AboutUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends NavDrawerActivity
{

	void handleTagDiscovery(Intent tagIntent)
	{
		Log.d(getClass().getSimpleName(), "onTagDiscovery intent");
		Tag tag = tagIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		NfcProcessor.getInstance().onTagDiscovered(tag);
	}

	@Override
	public List getMenu()
	{
		List<NavigationItem> navigationItemList = new ArrayList<NavigationItem>();
		
		// One item is added per constant, in declaration order, so a drawer position equals the
		// enum ordinal used at selection.
		for (NavDrawerEnum entry : NavDrawerEnum.values())
		{
			navigationItemList.add(new NavigationItem(getResources().getString(entry.titleResId), getResources().getDrawable(entry.imageResId)));
		}

		return navigationItemList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NfcProcessor.getInstance().initNfcAdapter(this);

		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

		mNavigationDrawerFragment.setUserData("NFC SmartCard Info", "", icon);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (!mNavigationDrawerFragment.isDrawerOpen())
		{
			return true;
		}
		return true;
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, NavigationItem navItem)
	{
		// A fragment is created only once per item, but entries without a class keep mFragment
		// null and run their action on every tap.
		if(navItem.mFragment == null)
		{
			NavDrawerEnum entry = NavDrawerEnum.values()[position];
			if(entry.aClass == null)
			{
				if(entry == NavDrawerEnum.NFC_SETTING)
				{
					NfcUtils.launchNfcSetting(this, false);
				}
				else if(entry == NavDrawerEnum.RATE)
				{
					AboutUtils.rateThisApp(this);
				}
			}
			else
			{
				try
				{
					// Reflection needs an accessible no-argument constructor; if it fails,
					// mFragment stays null and the stack trace is printed.
					navItem.mFragment = (Fragment) entry.aClass.newInstance();
				}
				catch (InstantiationException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))
		{
			// The raw action name is logged only at the most detailed print level.
			if (NfcProcessor.getInstance().mPrintLevel >= NfcProcessor.LOG_MOST_DETAIL)
			{
				NfcProcessor.getInstance().mConsoleView.print("ACTION_TECH_DISCOVERED");
			}
			handleTagDiscovery(intent);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		NfcProcessor.getInstance().enable(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// If enabling fails, the adapter is set up again and enabling is tried once more; the
		// second result is ignored.
		if (!NfcProcessor.getInstance().enable(true))
		{
			NfcProcessor.getInstance().initNfcAdapter(this);
			NfcProcessor.getInstance().enable(true);
		}
	}
}
