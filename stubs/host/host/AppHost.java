/*
 * The start. Robolectric is the host here: it runs MainActivity2 as a phone starts it, with NFC
 * hardware present and on. Each card file named in -Dcards (comma-separated) is then presented
 * the way the NFC service presents a tag to the reader-mode callback. It writes the screenshots
 * target/start.png and, with cards, target/basic.png and target/advanced.png, and prints the
 * Advanced screen's console log.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.cardinfo.MainActivity2;
import com.briretra.cardinfo.NfcProcessor;
import com.briretra.cardinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        MainActivity2 activity = startApp(true, true).get();
        screenshot(activity, "target/start.png");
        String cards = System.getProperty("cards", "");
        if (!cards.isEmpty()) {
            ((DrawerLayout) activity.findViewById(R.id.drawer)).closeDrawers();
            for (String path : cards.split(",")) {
                present(NfcCard.load(path));
            }
            screenshot(activity, "target/basic.png");
            selectDrawerRow(activity, 1);
            System.out.println(((TextView) activity.findViewById(R.id.log_view)).getText());
            screenshot(activity, "target/advanced.png");
        }
    }

    /** Starts the app from the launcher; nfcPresent and nfcOn are the phone's state. */
    public static ActivityController<MainActivity2> startApp(boolean nfcPresent, boolean nfcOn) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, nfcPresent);
        if (nfcPresent) {
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcOn);
        }
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        idle(controller.get());
        return controller;
    }

    /** Brings the card near the phone and waits until the app has finished reading it. */
    public static void present(NfcCard card) throws InterruptedException {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(card.tag());
        waitForScan();
    }

    public static void waitForScan() throws InterruptedException {
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(NfcProcessor.getInstance(), "currentTask");
        shadowOf(Looper.getMainLooper()).idle();
        while (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the drawer row at position. */
    public static void selectDrawerRow(Activity activity, int position) {
        ListView rows = (ListView) activity.findViewById(R.id.drawer_list);
        rows.performItemClick(rows.getChildAt(position), position, position);
        idle(activity);
    }

    /**
     * Lets the main thread run what is due within the next second and draws the window, as a
     * phone's frames do; the host draws nothing by itself, and drawing moves animations on.
     */
    public static void idle(Activity activity) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            draw(activity);
        }
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        idle(activity);
        try (FileOutputStream out = new FileOutputStream(path)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
