package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.holder.MultiTypeHolder;

/**
 * View binding of the walkthrough pages R.layout.activity_navigation1 and activity_navigation6:
 * the page root and the included button bar (activity_navigation_btn).
 */
public final class NavigationPageBinding {
    private final ConstraintLayout rootView;
    public final MultiTypeHolder buttonLayout;

    public NavigationPageBinding(ConstraintLayout rootView, MultiTypeHolder buttonLayout) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
    }
}
