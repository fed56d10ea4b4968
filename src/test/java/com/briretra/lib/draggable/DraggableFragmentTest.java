/*
 * Exercises DraggableFragment through a small subclass, Rows, hosted in a plain FragmentActivity
 * under the container id. Clicking a row launches another Rows for that item on the back stack,
 * tagged from the parent tag and item title, with the item's id as dbId. Dragging a row by its
 * handle reorders the backing list and reports the move through onPostMoveItem, which Rows records
 * in moves. The tests look up the fragment and its row views afresh through shown() and rows()
 * each time, since a launch or a rebind replaces them.
 */
package com.briretra.lib.draggable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretra.libcommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableFragmentTest {
    FragmentActivity activity;

    /**
     * A list item whose id is the hash of its title, so two rows with the same title share an id.
     * Every row uses view type 0 and an empty subtitle.
     */
    static class Row implements ListItem {
        final String title;

        Row(String title) {
            this.title = title;
        }

        public Long getId() {
            return (long) title.hashCode();
        }

        public int getViewType() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return "";
        }
    }

    /** A reorderable list of rows, each of which opens a list of its own. */
    public static class Rows extends DraggableFragment {
        /**
         * Wrapped in an ArrayList so the list is fully mutable. The drag test reads the new order
         * back from this field.
         */
        List list = new ArrayList(Arrays.asList(new Row("one"), new Row("two"), new Row("three")));
        List<String> moves = new ArrayList<String>();

        public Rows() {
            // The handle id tells the base class which child view starts a drag. The second drag
            // in the test begins on text1 instead and must move nothing.
            dragHandleResId = R.id.drag_handle;
        }

        @Override
        public List getList() {
            return list;
        }

        @Override
        public boolean onMoveItem(int fromPosition, int toPosition) {
            // Returning true accepts every move, so every drag is applied and then reported.
            return true;
        }

        @Override
        public void onPostMoveItem(int fromPosition, int toPosition) {
            moves.add(fromPosition + ">" + toPosition);
        }

        @Override
        public void onItemClick(int position) {
            // Each click launches another Rows, so the opened list has the same three rows and is
            // itself clickable.
            launch(this, (ListItem) list.get(position), Rows.class);
        }
    }

    @Before
    public void showRows() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, new Rows(), "rows").commit();
        // Idling the main looper runs the commit, so the fragment's view exists before any test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Rows shown() {
        return (Rows) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) shown().getView().findViewById(R.id.recycler_view)).getChildAt(0);
    }

    @Test
    public void aRowOpensItsListOnTheBackStack() {
        rows().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The child's tag is the parent tag "rows" plus "/" plus the clicked item's title. Its
        // dbId is that item's getId, here "two".hashCode().
        assertEquals("rows/two", shown().getTag());
        assertEquals(Long.valueOf("two".hashCode()), shown().dbId);

        // Popping the back stack at once puts the original fragment back in the container.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("rows", shown().getTag());
    }

    /**
     * Turns the centre of at into coordinates relative to target by subtracting the two window
     * locations. For example, a target at (0,100) and a 200x50 view at (0,150) give (100, 75). One
     * event with that action is sent, with the same down and event time.
     */
    static void touch(View target, int action, View at) {
        int[] origin = new int[2];
        int[] point = new int[2];
        target.getLocationInWindow(origin);
        at.getLocationInWindow(point);
        float x = point[0] - origin[0] + at.getWidth() / 2f;
        float y = point[1] - origin[1] + at.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Each row's padding is recorded as "left,top,right,bottom" so the drag test can check that
     * every row has its padding back after the drop.
     */
    List<String> paddings() {
        List<String> paddings = new ArrayList<String>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            paddings.add(row.getPaddingLeft() + "," + row.getPaddingTop() + "," + row.getPaddingRight() + "," + row.getPaddingBottom());
        }
        return paddings;
    }

    /** Native graphics read the shadow nine-patch's padding, which the dragged row takes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggingARowByItsHandleReordersTheList() {
        // Taken before the drag so it can be compared with the paddings after the drop.
        List<String> paddings = paddings();
        View list = shown().getView().findViewById(R.id.recycler_view);
        View firstHandle = rows().getChildAt(0).findViewById(R.id.drag_handle);
        View lastRow = rows().getChildAt(2);
        // Down on the first row's handle, then move and up at the centre of the third row: one
        // drag from position 0 to position 2.
        touch(list, MotionEvent.ACTION_DOWN, firstHandle);
        touch(list, MotionEvent.ACTION_MOVE, lastRow);
        touch(list, MotionEvent.ACTION_UP, lastRow);

        // Exactly one move is reported, and the list shifts rather than swaps: "two" moves up to 0
        // while "one" lands at 2.
        assertEquals(Arrays.asList("0>2"), shown().moves);
        assertEquals("two", ((Row) shown().list.get(0)).title);
        assertEquals("one", ((Row) shown().list.get(2)).title);
        // The third row on screen shows the moved title, so the views were rebound and not only
        // the data changed.
        assertEquals("one", ((TextView) rows().getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(paddings, paddings());

        // A press on the title text, not the handle, must start no drag, so moves stays at one
        // entry.
        touch(list, MotionEvent.ACTION_DOWN, rows().getChildAt(0).findViewById(android.R.id.text1));
        touch(list, MotionEvent.ACTION_MOVE, rows().getChildAt(2));
        touch(list, MotionEvent.ACTION_UP, rows().getChildAt(2));
        assertEquals(1, shown().moves.size());
    }
}
