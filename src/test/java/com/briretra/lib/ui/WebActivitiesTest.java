/*
 * Checks WebViewActivity and ListWebActivity against Robolectric's web view shadow, which records
 * loads, history steps and reloads instead of rendering. page() starts WebViewActivity with its
 * URL, title and parent-title extras. The tests then drive the menu, the action dialog and the web
 * helper's page callbacks, and check the shadow together with the title bar, back button and
 * progress bar. Features gives ListWebActivity a two-item list, to check how a tapped item swaps
 * the list for a page in the switcher and how back swaps it out again.
 */
package com.briretra.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.lib.common.NameValueItem;
import com.briretra.libcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {

    static WebViewActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.UrlKey, "http://localhost/help.html")
                .putExtra(WebViewActivity.TitleKey, "Help")
                .putExtra(WebViewActivity.ParentTitleKey, "About");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Runs both create and prepare on a fresh menu so the item title reflects the activity's
     * current loading state. The test reads it before and after the page callbacks.
     */
    static String refreshTitle(WebViewActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.browse_refresh).getTitle().toString();
    }

    @Test
    public void webViewActivityShowsThePageAndActsOnItsActions() {
        WebViewActivity activity = page();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The URL extra is loaded on start, the title extra fills the title bar, and the
        // parent-title extra labels a visible back button.
        assertEquals("http://localhost/help.html", web.getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        TextView back = (TextView) activity.findViewById(R.id.button_left);
        assertEquals("About", back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());

        // Two history entries give the shadow a page to go back from. The menu's back item then
        // calls goBack once.
        web.pushEntryToHistory("http://localhost/help.html");
        web.pushEntryToHistory("http://localhost/next.html");
        shadowOf(activity).clickMenuItem(R.id.browse_back);
        assertEquals(1, web.getGoBackInvocations());
        activity.findViewById(R.id.ActionMenu).performClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        // The action dialog lists six items in this order. Position 1 is Forward, so clicking it
        // calls goForward once.
        assertEquals(Arrays.asList("Back", "Forward", "Refresh", "SMS", "Email", "Share"),
                Arrays.asList(shadowOf(actions).getItems()));
        shadowOf(actions).clickOnItem(1);
        assertEquals(1, web.getGoForwardInvocations());

        assertEquals("Refresh", refreshTitle(activity));
        shadowOf(activity).clickMenuItem(R.id.browse_refresh);
        assertEquals(1, web.getReloadInvocations());
        // The page callbacks are called directly on the helper. Starting a load shows the progress
        // bar and turns the refresh item into Stop; finishing turns it back.
        activity.webHelper.onPageStarted(activity.m_WebView, "http://localhost/next.html", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("Stop", refreshTitle(activity));
        activity.webHelper.onPageFinished(activity.m_WebView, "http://localhost/next.html");
        assertEquals("Refresh", refreshTitle(activity));

        // The parent-title button finishes the activity instead of navigating the web view.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareActionsBuildTheirIntents() {
        WebViewActivity activity = page();
        // SMS and Share are picked by their positions in the dialog order above, 3 and 5, while
        // email is picked by its feed_email id.
        activity.onSelectAction(3);
        // Each share is wrapped in a chooser, so the real intent is read from EXTRA_INTENT of the
        // started one.
        Intent sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The SMS body is the page title, a blank line, the loaded URL, a blank line and the app's
        // sign-off.
        assertEquals("Help\n\nhttp://localhost/help.html\n\nSent by NFC SmartCard Info", sms.getStringExtra("sms_body"));

        activity.onSelectAction(R.id.feed_email);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/html", email.getType());
        assertEquals("Help", email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.onSelectAction(5);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
    }

    /** A screen of features, each shown as a page when tapped. */
    public static class Features extends ListWebActivity {
        @Override
        public List buildList() {
            return Arrays.asList(new NameValueItem("NFC", "<b>reads cards</b>"), new NameValueItem("HCE", "no"));
        }

        @Override
        public int getListViewTitleResString() {
            return R.string.app_name;
        }
    }

    @Test
    public void listWebActivityShowsATappedItemAsAPageAndBackReturns() {
        Features activity = Robolectric.buildActivity(Features.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        assertEquals("HCE", ((TextView) list.getChildAt(1).findViewById(R.id.item_lablel)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.arrow_button).getVisibility());

        // Tapping item 0 sets the title to its name and shows the web view. The loaded HTML wraps
        // the name in a textbox list item and includes the value's markup unchanged.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("NFC", title.getText().toString());
        assertEquals(activity.m_WebView, activity.m_Switcher.getCurrentView());
        String page = shadowOf(activity.m_WebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<li class='textbox'>NFC</li>") && page.contains("<b>reads cards</b>"));

        // Back while a page is shown returns to the list and restores the list's title, and does
        // not finish the activity.
        activity.onBackPressed();
        assertEquals(list, activity.m_Switcher.getCurrentView());
        assertEquals("NFC SmartCard Info", title.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
