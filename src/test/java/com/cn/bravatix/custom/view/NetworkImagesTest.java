/*
 * Tests network-backed image views against a local HTTP server started once for the class. Each
 * test gets a fresh activity, a Volley ImageLoader and a vertical root layout, then sets image
 * URLs. It idles the main looper until the expected drawables appear, telling resources from
 * loaded bitmaps by the resource id Robolectric records on a drawable.
 */
package com.cn.bravatix.custom.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cn.bravatix.BaseApplication;
import com.cn.bravatix.R;
import com.cn.melritia.Loop;
import com.cn.melritia.util.cache.BitmapCache;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Image views and YTopScrollPage loading from an image server on 127.0.0.1 (a 20x10 PNG at /ok*, 404 else). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkImagesTest {
    /**
     * W is the default image and the current page's dot; B is the error image and the other dots.
     */
    static final int W = R.drawable.guide_dot_white, B = R.drawable.guide_dot_black;
    static HttpServer server;
    static String base;
    Activity activity;
    ImageLoader loader;
    LinearLayout root;

    @BeforeClass
    public static void serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean ok = ex.getRequestURI().getPath().startsWith("/ok");
            // A length of -1 sends headers with no body, so missing images get a bare 404.
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? png.size() : -1);
            if (ok) ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Volley delivers results on the main looper, which the tests must idle for them to
        // arrive.
        loader = new ImageLoader(Volley.newRequestQueue(activity), new BitmapCache(activity));
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    static void waitFor(BooleanSupplier c) {
        // Advances the main looper 100 ms at a time until the condition holds. The assertion fails
        // if Loop.until gives up within its 10000 limit.
        assertTrue(Loop.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.getAsBoolean();
        }, 10000));
    }

    static int res(Drawable d) {
        // 0 stands for no drawable; a drawable not made from a resource has a recorded id of 0 or
        // less.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** A loaded bitmap, not a resource's. */
    static Bitmap bitmap(Drawable d) {
        return d instanceof BitmapDrawable && res(d) <= 0 ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void viewsShowDefaultWhileLoadingThenBitmapOrError() {
        YNetworkImageView ok = new YNetworkImageView(activity), bad = new YNetworkImageView(activity);
        XYSquareNetworkImageView square = new XYSquareNetworkImageView(activity);
        YNetworkImage2ViewPage bg = new YNetworkImage2ViewPage(activity, true, 8);
        for (View v : new View[] {ok, bad, square, bg}) root.addView(v);
        // Waits for the views to be attached before any image is requested.
        waitFor(() -> ok.isAttachedToWindow());
        ok.setDefaultImageResId(W);
        bad.setDefaultImageResId(W);
        bad.setErrorImageResId(B);
        square.setSquareSize(6);
        ok.loadImageUrl(base + "ok.png", loader);
        bad.loadImageUrl(base + "missing.png", loader);
        square.loadImageUrl(base + "ok.png", loader);
        bg.setImageUrl(base + "ok.png", loader);
        // Runs the queued main-looper work without waiting; at this point both views show the
        // default image.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(W, res(ok.getDrawable()));
        assertEquals(W, res(bad.getDrawable()));

        waitFor(() -> bitmap(ok.getDrawable()) != null && res(bad.getDrawable()) == B
                && bitmap(square.getDrawable()) != null && bitmap(bg.getBackground()) != null);
        // 20 is the width of the served PNG, so the view shows a bitmap of the served size.
        assertEquals(20, bitmap(ok.getDrawable()).getWidth());
        assertTrue(ok.animation.hasStarted());
        Bitmap sq = bitmap(square.getDrawable());
        // setSquareSize(6) turns the 20 by 10 source into a 6 by 6 bitmap.
        assertEquals(Arrays.asList(6, 6), Arrays.asList(sq.getWidth(), sq.getHeight()));
        // The page view built with (true, 8) puts the loaded bitmap in its background and leaves
        // the image drawable empty.
        assertNull(bg.getDrawable());
    }

    @Test
    public void scrollPageLoopsDotsFollowPageAndClickGivesItemIndex() {
        YTopScrollPage page = new YTopScrollPage(activity);
        LinearLayout dots = new LinearLayout(activity);
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        root.addView(dots, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        page.setImageLoader(loader);
        page.setErrorImageResId(B);
        int[] clicked = {-1};
        List<Integer> selected = new ArrayList<>();
        page.setOnClickViewPagerListener((v, i) -> clicked[0] = i);
        page.setOnPageSelectListener(selected::add);
        page.setData(Arrays.asList(base + "ok1.png", base + "no.png", base + "ok2.png"), dots, true);
        // With three items, position 4 is item 1, so only the second dot takes W.
        page.setCurrentItem(4, false);

        assertEquals(Collections.singletonList(4), selected);
        assertEquals(3, dots.getChildCount());
        int[] dotRes = new int[3];
        for (int i = 0; i < 3; i++) dotRes[i] = res(((android.widget.ImageView) dots.getChildAt(i)).getDrawable());
        assertArrayEquals(new int[] {B, W, B}, dotRes);

        // pages 3, 4, 5 show items 0, 1, 2; item 1 (position 4) fails and shows the error image
        waitFor(() -> find(page, B) != null && find(page, 0) != null);
        find(page, B).performClick();
        // The click listener gets the item index 1, not the page position 4.
        assertEquals(1, clicked[0]);
    }

    /** A page showing the drawable of resource res, or a loaded bitmap when res is 0. */
    static View find(ViewGroup page, int res) {
        for (int i = 0; i < page.getChildCount(); i++) {
            // Children are cast to YNetworkImage2ViewPage; the first page that matches is
            // returned, or null if none does.
            Drawable d = ((YNetworkImage2ViewPage) page.getChildAt(i)).getDrawable();
            if (res == 0 ? bitmap(d) != null : res(d) == res) return page.getChildAt(i);
        }
        return null;
    }
}
