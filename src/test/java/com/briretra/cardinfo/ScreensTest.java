/*
 * Drives the main activity through its drawer in a Robolectric host and reads what each chosen
 * screen renders. The rows helper picks a drawer entry by its enum ordinal, then turns the rows
 * under the recycler view into "title | subtitle" strings for the HCE, AID list and About tests to
 * compare. The preferences test picks a print level in the list dialog and checks that it is
 * stored as an int in default shared preferences. It then starts the app again to see NfcProcessor
 * read that level. NfcProcessor's static instance is cleared before each test.
 */
package com.briretra.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretra.cardinfo.fragment.IntListPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

/** The drawer's list screens and the Preferences screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void newProcess() {
        // Clearing the static singleton stops processor state left by an earlier test from
        // carrying into this one.
        ReflectionHelpers.setStaticField(NfcProcessor.class, "instance", null);
    }

    /** Title and subtitle of each row that the screen shows. */
    static List<String> rows(MainActivity2 activity, NavDrawerEnum entry) {
        AppHost.selectDrawerRow(activity, entry.ordinal());
        // The recycler view's first child is taken as the column of rows. Each row needs both a
        // text1 and a text2 view, or the read below throws.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < column.getChildCount(); i++) {
            // A subtitle that holds a newline keeps it, as the AID and About rows expect.
            rows.add(((TextView) column.getChildAt(i).findViewById(android.R.id.text1)).getText() + " | "
                    + ((TextView) column.getChildAt(i).findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void hceScreenTellsWhetherTheDeviceEmulatesCards() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        MainActivity2 activity = AppHost.startApp(true, true).get();
        assertEquals(Arrays.asList("HCE support | Yes - android.hardware.nfc.hce"), rows(activity, NavDrawerEnum.HCE));
    }

    @Test
    public void aidListShowsEveryExactMatchOfBothFiles() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        List<String> rows = rows(activity, NavDrawerEnum.AID_LIST);
        // The fixed count and the two indexed rows pin both the size and the order of the list, so
        // adding, dropping or reordering an entry breaks this test.
        assertEquals(13, rows.size());
        assertEquals("Visa | A0000000031010\nVisa credit or debit", rows.get(2));
        assertEquals("NFC Forum Type 4 Tag | D2760000850101\nNDEF Tag Application", rows.get(12));
    }

    @Test
    public void aboutScreenListsTheAppAndDeviceThenNfcFeatures() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        List<String> rows = rows(activity, NavDrawerEnum.ABOUT);
        assertEquals(5, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("App version | NFC SmartCard Info 1.0"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Android version | "));
        assertTrue(rows.get(2), rows.get(2).startsWith("Device | "));
        // The memory row must be two whole numbers followed by MB, for example "Memory available |
        // 512 of 2048MB". The pipe is escaped because it is a regex operator.
        assertTrue(rows.get(3), rows.get(3).matches("Memory available \\| \\d+ of \\d+MB"));
        assertTrue(rows.get(4), rows.get(4).startsWith("NFC features | NFC HW: Yes\n"));
    }

    @Test
    public void preferencesStoreThePrintLevelThatNfcProcessorReads() {
        MainActivity2 activity = AppHost.startApp(true, true).get();
        AppHost.selectDrawerRow(activity, NavDrawerEnum.PREFERENCES.ordinal());
        PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        ListPreference level = (ListPreference) prefs.findPreference("prefs_print_detail_level");
        assertTrue(level instanceof IntListPreference);

        // This opens the dialog of the entry at position 0 of the screen's list, so it relies on
        // the print-level list sitting there.
        prefs.getPreferenceScreen().onItemClick(null, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item index passed is the constant itself, so the choice at that index must store
        // that same int for the assertion below to hold.
        shadowOf(dialog).clickOnItem(NfcProcessor.LOG_MOST_DETAIL);
        // The dialog closes itself from a runnable posted to its window, which the host does not run.
        dialog.dismiss();
        // Idling runs the posted work before the stored int is read.
        AppHost.idle(activity);
        assertEquals(NfcProcessor.LOG_MOST_DETAIL,
                PreferenceManager.getDefaultSharedPreferences(activity).getInt("prefs_print_detail_level", 0));

        // A second start makes NfcProcessor read the stored level into mPrintLevel.
        AppHost.startApp(true, true);
        assertEquals(NfcProcessor.LOG_MOST_DETAIL, NfcProcessor.getInstance().mPrintLevel);
    }
}
