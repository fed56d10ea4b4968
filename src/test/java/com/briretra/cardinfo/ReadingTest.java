/*
 * Presents stub cards to the running app and checks what the Basic list and the Advanced log show
 * at each print detail level, plus the console menu actions. The detail level is written to
 * preferences before the app starts. The Advanced row is selected before the card is presented, so
 * its log receives the scan. Each test resets the processor singleton and Aid.altSelect, both
 * static state that reading can change.
 */
package com.briretra.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.briretra.cardinfo.fragment.SettingsFragment;
import com.briretra.cardinfo.fragment.SimpleViewFragment;
import com.briretra.lib.draggable.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;
import host.NfcCard;

/** Presenting cards to the Basic and Advanced screens. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(NfcProcessor.class, "instance", null);
        // A card that refuses one Le form flips altSelect, so it is set back to true for every
        // test.
        Aid.altSelect = true;
    }

    static MainActivity2 startWithPrintLevel(int level) {
        // commit writes synchronously, so the level is in place before the activity reads it; this
        // is the int key the Settings screen stores.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefs_print_detail_level", level).commit();
        return AppHost.startApp(true, true).get();
    }

    static List<String> basicTitles(MainActivity2 activity) {
        SimpleViewFragment basic = (SimpleViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < basic.mAdapter.getItemCount(); i++) {
            // Titles come from the adapter's backing list, in row order.
            titles.add(((ListItem) basic.mAdapter.deviceList.get(i)).getTitle());
        }
        return titles;
    }

    /** The Advanced screen after the card was presented to it. */
    static MainActivity2 advancedAfter(int level, NfcCard card) throws Exception {
        MainActivity2 activity = startWithPrintLevel(level);
        // The row is selected first so the Advanced screen is in place when the scan result
        // arrives.
        AppHost.selectDrawerRow(activity, NavDrawerEnum.ADVANCE.ordinal());
        AppHost.present(card);
        return activity;
    }

    static String log(MainActivity2 activity) {
        return ((TextView) activity.findViewById(R.id.log_view)).getText().toString();
    }

    @Test
    public void basicScreenListsTechnologiesThenTheKnownAidsAndClears() throws Exception {
        MainActivity2 activity = startWithPrintLevel(0);
        AppHost.present(NfcCard.load("stubs/cards/payment.txt"));
        // Technology rows come first, then each application the card answered: five rows for this
        // card.
        assertEquals(Arrays.asList("ISO 14443-3A", "ISO-DEP", "PPSE", "Mastercard", "Maestro"), basicTitles(activity));
        assertEquals(activity.getString(R.string.status_ready),
                ((TextView) activity.findViewById(R.id.status_view)).getText().toString());
        // The progress bar is expected to be visible after the read, while the status already
        // shows ready.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.console_clear);
        AppHost.idle(activity);
        // Clear empties the Basic list as well.
        assertEquals(0, basicTitles(activity).size());
    }

    @Test
    public void advancedLogShowsTheTagAndItsApplicationsAndSurvivesLeaving() throws Exception {
        MainActivity2 activity = advancedAfter(0, NfcCard.load("stubs/cards/payment.txt"));
        String log = log(activity);
        // At level 0 the log shows the tag id, its technologies and the found applications
        // numbered from 1, with no responses and no attempt count.
        assertTrue(log, log.contains("Tag ID = 04 A2 3B 1C 5D 80 71"));
        assertTrue(log, log.contains("- ISO 14443-3A\nSAK: 20 \nATAQ: 04 00"));
        assertTrue(log, log.contains("Found 3 applications:\n1: PPSE - 325041592E5359532E4444463031"));
        assertTrue(log, log.contains("3: Maestro - A0000000043060"));
        assertFalse(log, log.contains("R-APDU"));
        assertFalse(log, log.contains("# Attempts"));

        AppHost.selectDrawerRow(activity, NavDrawerEnum.BASIC.ordinal());
        AppHost.selectDrawerRow(activity, NavDrawerEnum.ADVANCE.ordinal());
        // The log text must survive the Advanced fragment being replaced and shown again.
        assertEquals(log, log(activity));
    }

    @Test
    public void mostDetailAddsResponsesAndScanLines() throws Exception {
        // LOG_MOST_DETAIL adds scan start and end markers and each response in hex.
        MainActivity2 activity = advancedAfter(NfcProcessor.LOG_MOST_DETAIL, NfcCard.load("stubs/cards/payment.txt"));
        String log = log(activity);
        assertTrue(log, log.contains(">>> Scan 1 starts"));
        assertTrue(log, log.contains("R-APDU: 6F 0B 84 07 A0 00 00 00 04 10 10 A5 00 90 00"));
        assertTrue(log, log.contains("<<< Scan 1 ends"));
    }

    @Test
    public void aCardLeavingEarlyPrintsTheAttempts() throws Exception {
        MainActivity2 activity = advancedAfter(0, NfcCard.load("stubs/cards/leaves-early.txt"));
        String log = log(activity);
        assertTrue(log, log.contains("Found 1 applications:\n1: PPSE"));
        // A card that leaves partway yields one application and prints the tries made over the
        // known AID count, here 2 of getAidList().size().
        assertTrue(log, log.contains("# Attempts: 2/" + KnownAids.getAidList().size()));
    }

    @Test
    public void aCardRefusingTheConnectionPrintsFailedToConnect() throws Exception {
        // A card built inline that refuses the connection ends the log with the failure line,
        // before any application search.
        MainActivity2 activity = advancedAfter(0, NfcCard.parse(Arrays.asList("id 0102", "tech ISO_DEP", "refuses-connect")));
        String log = log(activity);
        assertTrue(log, log.endsWith("Failed to connect"));
        assertFalse(log, log.contains("Found"));
    }

    @Test
    public void advancedMenuEmailClearAndSettings() throws Exception {
        MainActivity2 activity = advancedAfter(0, NfcCard.load("stubs/cards/mifare1k.txt"));

        shadowOf(activity).clickMenuItem(R.id.console_email);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The email body is the whole log text.
        assertEquals(log(activity), email.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, no mail app resolves, and the menu action reports this with a
        // toast instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.console_email);
        assertEquals("No Email service found", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.console_clear);
        AppHost.idle(activity);
        // Clear empties the log view.
        assertEquals("", log(activity));

        shadowOf(activity).clickMenuItem(R.id.console_settings);
        AppHost.idle(activity);
        // The settings menu item puts the Settings screen in the main container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
    }
}
