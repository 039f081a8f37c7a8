// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): the mark drawn under the
// selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, in page order, laid out in the indicator's own coordinates. */
    void onTitlesProvided(List<View> titles);

    void onPageSelected(int position);
}
