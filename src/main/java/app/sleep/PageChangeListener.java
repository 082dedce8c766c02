/*
 * Answers page selection on a ViewPager. With type 0 it updates a MainActivityNew's page state and
 * indicator backgrounds; the scroll and scroll-state callbacks do nothing.
 */
package app.sleep;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

/**
 * The page listener of MainActivityNew's pager (id 0): the page shown becomes the current page
 * and fragment, and its indicator is the one drawn on.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object target;
    public final int type;

    public PageChangeListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onPageSelected(int position) {
        // Any type other than 0 leaves the selection unhandled.
        switch (this.type) {
            case 0:
                MainActivityNew activity = (MainActivityNew) this.target;
                activity.pageIndex = position;
                // fragments needs an entry for every position the pager can select.
                activity.currentFragment = activity.fragments.get(position);
                ViewGroup indicators = activity.binding.mainPageItemIconLayout;
                // Tabs are compared by reference, and the sport tab switches every indicator to
                // the outdoor drawables.
                boolean sport = activity.currentTab == activity.sportTab;
                // Every child is reset on each call, so only the child at position can show as on,
                // and all the others show as off.
                for (int i = 0; i < indicators.getChildCount(); i++) {
                    if (sport) {
                        indicators.getChildAt(i).setBackgroundResource(i == position ? R.drawable.pager_img_on_outdoor : R.drawable.pager_img_off_outdoor);
                    } else {
                        indicators.getChildAt(i).setBackgroundResource(i == position ? R.drawable.pager_img_on : R.drawable.pager_img_off);
                    }
                }
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
