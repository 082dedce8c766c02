/*
 * Shows a list of fragments as ViewPager pages, using each fragment's root view as the page
 * object. instantiateItem adds a fragment to the FragmentManager if needed and attaches its view
 * to the pager. isViewFromObject matches pages by comparing views. As a page-change listener, it
 * pauses the previously selected fragment, resumes the new one, and keeps track of the current
 * index.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class ClockPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Defaults to 0, so the first selection pauses fragment 0; it must be a valid index into
     * fragments.
     */
    public int currentPosition;
    public List fragments;
    public FragmentManager fragmentManager;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((Fragment) this.fragments.get(currentPosition)).onPause();
        // A fragment is resumed only when it is already added; the old page is paused either way.
        if (((Fragment) this.fragments.get(position)).isAdded()) {
            ((Fragment) this.fragments.get(position)).onResume();
        }
        this.currentPosition = position;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // With a single fragment, its view is left in the container.
        if (fragments.size() > 1) {
            container.removeView(((Fragment) fragments.get(position)).getView());
        }
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) fragments.get(position);
        if (!fragment.isAdded()) {
            // Add the fragment and run the transaction now so its view exists.
            fragmentManager.beginTransaction().add(fragment, null).commitNow();
        }
        // Adding a view that already has a parent would throw, so a page whose view is still
        // attached is not added again.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
