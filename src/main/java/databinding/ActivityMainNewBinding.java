/*
 * Holds the main screen's views: inflate builds the layout with no parent, and the private
 * constructor finds each view once by id. The screen has a ViewPager with a horizontal scroller
 * and indicator layouts, and four bottom tabs (device, home, mine, sport), each a layout holding
 * an icon and a label.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellevo.bralazo.R;

/**
 * View binding of R.layout.activity_main_new: the tab pager, its page indicators and the four
 * bottom tabs of MainActivityNew.
 */
public final class ActivityMainNewBinding {
    /**
     * Read only through getRoot; it is the view the caller must attach, since inflate leaves it
     * without a parent.
     */
    private final LinearLayout rootView;
    public final HorizontalScrollView horizontalScrollViewHome;
    public final LinearLayout llShouyebiaoqian;
    public final LinearLayout mainPageItemIconLayout;
    public final LinearLayout mainTabDevice;
    public final LinearLayout mainTabHome;
    public final LinearLayout mainTabMine;
    public final LinearLayout mainTabSport;
    public final ImageView mainTabIconDevice;
    public final ImageView mainTabIconHome;
    public final ImageView mainTabIconMine;
    public final ImageView mainTabIconSport;
    public final TextView mainTabTvDevice;
    public final TextView mainTabTvHome;
    public final TextView mainTabTvMine;
    public final TextView mainTabTvSport;
    public final ViewPager viewpagerHome;

    /**
     * Any id missing from the layout leaves its field null; the lookups run only once, so views
     * replaced later are not picked up.
     */
    private ActivityMainNewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        horizontalScrollViewHome = rootView.findViewById(R.id.horizontal_scroll_view_home);
        llShouyebiaoqian = rootView.findViewById(R.id.ll_shouyebiaoqian);
        mainPageItemIconLayout = rootView.findViewById(R.id.main_page_item_icon_layout);
        mainTabDevice = rootView.findViewById(R.id.main_tab_device);
        mainTabHome = rootView.findViewById(R.id.main_tab_home);
        mainTabMine = rootView.findViewById(R.id.main_tab_mine);
        mainTabSport = rootView.findViewById(R.id.main_tab_sport);
        mainTabIconDevice = rootView.findViewById(R.id.main_tab_icon_device);
        mainTabIconHome = rootView.findViewById(R.id.main_tab_icon_home);
        mainTabIconMine = rootView.findViewById(R.id.main_tab_icon_mine);
        mainTabIconSport = rootView.findViewById(R.id.main_tab_icon_sport);
        mainTabTvDevice = rootView.findViewById(R.id.main_tab_tv_device);
        mainTabTvHome = rootView.findViewById(R.id.main_tab_tv_home);
        mainTabTvMine = rootView.findViewById(R.id.main_tab_tv_mine);
        mainTabTvSport = rootView.findViewById(R.id.main_tab_tv_sport);
        viewpagerHome = rootView.findViewById(R.id.viewpager_home);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainNewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the cast throws ClassCastException if the
        // layout's root is ever changed from a LinearLayout.
        return new ActivityMainNewBinding((LinearLayout) inflater.inflate(R.layout.activity_main_new, null, false));
    }
}
