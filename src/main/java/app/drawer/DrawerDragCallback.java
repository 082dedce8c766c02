/*
 * Drives dragging for one side drawer of a DrawerLayout through ViewDragHelper callbacks. It
 * decides which child may be captured, clamps its horizontal position, turns that position into an
 * open fraction, and picks an open or closed resting spot on release. The helper stored in
 * drawerListener must be assigned before edge drags, state changes or releases arrive, because
 * those callbacks call into it. When motion stops, the drawer's open flag, its children's
 * accessibility importance and the layout's combined drag state are brought in line with how far
 * the drawer is on screen.
 */
package app.drawer;

import android.view.Gravity;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerTasks;

import app.ble.FragmentViewUtils;
import app.ble.TaskRunnable;

import java.util.ArrayList;

public final class DrawerDragCallback extends ViewDragHelper.Callback {
    public final DrawerLayout drawerLayout;
    /**
     * Absolute side this callback owns: tryCaptureView accepts only drawers with this gravity, and
     * onViewCaptured closes the drawer on the other side.
     */
    public final int gravity;
    /**
     * Built once in the constructor, so every edge touch posts the same runnable instance.
     */
    public final TaskRunnable closeRunnable;
    /**
     * Assigned after construction; onEdgeDragStarted, onViewDragStateChanged and onViewReleased
     * all dereference it.
     */
    public ViewDragHelper drawerListener;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        closeRunnable = new TaskRunnable(14, this);
        this.gravity = gravity;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        drawerLayout.getClass();
        // A nonzero range lets ViewDragHelper treat horizontal movement over a drawer as a drag;
        // other children report 0, so the helper does not start horizontal drags on them.
        return DrawerTasks.isDrawerView(drawerLayout, view) ? view.getWidth() : 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Edge flag bit 1 is ViewDragHelper's left edge; any other edge picks the right drawer, so
        // a drag in from the left edge targets the left drawer.
        int gravity = (edgeFlags & 1) == 1 ? Gravity.LEFT : Gravity.RIGHT;
        View findDrawerWithGravity = DrawerTasks.findDrawerWithGravity(drawerLayout, gravity);
        // A missing drawer, or any lock mode other than 0 (unlocked), leaves the gesture
        // uncaptured.
        if (findDrawerWithGravity == null || drawerLayout.getDrawerLockMode(findDrawerWithGravity) != 0) {
            return;
        }
        // Captures explicitly, because the pointer went down on the edge rather than on the drawer
        // itself.
        this.drawerListener.captureChildView(findDrawerWithGravity, pointerId);
    }


    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        // closeRunnable runs 160 ms after an edge is touched.
        drawerLayout.postDelayed(closeRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        // Capturing a drawer ends any peek state it was in.
        DrawerTasks.setPeeking((DrawerLayout.LayoutParams) view.getLayoutParams(), false);
        // Any gravity other than LEFT maps to LEFT, so the right-side callback closes the left
        // drawer and the left-side one closes the right drawer.
        int gravity = this.gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        DrawerLayout drawerLayout = this.drawerLayout;
        View findDrawerWithGravity = DrawerTasks.findDrawerWithGravity(drawerLayout, gravity);
        if (findDrawerWithGravity != null) {
            drawerLayout.closeDrawer(findDrawerWithGravity);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        int peekingEdge;
        View capturedView = this.drawerListener.getCapturedView();
        DrawerLayout drawerLayout = this.drawerLayout;
        // The combined state looks at both sides' helpers, so a drag on either side counts.
        int leftState = DrawerTasks.leftDragger(drawerLayout).getViewDragState();
        int rightState = DrawerTasks.rightDragger(drawerLayout).getViewDragState();
        // ViewDragHelper states: dragging (1) wins over settling (2), and idle (0) results only
        // when neither helper is active; e.g. left settling with right idle gives 2.
        if (leftState == 1 || rightState == 1) {
            peekingEdge = 1;
        } else {
            peekingEdge = 2;
            if (leftState != 2 && rightState != 2) {
                peekingEdge = 0;
            }
        }
        // Open flags change only once this helper is idle (state 0), judged by the final on-screen
        // fraction; fractions strictly between 0 and 1 change nothing here.
        if (capturedView != null && state == 0) {
            float onScreen = DrawerTasks.onScreen((DrawerLayout.LayoutParams) capturedView.getLayoutParams());
            if (onScreen == 0.0f) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) capturedView.getLayoutParams();
                // Bit 1 of the open state marks the drawer open; it is cleared only when set, so
                // repeated idle events do not repeat the close handling.
                if ((DrawerTasks.openState(layoutParams) & 1) == 1) {
                    DrawerTasks.setOpenState(layoutParams, 0);
                    ArrayList listeners = DrawerTasks.listeners(this.drawerLayout);
                    if (listeners != null) {
                        for (int index = listeners.size() - 1; index >= 0; index--) {
                            FragmentViewUtils.requireNullCast(DrawerTasks.listeners(this.drawerLayout).get(index));
                            throw null;
                        }
                    }
                    // Children's accessibility importance is updated with false for the closed
                    // drawer, and the root view sends the event only while the layout has window
                    // focus.
                    DrawerTasks.updateChildrenImportantForAccessibility(this.drawerLayout, capturedView, false);
                    if (this.drawerLayout.hasWindowFocus()) {
                        View rootView = this.drawerLayout.getRootView();
                        if (rootView != null) {
                            rootView.sendAccessibilityEvent(32);
                        }
                    }
                }
            } else if (onScreen == 1.0f) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) capturedView.getLayoutParams();
                // Mirror case for a fully shown drawer: bit 1 is set only when clear,
                // accessibility is updated with true, and the layout itself sends the event.
                if ((DrawerTasks.openState(layoutParams) & 1) == 0) {
                    DrawerTasks.setOpenState(layoutParams, 1);
                    ArrayList listeners = DrawerTasks.listeners(this.drawerLayout);
                    if (listeners != null) {
                        for (int index = listeners.size() - 1; index >= 0; index--) {
                            FragmentViewUtils.requireNullCast(DrawerTasks.listeners(this.drawerLayout).get(index));
                            throw null;
                        }
                    }
                    DrawerTasks.updateChildrenImportantForAccessibility(this.drawerLayout, capturedView, true);
                    if (this.drawerLayout.hasWindowFocus()) {
                        this.drawerLayout.sendAccessibilityEvent(32);
                    }
                }
            }
        }
        // The combined state is written, and listeners visited, only when the value actually
        // changes.
        if (peekingEdge != DrawerTasks.drawerState(this.drawerLayout)) {
            DrawerTasks.setDrawerState(this.drawerLayout, peekingEdge);
            ArrayList listeners = DrawerTasks.listeners(this.drawerLayout);
            if (listeners != null) {
                for (int index = listeners.size() - 1; index >= 0; index--) {
                    FragmentViewUtils.requireNullCast(DrawerTasks.listeners(this.drawerLayout).get(index));
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        int width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        // Offset is the visible width over the drawer width. Left drawer, width 300, left -150:
        // (-150 + 300) / 300 = 0.5. Right drawer in a 1080-wide layout, left 930: (1080 - 930) /
        // 300 = 0.5.
        float offset = (DrawerTasks.checkDrawerViewAbsoluteGravity(drawerLayout, view, Gravity.LEFT) ? (float) (left + width) : drawerLayout.getWidth() - left) / width;
        DrawerTasks.setDrawerViewOffset(drawerLayout, view, offset);
        // A fully hidden drawer is made INVISIBLE, so it stops drawing.
        view.setVisibility(offset == 0.0f ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int paddingLeft;
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        float onScreen = DrawerTasks.onScreen((DrawerLayout.LayoutParams) releasedChild.getLayoutParams());
        int width = releasedChild.getWidth();
        if (DrawerTasks.checkDrawerViewAbsoluteGravity(drawerLayout, releasedChild, Gravity.LEFT)) {
            // The left drawer settles open at 0 or closed at -width. A rightward fling opens it,
            // and with zero velocity it opens when more than half shows; e.g. onScreen 0.6 with
            // xvel 0 gives 0.
            paddingLeft = (xvel > 0.0f || (xvel == 0.0f && onScreen > 0.5f)) ? 0 : -width;
        } else {
            // The right drawer settles closed at the layout width, or open at layout width minus
            // drawer width; a leftward fling, or more than half showing with zero velocity, opens
            // it.
            paddingLeft = drawerLayout.getWidth();
            if (xvel < 0.0f || (xvel == 0.0f && onScreen > 0.5f)) {
                paddingLeft -= width;
            }
        }
        ViewDragHelper dragHelper = this.drawerListener;
        int top = releasedChild.getTop();
        // Settling is allowed only inside the release callback, matching ViewDragHelper's own rule
        // for settleCapturedViewAt.
        if (!DrawerTasks.releaseInProgress(dragHelper)) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }
        // Velocities come from the helper's tracker for the active pointer, so the settle takes
        // the release speed into account.
        int xVelocity = (int) DrawerTasks.velocityTracker(dragHelper).getXVelocity(dragHelper.getActivePointerId());
        int yVelocity = (int) DrawerTasks.velocityTracker(dragHelper).getYVelocity(dragHelper.getActivePointerId());
        DrawerTasks.forceSettleCapturedViewAt(dragHelper, paddingLeft, top, xVelocity, yVelocity);
        drawerLayout.invalidate();
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        DrawerLayout drawerLayout = this.drawerLayout;
        int minLeft;
        int maxLeft;
        // The left drawer ranges from fully hidden at -width to fully shown at 0; e.g. width 300
        // and a requested left of -400 clamps to -300.
        if (DrawerTasks.checkDrawerViewAbsoluteGravity(drawerLayout, child, Gravity.LEFT)) {
            minLeft = -child.getWidth();
            maxLeft = 0;
        } else {
            // The right drawer ranges from layout width minus drawer width (shown) to the layout
            // width (hidden).
            maxLeft = drawerLayout.getWidth();
            minLeft = maxLeft - child.getWidth();
        }
        return Math.max(minLeft, Math.min(left, maxLeft));
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top keeps every drag purely horizontal.
        return view.getTop();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        // Captures only a drawer child on this callback's side whose lock mode is 0, so each
        // side's helper moves only its own drawer.
        return DrawerTasks.isDrawerView(drawerLayout, child) && DrawerTasks.checkDrawerViewAbsoluteGravity(drawerLayout, child, this.gravity) && drawerLayout.getDrawerLockMode(child) == 0;
    }
}
