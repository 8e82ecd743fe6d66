/*
 * Robolectric tests of shared app pieces: the application's activity registry and exit, a stroke
 * text view's XML colours, and a view-holder adapter. They also cover keyboard hiding on outside
 * touches, corner clipping of a round image, thumbnail edge cases and dip-to-pixel rounding. Each
 * test builds its own activities or views, so none depends on another's state.
 */
package com.cn.bravatix.custom.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cn.bravatix.BaseApplication;
import com.cn.bravatix.R;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.adapter.ViewHolderAdapter;
import com.cn.bravatix.custom.YSuperFragmentActivity;
import com.cn.bravatix.util.BitmapUtil;
import com.cn.bravatix.util.DensityUtil;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LibraryTest {

    @Test
    public void registryFollowsActivitiesAndExitFinishesThem() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // setup runs the activity from create through resume, so the registry sees it as current,
        // alive and running.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity a = first.get();
        assertTrue(app.isCurrentActivity(a) && app.isActivityAlive(a) && app.isActivityRunning("android.app.Activity"));
        first.pause().stop();
        // ListActivity has its own class name, so the by-name checks that follow refer only to the
        // first, stopped activity.
        Activity b = Robolectric.setupActivity(ListActivity.class);
        assertTrue(app.isCurrentActivity(b) && !app.isCurrentActivity(a));
        assertFalse(app.isActivityRunning("android.app.Activity"));
        assertTrue(app.hasActivity("android.app.Activity"));

        // Exit finishes both activities, but the first still counts by name until it is destroyed.
        app.exitApplication();
        assertTrue(a.isFinishing() && b.isFinishing());
        assertFalse(app.isActivityAlive(b));
        first.destroy();
        assertFalse(app.hasActivity("android.app.Activity"));
    }

    @Test
    public void strokeTextViewReadsItsColoursFromXml() {
        StrokeTextView v = new StrokeTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.innnerColor, "#FF00FF00").addAttribute(R.attr.outerColor, "#FFFF0000").build());
        // Each colour is the ARGB int of its hex attribute; #FF00FF00 gives 0xFF00FF00.
        assertEquals(0xFF00FF00, v.innerColor);
        assertEquals(0xFFFF0000, v.outerColor);
    }

    @Test
    public void adapterBindsRowsAndReusesConvertViews() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ViewHolderAdapter adapter = new ViewHolderAdapter(a, Arrays.asList("one", "two"), android.R.layout.simple_list_item_1) {
            @Override
            public void bindViewHolder(ViewHolder holder, Object value) {
                ((TextView) holder.getConvertView()).setText((String) value);
            }
        };
        FrameLayout parent = new FrameLayout(a);
        View row = adapter.getView(0, null, parent);
        assertEquals("one", ((TextView) row).getText().toString());
        // Passing the returned row back as the convert view gives the same view, rebound to the
        // second item.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("two", ((TextView) row).getText().toString());
    }

    @Test
    public void touchOutsideTheFocusedEditTextHidesTheKeyboard() {
        YSuperFragmentActivity a = Robolectric.setupActivity(YSuperFragmentActivity.class);
        EditText edit = new EditText(a);
        FrameLayout root = new FrameLayout(a);
        root.addView(edit, new FrameLayout.LayoutParams(200, 100));
        a.setContentView(root);
        // Lets the layout pass run so getLocationInWindow returns the edit's real place.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
        edit.requestFocus();
        shadowOf(a).setCurrentFocus(edit); // Robolectric keeps the activity's focus in its shadow
        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        imm.showSoftInput(edit, 0);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        // The edit is 200 by 100 pixels, so an offset of 50,50 falls inside it and keeps the
        // keyboard. An offset of 250,300 falls outside on both axes and hides it.
        a.dispatchTouchEvent(down(at[0] + 50, at[1] + 50));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a.dispatchTouchEvent(down(at[0] + 250, at[1] + 300));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImageClipsItsCorners() {
        YRoundImage2BG v = new YRoundImage2BG(RuntimeEnvironment.getApplication(), null);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        v.setImageBitmap(red);
        int spec = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 40, 40);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        v.draw(c);
        c.restoreToCount(1); // as the parent's drawChild does
        // The centre pixel keeps the source red while the corner pixel is fully transparent, which
        // shows the corners are clipped.
        assertEquals(Color.RED, out.getPixel(20, 20));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
    }

    /**
     * Builds an ACTION_DOWN event with equal down and event times at the given window point,
     * enough for the activity's touch dispatch.
     */
    static MotionEvent down(float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void thumbnailOfSizeZeroIsTheInputAndOfNullIsNull() {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A target size of 0 returns the very same bitmap instance, and a null bitmap returns
        // null.
        assertSame(src, BitmapUtil.createThumbnail(src, 0));
        assertNull(BitmapUtil.createThumbnail(null, 50));
    }

    @Test
    public void thumbnailOfTheImagesOwnSizeRecyclesNeitherBitmap() {
        Bitmap src = Bitmap.createBitmap(new int[64 * 64], 64, 64, Bitmap.Config.ARGB_8888);
        Bitmap t = BitmapUtil.createThumbnail(src, 64);
        // Shrinking a 64 by 64 bitmap to 64 must leave both the result and the source usable.
        assertFalse(t.isRecycled() || src.isRecycled());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dipToPxRoundsAtTheScreenDensity() {
        // At hdpi the density is 1.5, so 3 dip is 4.5 pixels and rounds to 5. WRAP_CONTENT comes
        // back unchanged rather than scaled to -3, and a null context returns the input as is.
        assertEquals(5, DensityUtil.dipToPx(RuntimeEnvironment.getApplication(), 3));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dipToPx(RuntimeEnvironment.getApplication(), ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(3, DensityUtil.dipToPx(null, 3));
    }
}
