/*
 * Robolectric test of ThemeTypeAdapter. It builds the adapter from two categories parsed with Gson
 * and shows it in a vertical RecyclerView. It then checks that each category becomes one row
 * holding a horizontal RecyclerView of that category's theme names, in order. The w1000dp
 * qualifier gives a wide screen, so a row's items fit and are laid out as children.
 */
package rose.swiftkeypad.com.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import note.swiftkeypad.com.json.getapplist.Theme;
import rose.swiftkeypad.com.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.texts;

/** One horizontal row per category, each listing that category's themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class ThemeTypeAdapterTest {

    @Test
    public void oneHorizontalRowPerTheme() {
        Gson gson = new Gson();
        // Two categories, of two themes and one. Only theme_name is set, so the other fields keep
        // Gson's defaults.
        ArrayList<Theme> themes = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"info\":[{\"theme_name\":\"Ocean\"},{\"theme_name\":\"Candy\"}]}", Theme.class),
                gson.fromJson("{\"info\":[{\"theme_name\":\"Neon\"}]}", Theme.class)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ThemeTypeAdapter(activity, themes));
        activity.setContentView(list);
        // Runs the queued layout passes, so the outer rows and their nested rows are bound before
        // their children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // One row per category, not per theme.
        assertEquals(2, list.getChildCount());
        RecyclerView first = (RecyclerView) list.getChildAt(0).findViewById(R.id.category);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) first.getLayoutManager()).getOrientation());
        // texts collects the themename text of each laid-out child, in order.
        assertEquals(Arrays.asList("Ocean", "Candy"), texts(first, R.id.themename));
        assertEquals(Arrays.asList("Neon"), texts((RecyclerView) list.getChildAt(1).findViewById(R.id.category), R.id.themename));
    }
}
