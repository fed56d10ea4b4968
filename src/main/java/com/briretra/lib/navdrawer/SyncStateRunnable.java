/*
 * Wraps a syncState() call on the fragment's drawer toggle in a Runnable so the sync can be posted
 * and run later.
 */
package com.briretra.lib.navdrawer;

class SyncStateRunnable
  implements Runnable
{
  final NavigationDrawerFragment fragment;

  SyncStateRunnable(NavigationDrawerFragment navigationDrawerFragment)
  {
	  this.fragment = navigationDrawerFragment;
  }

  @Override
  public void run()
  {
	  fragment.drawerToggle.syncState();
  }
}
