/*
 * Robolectric tests for several viewers: the photo view's tap callback, the image pager, the PDF
 * viewer, the plain-file view, and an event log that is written only while the floating-window
 * service runs. When a test starts a screen or service, the app's call only records the intent.
 * The test takes that intent from the Robolectric shadow and builds the activity or service
 * itself. The PDF download and the log file write are awaited by polling instead of a fixed wait.
 */
package com.evmerel.android.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import androidx.viewpager.widget.ViewPager;
import com.evmerel.android.app.R;
import com.evmerel.android.app.imagepager.ImagePagerActivity;
import com.evmerel.android.app.imagepager.PhotoView;
import com.evmerel.android.app.util.ImagePagerUtils;
import com.evmerel.android.app.pdfviewer.FloatWindowService;
import com.evmerel.android.app.pdfviewer.PdfViewerLauncher;
import com.evmerel.android.app.pdfviewer.SuperFileView;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The image, document and event-log viewers. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Test
    public void photoViewTellsATapWithItsPoint() {
        Application app = RuntimeEnvironment.getApplication();
        PhotoView view = new PhotoView(app);
        // The lambda can only capture an effectively final local, so the callback reports through
        // this two-slot array.
        float[] tapped = new float[2];
        view.setOnViewTapListener((v, x, y) -> { tapped[0] = x; tapped[1] = y; });
        long t = SystemClock.uptimeMillis();
        // Down and up share down time t, land on the same point and are 50 ms apart, so together
        // they form a short tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 12f, 34f, 0));
        // Advancing the main looper a simulated second lets any callback the tap posted with a
        // delay run before the point is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(12f, tapped[0], 0.01f);
        assertEquals(34f, tapped[1], 0.01f);
    }

    /** The image viewer as a picture's tap opens it: the second of two pictures, its number over the count, filling the page. */
    @Test
    public void imageViewerShowsTheSecondOfTwo() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 picks the second of the two addresses. The checks below read only counters and
        // layout, not pixels.
        ImagePagerUtils.openImagePager(from, java.util.Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"), 1);
        // The started intent is only recorded, so it is taken from the shadow and then built
        // through create, start and resume with setup().
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        // Both counters read "2": first the one-based position of index 1, then the list size of
        // two.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(viewer.getWindow().getDecorView().getWidth(), pager.getWidth());
        assertTrue(viewer.findViewById(R.id.img_back).getWidth() > 0);
    }

    /** A PDF link opens the PDF viewer, which downloads the file and shows its page at the page's shape. */
    @Test
    public void pdfLinkShowsItsPages() throws Exception {
        com.evmerel.android.app.TestBackend.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        app.router.UrlRouter.tryOpenUrl(from, System.getProperty("app.host", "http://127.0.0.1:8089/") + "announ/an1.pdf");
        Activity viewer = Robolectric.buildActivity(com.evmerel.android.app.pdfviewer.PDFViewActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        com.github.barteksc.pdfviewer.PDFView pdf = viewer.findViewById(R.id.pdfView);
        // The download and parse run asynchronously, so the page count is polled until it reaches
        // 1.
        com.evmerel.android.app.TestBackend.waitUntil("the PDF's page", () -> pdf.getPageCount() == 1);
        assertEquals(android.view.View.GONE, viewer.findViewById(R.id.loading).getVisibility());
        assertTrue(pdf.getHeight() > 0);
        // A ratio of 1.5 means the page keeps a shape wider than it is tall.
        assertEquals(1.5f, pdf.getPageSize(0).getWidth() / pdf.getPageSize(0).getHeight(), 0.01f);
    }

    @Test
    public void fileViewShowsATextFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "notes.txt");
        // The text is written as UTF-8, so the check below holds only if the view decodes the file
        // the same way.
        Files.write(file.toPath(), "公告全文".getBytes("UTF-8"));
        SuperFileView view = new SuperFileView(app);
        view.showLoading();
        view.displayFile(file);
        // The expected tree is a ScrollView, then a LinearLayout of pages, then a TextView; any
        // other layout fails here with a ClassCastException.
        LinearLayout pages = (LinearLayout) ((ScrollView) view.getChildAt(0)).getChildAt(0);
        assertEquals("公告全文", ((TextView) pages.getChildAt(0)).getText().toString());
    }

    @Test
    public void eventMonitorLogsEventsOnlyWhileItRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getExternalCacheDir(), "zhuge.txt");
        // This event is logged before the service starts, so it must not reach the file, as the
        // last assertion checks.
        ZhugeUtil.getInstance5().elementsObject("before", "k", "v");
        PdfViewerLauncher.launch(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FloatWindowService.class, started).create();
        assertTrue(FloatWindowService.isRunning());
        ZhugeUtil.getInstance5().elementsObject("opened", "位置", "按钮");
        // Polls at most 100 times, 50 ms apart (about five seconds), because the file is written
        // asynchronously. If the event never arrives, the read below throws or the assertions
        // fail.
        for (int i = 0; i < 100 && !(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("opened")); i++) {
            Thread.sleep(50);
        }
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text.contains("<td>位置</td><td>按钮</td>"));
        assertFalse(text.contains("before"));
    }
}
