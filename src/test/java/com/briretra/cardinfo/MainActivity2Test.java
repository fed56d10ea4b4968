/*
 * Drives the main activity under Robolectric through AppHost and checks several things: the
 * drawer, the screens and actions its rows lead to, the NFC status for each hardware state, and
 * that a tag delivered by intent fills the Basic list. startApp's two flags pick the NFC state, as
 * the tests below expect: (true, true) gives a ready reader, (true, false) gives the disabled
 * dialog and (false, false) gives the not-available status. Each test first clears the
 * NfcProcessor singleton, so results from an earlier test don't carry over.
 */
package com.briretra.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.cardinfo.fragment.SimpleViewFragment;
import com.briretra.lib.navdrawer.NavigationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import host.AppHost;
import host.NfcCard;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Before
    public void newProcess() {
        // The processor is held in a static field that outlives a single test, so setting it to
        // null before each test keeps found items from leaking between tests.
        ReflectionHelpers.setStaticField(NfcProcessor.class, "instance", null);
    }

    /**
     * Reads the status line as plain text, for comparison with string resources.
     */
    static String statusText(MainActivity2 activity) {
        return ((TextView) activity.findViewById(R.id.status_view)).getText().toString();
    }

    @Test
    public void startShowsTheDrawerEntriesHeaderAndBasicScreen() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        ListView rows = (ListView) activity.findViewById(R.id.drawer_list);
        // There is one drawer row per NavDrawerEnum value, in ordinal order, so an entry's ordinal
        // is its row position.
        assertEquals(NavDrawerEnum.values().length, rows.getCount());
        for (NavDrawerEnum entry : NavDrawerEnum.values()) {
            NavigationItem item = (NavigationItem) rows.getItemAtPosition(entry.ordinal());
            assertEquals(activity.getString(entry.titleResId), item.mTitle);
            assertNotNull(item.mIcon);
        }
        // getChildAt(0) is the first drawn row, and its left compound drawable is the icon set by
        // DrawerAdapter.
        assertEquals("Basic", ((TextView) rows.getChildAt(0)).getText().toString());
        assertNotNull(((TextView) rows.getChildAt(0)).getCompoundDrawables()[0]);
        assertEquals("NFC SmartCard Info", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.avatar)).getDrawable());
        // On a fresh start the drawer selects row 0 before it sets itself up, so the Basic
        // fragment is already in the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SimpleViewFragment);
        // A first start has no navigation_drawer_learned flag yet, so the drawer opens by itself.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer)).isDrawerOpen(activity.findViewById(R.id.fragment_drawer)));
        assertEquals(activity.getString(R.string.status_ready), statusText(activity));
    }

    @Test
    public void eachDrawerEntryShowsItsScreenOrRunsItsAction() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        for (NavDrawerEnum entry : NavDrawerEnum.values()) {
            // Rows without a fragment start an intent instead, and getNextStartedActivity takes it
            // off the queue, so each pass sees only its own row's intent.
            AppHost.selectDrawerRow(activity, entry.ordinal());
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (entry.aClass != null) {
                assertEquals(entry.aClass, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            } else if (entry == NavDrawerEnum.NFC_SETTING) {
                assertEquals(Settings.ACTION_NFC_SETTINGS, started.getAction());
            } else {
                assertEquals(Uri.parse("market://details?id=com.briretra.cardinfo"), started.getData());
            }
        }
        // Every selection closes the drawer, so after the loop the list is hidden.
        assertFalse(activity.findViewById(R.id.drawer_list).isShown());
    }

    @Test
    public void rateWithoutAStoreShowsTheRatingError() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        // With activity checking on, Robolectric refuses intents that no installed activity
        // resolves, so the store intent fails and the rating error dialog is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppHost.selectDrawerRow(activity, NavDrawerEnum.RATE.ordinal());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.launch_rating_error_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void firstOpeningOfTheDrawerIsRemembered() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        // Closing the drawer and idling first lets the click below open it from a settled, closed
        // state.
        drawer.closeDrawers();
        AppHost.idle(activity);
        ArrayList<View> navButton = new ArrayList<View>();
        // The toolbar navigation button is found by its content description, which is the
        // drawer_open string handed to the drawer toggle.
        activity.findViewById(R.id.toolbar).findViewsWithText(navButton,
                activity.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navButton.get(0).performClick();
        AppHost.idle(activity);
        // Opening the drawer by hand stores the flag, and the next start below reads it and leaves
        // the drawer closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));

        MainActivity2 again = AppHost.startApp(true, true).get();
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer)).isDrawerOpen(again.findViewById(R.id.fragment_drawer)));
    }

    @Test
    public void readerModeAndDispatchFollowResumeAndPause() {
        ActivityController<MainActivity2> controller = AppHost.startApp(true, true);
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(controller.get()));
        // Resume turns on reader mode and enables dispatch for this activity, and pause undoes
        // both for the same activity.
        assertTrue(adapter.isInReaderMode());
        assertEquals(controller.get(), adapter.getEnabledActivity());
        controller.pause();
        assertFalse(adapter.isInReaderMode());
        assertEquals(controller.get(), adapter.getDisabledActivity());
    }

    @Test
    public void withoutNfcHardwareTheStatusSaysNotAvailable() {
        MainActivity2 activity = AppHost.startApp(false, false).get();
        TextView status = (TextView) activity.findViewById(R.id.status_view);
        assertEquals("NFC not available", status.getText().toString());
        // The not-available message is shown in the framework's dark red.
        assertEquals(activity.getResources().getColor(android.R.color.holo_red_dark), status.getCurrentTextColor());
    }

    @Test
    public void nfcOffShowsTheDialogThatOpensTheSettings() {
        MainActivity2 activity = AppHost.startApp(true, false).get();
        assertEquals(activity.getString(R.string.error_nfc_not_enabled), statusText(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NFC Disabled!", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button leads to the NFC settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(activity);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aTagByIntentIsReadLikeInReaderMode() throws Exception {
        ActivityController<MainActivity2> controller = AppHost.startApp(true, true);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, NfcCard.load("stubs/cards/payment.txt").tag());
        // A tag delivered through onNewIntent must give the same result as reader mode: for the
        // payment card that is five Basic rows, namely two technologies and three applications, as
        // ReadingTest lists them.
        controller.newIntent(intent);
        AppHost.waitForScan();
        SimpleViewFragment basic = (SimpleViewFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(5, basic.mAdapter.getItemCount());
    }
}
