/*
 * Renders library widgets in throwaway activities with native graphics and feeds them synthetic
 * touches. Each is judged by a visible effect: a reported drop, the image matrix after a gesture,
 * layout rules of a wrapped row, tab and pager selection, drawn pixels and sort order. show() sets
 * a view as content and idles the main looper, so layout has run before touches rely on view
 * sizes. event() builds multi-pointer events from flat x,y pairs.
 */
package com.briretra.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.lib.common.NameValueItem;
import com.briretra.lib.tab.SlidingTabLayout;
import com.briretra.lib.utils.RoundImage;
import com.briretra.libcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * Idling after setContentView runs the pending layout pass, so child heights are real when a
     * test reads them.
     */
    static Activity show(View view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes x,y pairs, one per pointer, so (0,0,100,0) gives two pointers with ids 0 and 1. A
     * trailing odd value is dropped by the integer division. Down and event times are 0 and both
     * precisions are 1.
     */
    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void reorderableListDropsADraggedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReorderableList list = new ReorderableList(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three", "four"}));
        final List<String> drops = new ArrayList<String>();
        list.setDropListener(new ReorderableList.DropListener() {
            public void drop(int from, int to) {
                drops.add(from + ">" + to);
            }
        });
        // Dragging is switched on before any touch, so the touches below start a drag.
        list.setEnableDragging(true);
        show(list);
        int rowHeight = list.getChildAt(0).getHeight();
        // Press at the middle of row 0, then move and release 40 pixels below the middle of row 2.
        // With 100-pixel rows that is y=50 and then y=290, and the drop is still reported at row
        // 2.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, rowHeight / 2));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 2 * rowHeight + rowHeight / 2 + 40));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 2 * rowHeight + rowHeight / 2 + 40));
        assertEquals(Arrays.asList("0>2"), drops);
    }

    @Test
    public void multiTouchImageViewPansWithOneFingerAndZoomsWithTwo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiTouchImageView image = new MultiTouchImageView(activity);
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        show(image);
        // A one-finger drag from (10,10) to (30,50) moves the image by (20,40), read back as the
        // matrix translation.
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 50));
        image.onTouchEvent(event(MotionEvent.ACTION_UP, 30, 50));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);

        // The first finger goes down at (0,0), the second at (100,0), and the second then moves to
        // (200,0). The spread doubles from 100 to 200, giving scale 2.
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index is packed into the action with the shift, making this a pointer-down
        // for index 1.
        image.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        image.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        // The expected values match scaling about (50,0), the midpoint of the starting fingers. A
        // translation t becomes 2t - 50 on x, while on y the pivot is 0, so the translation just
        // doubles.
        assertEquals(2 * 20f - 50f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(2 * 40f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void touchListViewHelperWrapsARowInTheEditFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The row layout is inflated into an edit frame. The row is the frame layout's last child,
        // placed by relative-layout rules to the right of the delete button and left of the icon.
        View wrapped = TouchListViewHelper.initEditRowView(android.R.layout.simple_list_item_1, parent,
                LayoutInflater.from(activity));
        ViewGroup layout = (ViewGroup) wrapped.findViewById(R.id.layout);
        View row = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(row.findViewById(android.R.id.text1) != null);
        int[] rules = ((RelativeLayout.LayoutParams) row.getLayoutParams()).getRules();
        assertEquals(R.id.icon, rules[RelativeLayout.LEFT_OF]);
        assertEquals(R.id.bttn_delete, rules[RelativeLayout.RIGHT_OF]);
        assertTrue(layout.findViewById(R.id.bttn_delete) != null && layout.findViewById(R.id.icon) != null);
    }

    @Test
    public void slidingTabsFollowTheirViewPager() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"Basic", "Advanced", "About"};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return titles.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                container.addView(page);
                return page;
            }

            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setViewPager(pager);
        // The tab strip is the layout's first child and holds one title view per pager page.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("About", ((TextView) strip.getChildAt(2)).getText().toString());

        // Clicking a tab moves the pager, and the strip's selectedPosition field and that tab's
        // selected state follow.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, (int) ReflectionHelpers.getField(strip, "selectedPosition"));
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void roundImageDrawsItsBitmapInAnOval() {
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        RoundImage round = new RoundImage(red);
        round.setBounds(0, 0, 20, 20);
        Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(out));
        // A 20x20 red bitmap is drawn into 20x20 bounds. The centre stays red, while the corner
        // falls outside the oval and stays transparent.
        assertEquals(Color.RED, out.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, out.getPixel(0, 0));
    }

    @Test
    public void nameValueItemsSortByDisplayOrder() {
        NameValueItem second = new NameValueItem("second", "2");
        // The items are built in reverse display order, so the sort has to reorder them.
        second.DisplayOrder = 2;
        NameValueItem first = new NameValueItem("first");
        first.DisplayOrder = 1;
        List<NameValueItem> items = new ArrayList<NameValueItem>(Arrays.asList(second, first));
        Collections.sort(items);
        assertEquals("first", items.get(0).Name);
    }
}
