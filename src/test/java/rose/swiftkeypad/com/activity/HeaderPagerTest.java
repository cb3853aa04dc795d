/*
 * Checks the header pager on the home screen. It has four pages: positions 0, 2 and 3 show fixed
 * drawables and position 1 holds a native ad view. It advances one page per 3 s of clock, stops at
 * the last page, and its dot row always marks the current page in white and the others in gray.
 */
package rose.swiftkeypad.com.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import rose.swiftkeypad.com.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.launch;

/** The header pager's four pages scroll by themselves to the last, and the dots follow. */
@RunWith(RobolectricTestRunner.class)
public class HeaderPagerTest {

    /**
     * The dot row is the first child of indicator_container. Its dots are compared by background
     * colour, so exactly one of the four must be white.
     */
    private static void assertDots(MainActivity activity, int selected) {
        ViewGroup dots = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_container)).getChildAt(0);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == selected ? Color.WHITE : Color.GRAY, ((ColorDrawable) dots.getChildAt(i).getBackground()).getColor());
        }
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pagesScrollToTheLastAndBack() {
        MainActivity activity = launch();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(4, adapter.getCount());
        // Position 1 has no drawable and gets 0 here, because that page holds the ad and is
        // checked separately.
        int[] images = {R.drawable.first, 0, R.drawable.second, R.drawable.third};
        for (int position : new int[]{0, 2, 3}) {
            View page = (View) adapter.instantiateItem(pager, position);
            ImageView image = (ImageView) page.findViewById(R.id.imageView);
            assertEquals(images[position], shadowOf(image.getDrawable()).getCreatedFromResId());
            // Each page instantiated for inspection is destroyed again so the adapter is left as
            // it was.
            adapter.destroyItem(pager, position, page);
        }
        View adPage = (View) adapter.instantiateItem(pager, 1);
        assertTrue(((FrameLayout) adPage.findViewById(R.id.nativeframe)).getChildAt(0) instanceof NativeExpressAdView);
        adapter.destroyItem(pager, 1, adPage);

        assertEquals(0, pager.getCurrentItem());
        assertDots(activity, 0);
        // Each 3000 ms step matches one auto-scroll tick: pages go 0 to 1 to 2 to 3, and the dots
        // follow.
        for (int page = 1; page <= 3; page++) {
            advance(3000);
            assertEquals(page, pager.getCurrentItem());
            assertDots(activity, page);
        }
        // Another 6000 ms covers two more ticks, yet the pager stays on page 3, so it does not
        // wrap back to the first page.
        advance(6000);
        assertEquals(3, pager.getCurrentItem());

        // A manual jump back to page 0 must also move the white dot; 100 ms of clock lets the
        // change reach the dot row.
        pager.setCurrentItem(0, false);
        advance(100);
        assertEquals(0, pager.getCurrentItem());
        assertDots(activity, 0);
    }
}
