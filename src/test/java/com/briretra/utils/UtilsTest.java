/*
 * Checks the helper utilities, which exist in both com.briretra.utils and com.briretra.lib.utils,
 * calling both copies with matching inputs where both exist. Each test uses a Robolectric activity
 * built fresh before it. Dialogs are read as the latest shadow alert dialog after idling the
 * looper, started intents come from the activity shadow, and the "StopRatingRemind" flag is read
 * from default shared preferences. Other tests cover date parsing and formatting, resource and
 * icon lookups with their fallbacks, cache pruning by age, int preferences, database creation from
 * SQL scripts and the AQuery download-error toast.
 */
package com.briretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.briretra.lib.aquery.AQActivity;
import com.briretra.lib.aquery.AQApplication;
import com.briretra.lib.database.DataBaseHelper;
import com.briretra.libcommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

/** The utilities of com.briretra.utils and com.briretra.lib.utils, and the library's helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idles first so that a dialog shown from a posted task exists before it is read.
     */
    AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    boolean remindersStopped() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("StopRatingRemind", false);
    }

    /**
     * Runs the rating prompt with a given copy of AskFeedback and checks each choice. Item 1
     * records no started activity and leaves reminders on. Item 0 opens the app's market details
     * URI and stops reminders. Item 2 stops reminders, after which asking again shows no new
     * dialog.
     */
    void checkLikeThisApp(Consumer<Activity> askFeedback) {
        // Clearing preferences removes any stored stop flag, so the prompt is shown.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        askFeedback.accept(activity);
        assertEquals(Arrays.asList("Rate it", "Visit our Facebook page", "Don't remind me again"),
                Arrays.asList(shadowOf(latestDialog()).getItems()));
        shadowOf(latestDialog()).clickOnItem(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(remindersStopped());

        askFeedback.accept(activity);
        shadowOf(latestDialog()).clickOnItem(0);
        assertEquals(Uri.parse("market://details?id=com.briretra.cardinfo"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(remindersStopped());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        askFeedback.accept(activity);
        AlertDialog asked = latestDialog();
        shadowOf(asked).clickOnItem(2);
        assertTrue(remindersStopped());
        askFeedback.accept(activity);
        // Getting the same dialog object back means the call showed nothing new once reminders
        // were stopped.
        assertSame(asked, latestDialog());
    }

    @Test
    public void likeThisAppChoicesRateVisitOrStopReminding() {
        // The same checks run against both copies of AskFeedback through method references.
        checkLikeThisApp(AboutUtils::AskFeedback);
        checkLikeThisApp(com.briretra.lib.utils.AboutUtils::AskFeedback);
    }

    @Test
    public void aboutAndPaidAppDialogs() {
        AboutUtils.showAboutAlertDialog(activity);
        assertEquals("About", shadowOf(latestDialog()).getTitle().toString());
        // The com.briretra.utils version adds a memory line after the name and version. The lib
        // version is only checked up to the first line.
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("NFC SmartCard Info 1.0\nMemory Avail: "));
        com.briretra.lib.utils.AboutUtils.showAboutAlertDialog(activity);
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("NFC SmartCard Info 1.0\n"));

        AboutUtils.promptForPaidApp(activity, "com.example.adfree");
        assertEquals("Buy Ad-free version ?", shadowOf(latestDialog()).getTitle().toString());
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.example.adfree"), shadowOf(activity).getNextStartedActivity().getData());
        AlertDialog before = latestDialog();
        // Passing the app's own package shows no prompt, seen as the latest dialog being
        // unchanged.
        com.briretra.lib.utils.AboutUtils.promptForPaidApp(activity, activity.getPackageName());
        assertSame(before, latestDialog());

        assertTrue(com.briretra.lib.utils.AboutUtils.getMemUsage(activity, true).matches("Memory Avail: \\d+ of \\d+MB"));
        assertTrue(com.briretra.lib.utils.AboutUtils.getOsVersionStr(true).endsWith(" - API level 35"));
        assertTrue(com.briretra.lib.utils.AboutUtils.getProductModel(true).startsWith("Device: "));
    }

    Intent shared() {
        // The share helpers start a chooser, so the wrapped intent is read from its EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareIntentsCarryTheirTypesAndTexts() {
        ContactManager.sendTellAFriend(activity, ContactItem.ShareType.Email);
        Intent email = shared();
        assertEquals("text/html", email.getType());
        assertEquals("Try NFC SmartCard Info", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String told = "I use NFC SmartCard Info on my Android phone. Get it here:\n\nmarket://details?id=com.briretra.cardinfo";
        assertEquals(told, email.getStringExtra(Intent.EXTRA_TEXT));

        com.briretra.lib.utils.ContactManager.sendTellAFriend(activity, ContactItem.ShareType.SMS);
        Intent sms = shared();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(told, sms.getStringExtra("sms_body"));
        com.briretra.lib.utils.ContactManager.sendTellAFriend(activity, ContactItem.ShareType.Share);
        assertEquals(told, shared().getStringExtra(Intent.EXTRA_TEXT));

        com.briretra.lib.utils.ContactManager.sendSendCommand(activity,
                new ContactItem(ContactItem.ShareType.Share, "News", "<b>Hello</b>", null));
        Intent share = shared();
        assertEquals("text/plain", share.getType());
        assertEquals("Hello\n\nSent by NFC SmartCard Info", share.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, nothing resolves the chooser. sendSendCommand must then
        // report the failure with a toast for the test to reach its assertion.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContactManager.sendSendCommand(activity, new ContactItem(ContactItem.ShareType.Share, "News", null, null));
        assertEquals("Shared app not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datesParseInTheListedFormatsAndFailToNull() {
        Calendar march5 = Calendar.getInstance();
        march5.clear();
        march5.set(2014, Calendar.MARCH, 5);
        // The expected instant is the one every offset form below parses to: 10:20:30 at +0000 and
        // 12:20:30 at +0200 are the same moment.
        Date utc = new Date(1394014830000L);
        assertEquals(march5.getTime(), DateUtils.parseDate("Wed, 05 Mar 2014"));
        // The padded input shows that this parser trims surrounding spaces. A date-only form gives
        // local midnight, which the cleared Calendar matches.
        assertEquals(utc, DateUtils.parseDate(" Wed, 05 Mar 2014 10:20:30 +0000 "));
        assertEquals(utc, DateUtils.parseDate("2014-03-05T12:20:30+0200"));
        assertEquals(march5.getTime(), DateUtils.parseDate("Mar 05, 2014"));
        // Text in none of the listed formats yields null instead of throwing.
        assertNull(DateUtils.parseDate("yesterday"));
        assertEquals(utc, com.briretra.lib.utils.DateUtils.parseDate("2014-03-05T10:20:30+0000"));
        assertEquals(march5.getTime(), com.briretra.lib.utils.DateUtils.parseDate("Mar 05, 2014"));
        assertNull(com.briretra.lib.utils.DateUtils.parseDate("yesterday"));
        assertEquals(march5.getTime(), com.briretra.lib.utils.DateUtils.parseDate("Wed, 05 Mar 2014"));
        assertEquals(utc, com.briretra.lib.utils.DateUtils.parseDate("Wed, 05 Mar 2014 10:20:30 +0000"));

        // Null formats to the empty string. For a date five minutes back, only the presence of the
        // digit 5 is checked.
        assertEquals("", DateUtils.formatDate(null));
        Date fiveMinutesAgo = new Date(System.currentTimeMillis() - 5 * 60000L);
        assertTrue(DateUtils.formatDate(fiveMinutesAgo).contains("5"));
        assertTrue(com.briretra.lib.utils.DateUtils.formatDate(fiveMinutesAgo).contains("5"));
    }

    @Test
    public void resourceLookUpsAndTheirFallbacks() {
        assertNotNull(ResourceUtils.getIcon(activity, "basic.png"));
        // A null name and the default icon name both resolve to an icon, while an unknown name
        // gives null.
        assertNotNull(ResourceUtils.getIcon(activity, null));
        assertNotNull(ResourceUtils.getIcon(activity, "default_icon.png"));
        assertNull(ResourceUtils.getIcon(activity, "missing.png"));
        int launcher = ResourceUtils.getAppResId(activity, "drawable", "ic_launcher");
        // The lib getIconId maps the space-separated default name to the launcher id and an
        // unknown name to 0. The other copy also maps an empty name to the launcher id.
        assertEquals(launcher, com.briretra.lib.utils.ResourceUtils.getIconId(activity, "default icon.png"));
        assertEquals(0, com.briretra.lib.utils.ResourceUtils.getIconId(activity, "missing.png"));
        assertNull(com.briretra.lib.utils.ResourceUtils.getIcon(activity, "missing.png"));
        assertEquals(launcher, ResourceUtils.getIconId(activity, ""));

        assertEquals("Download failed (code 404)", ResourceUtils.formatMessage(activity, R.string.aquery_donwload_error, 404));
        // Without the format argument, the lib formatMessage returns null.
        assertNull(com.briretra.lib.utils.ResourceUtils.formatMessage(activity, R.string.aquery_donwload_error));
        assertEquals("cardinfo.db", com.briretra.lib.utils.ResourceUtils.getAppDbName(activity));
        assertEquals(1, ResourceUtils.getAppDbVer(activity));
    }

    @Test
    public void cachePruningDeletesOnlyOldFiles() throws Exception {
        // The old file sits in a subdirectory and is aged, while the fresh one sits at the cache
        // root with its new time. Only the old one may go, so pruning must reach into
        // subdirectories.
        File dir = new File(activity.getCacheDir(), "images");
        File old = new File(dir, "old.png");
        File fresh = new File(activity.getCacheDir(), "fresh.png");
        // Two passes, one per copy of clearCache, each on freshly created files, since the first
        // pass deletes the old file.
        for (int i = 0; i < 2; i++) {
            dir.mkdirs();
            old.createNewFile();
            fresh.createNewFile();
            // 8 * 86400000 ms is eight days, one day past the seven-day limit passed below.
            old.setLastModified(System.currentTimeMillis() - 8 * 86400000L);
            if (i == 0) {
                ResourceUtils.clearCache(activity, 7);
            } else {
                com.briretra.lib.utils.ResourceUtils.clearCache(activity, 7);
            }
            assertFalse(old.exists());
            assertTrue(fresh.exists());
        }
    }

    @Test
    public void iPrefKeepsIntsByKeyOrStringResource() {
        IPref pref = IPref.instance(activity);
        // A value stored by string resource id is read back by the key text
        // "prefs_print_detail_level", so the resource resolves to that key. A key with no stored
        // value returns the given default, 7.
        pref.setPref(com.briretra.cardinfo.R.string.prefs_print_detail_level, 2);
        assertEquals(2, pref.getPref("prefs_print_detail_level"));
        assertEquals(2, IPref.instance(activity).getPref(com.briretra.cardinfo.R.string.prefs_print_detail_level));
        assertEquals(7, pref.getPref(R.string.app_name, 7));
    }

    @Test
    public void dataBaseHelperCreatesItsTablesFromTheScripts() {
        DataBaseHelper helper = DataBaseHelper.getInstance(activity);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals("cardinfo.db", new File(db.getPath()).getName());
        // The "item" table must exist once the helper's creation scripts have run.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", "item"});
        assertEquals(1, tables.getCount());
        tables.close();
        try {
            // Running create.sql a second time on the same database must throw, and no transaction
            // may be left open when it does.
            helper.execSqlFile(db, "create.sql");
            fail("a failing statement must fail the script");
        } catch (SQLiteException expected) {
            assertFalse(db.inTransaction());
        }
        helper.onUpgrade(db, 1, 2);
        assertEquals(1, db.getVersion());
    }

    @Test
    public void aqueryCacheLimitsAndDownloadErrors() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AQApplication);
        // Reading the static fields pins the bitmap cache limits in effect once the application
        // exists.
        assertEquals(20, (int) ReflectionHelpers.getStaticField(BitmapAjaxCallback.class, "SMALL_MAX"));
        assertEquals(160000, (int) ReflectionHelpers.getStaticField(BitmapAjaxCallback.class, "BIG_PIXELS"));

        AQActivity aq = Robolectric.buildActivity(AQActivity.class).setup().get();
        // A 404 status is shown as a toast built from the download-error string with the code
        // filled in.
        aq.showError(new AjaxStatus(404, "Not Found"));
        assertEquals("Download failed (code 404)", ShadowToast.getTextOfLatestToast());
    }
}
