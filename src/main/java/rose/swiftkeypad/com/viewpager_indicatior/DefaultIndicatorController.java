/*
 * Builds the dot row in newInstance. initialize then fills it with one square view per page, and
 * selectPosition recolours every dot. newInstance must run first, because every other method uses
 * the row it creates.
 */
package rose.swiftkeypad.com.viewpager_indicatior;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the dot of the selected page takes the selected colour.
 */
public class DefaultIndicatorController implements IndicatorController {

    private LinearLayout row;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    /**
     * The selected index is kept so that either colour setter can repaint with the current
     * selection.
     */
    private int selected = 0;

    @Override
    public View newInstance(@NonNull Context c) {
        row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    @Override
    public void initialize(int count) {
        row.removeAllViews();
        // Converts 8 dp to pixels. At density 2 each dot is 16 px square, with 8 px of margin on
        // every side.
        int size = (int) (8 * row.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(row.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            row.addView(dot, params);
        }
        // A fresh set of dots always starts with the first page selected.
        selectPosition(0);
    }

    @Override
    public void selectPosition(int index) {
        // An index outside 0..count-1 matches no dot, so every dot then takes the unselected
        // colour.
        selected = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setBackgroundColor(i == index ? selectedColor : unselectedColor);
        }
    }

    @Override
    public void setSelectedIndicatorColor(int color) {
        selectedColor = color;
        // Repainting here lets the new colour take effect at once, not only at the next page
        // change.
        selectPosition(selected);
    }

    @Override
    public void setUnselectedIndicatorColor(int color) {
        unselectedColor = color;
        selectPosition(selected);
    }
}
