package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.RoundedImageView;

/**
 * View binding of R.layout.fragment_mine, filled by MineFragment.createContentView from its own
 * lookups. The root is passed in but not kept: nothing reads it back.
 */
public final class MineFragmentBinding {
    public final ConstraintLayout mineFrgItem1;
    public final ConstraintLayout mineFrgItem2;
    public final ConstraintLayout mineFrgItem3;
    public final ConstraintLayout mineFrgItem4;
    public final RoundedImageView mineTitleImg;
    public final TextView mineTitlePhone;

    public MineFragmentBinding(ConstraintLayout root, ConstraintLayout mineFrgItem1, ConstraintLayout mineFrgItem2,
            ConstraintLayout mineFrgItem3, ConstraintLayout mineFrgItem4, RoundedImageView mineTitleImg,
            TextView mineTitlePhone) {
        this.mineFrgItem1 = mineFrgItem1;
        this.mineFrgItem2 = mineFrgItem2;
        this.mineFrgItem3 = mineFrgItem3;
        this.mineFrgItem4 = mineFrgItem4;
        this.mineTitleImg = mineTitleImg;
        this.mineTitlePhone = mineTitlePhone;
    }
}
