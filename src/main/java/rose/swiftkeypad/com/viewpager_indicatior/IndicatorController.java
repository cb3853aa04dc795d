/*
 * Defines the contract for a page indicator: build its view from a context, set how many positions
 * exist, then highlight one and set the two colors.
 */
package rose.swiftkeypad.com.viewpager_indicatior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IndicatorController {

    void initialize(int count);

    View newInstance(@NonNull Context c);

    void selectPosition(int index);

    void setSelectedIndicatorColor(int color);

    void setUnselectedIndicatorColor(int color);
}
