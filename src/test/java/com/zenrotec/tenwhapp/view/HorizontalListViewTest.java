/*
 * Lays out a HorizontalListView at 350 x 50 px with ten 100-px-wide items, drives it with
 * synthesized touch events, and checks which children are attached, their edges, and the fields
 * leftViewIndex and currentX. Each test calls layout after touching, and the new children and
 * offsets are read only after that call.
 */
package com.zenrotec.tenwhapp.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private HorizontalListView listOfTen() {
        Context context = RuntimeEnvironment.getApplication();
        HorizontalListView list = new HorizontalListView(context, null);
        // Every child gets fixed 100 x 50 layout params, and convertView is reused when given, so
        // recycled views keep their size.
        list.setAdapter(new ArrayAdapter<String>(context, 0, Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                view.setText(getItem(position));
                return view;
            }
        });
        layout(list);
        return list;
    }

    /** Lays the list out at 350 x 50 px. */
    public static void layout(HorizontalListView list) {
        // EXACTLY specs fix the list's size, whatever its children ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 350, 50);
    }

    public static void touch(HorizontalListView list, int action, float x) {
        // y is 25, the middle of the 50-px height; only x changes between events.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 25, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void laysOutOnlyTheChildrenInViewLeftToRight() {
        HorizontalListView list = listOfTen();

        // At 100 px each, children start at 0, 100, 200 and 300, and the fourth is only partly
        // inside 350 px, so four children are attached.
        assertEquals(4, list.getChildCount());
        assertEquals("0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(300, list.getChildAt(3).getLeft());
    }

    @Test
    public void dragScrollsAndRecyclesTheChildrenLeftBehind() {
        HorizontalListView list = listOfTen();

        touch(list, MotionEvent.ACTION_DOWN, 300);
        // Moving from 300 to 200 and then to 150 drags the list 150 px to the left in total.
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 150);
        layout(list);

        // 150 px scrolled: item 0 is gone, item 1 starts at -50
        assertEquals(0, list.leftViewIndex);
        assertEquals("1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(-50, list.getChildAt(0).getLeft());
        // Items 1 to 4 now cover -50 to 350, so item 4 is the last child.
        assertEquals("4", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void scrollStopsAtTheEndOfTheList() {
        HorizontalListView list = listOfTen();

        touch(list, MotionEvent.ACTION_DOWN, 340);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        // The move goes far past the end of the list, so the scroll must be clamped.
        touch(list, MotionEvent.ACTION_MOVE, -2000);
        layout(list);
        // the end is found on this layout; the list lays out again to stop there
        list.requestLayout();
        layout(list);

        // 10 items of 100 px in 350 px: the last item ends at the right side
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("9", ((TextView) last).getText().toString());
        assertEquals(350, last.getRight());
        // The maximum scroll is 10 x 100 - 350 = 650 px.
        assertEquals(650, list.currentX);
    }
}
