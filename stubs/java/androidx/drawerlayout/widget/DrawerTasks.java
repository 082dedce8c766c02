// Stands in for DrawerLayout's peek Runnable (app.ble.TaskRunnable id 14): findDrawerWithGravity,
// LayoutParams.isPeeking and cancelChildViewTouch are package-private in the served jar.
// Also stands in for the DrawerLayout and ViewDragHelper members app.drawer.DrawerDragCallback (the
// layout's drag callback) reaches: private ones are read by reflection.
package androidx.drawerlayout.widget;

import android.view.View;
import android.view.VelocityTracker;

import androidx.customview.widget.ViewDragHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class DrawerTasks {
    public static View findDrawerWithGravity(DrawerLayout layout, int gravity) {
        return layout.findDrawerWithGravity(gravity);
    }

    public static void setPeeking(DrawerLayout.LayoutParams params, boolean peeking) {
        params.isPeeking = peeking;
    }

    public static void cancelChildViewTouch(DrawerLayout layout) {
        layout.cancelChildViewTouch();
    }

    public static boolean isDrawerView(DrawerLayout layout, View child) {
        return layout.isDrawerView(child);
    }

    public static boolean checkDrawerViewAbsoluteGravity(DrawerLayout layout, View drawerView, int checkFor) {
        return layout.checkDrawerViewAbsoluteGravity(drawerView, checkFor);
    }

    public static void setDrawerViewOffset(DrawerLayout layout, View drawerView, float slideOffset) {
        layout.setDrawerViewOffset(drawerView, slideOffset);
    }

    public static float onScreen(DrawerLayout.LayoutParams params) {
        return params.onScreen;
    }

    public static int openState(DrawerLayout.LayoutParams params) {
        return params.openState;
    }

    public static void setOpenState(DrawerLayout.LayoutParams params, int openState) {
        params.openState = openState;
    }

    public static ViewDragHelper leftDragger(DrawerLayout layout) {
        return (ViewDragHelper) get(DrawerLayout.class, layout, "mLeftDragger");
    }

    public static ViewDragHelper rightDragger(DrawerLayout layout) {
        return (ViewDragHelper) get(DrawerLayout.class, layout, "mRightDragger");
    }

    public static ArrayList listeners(DrawerLayout layout) {
        return (ArrayList) get(DrawerLayout.class, layout, "mListeners");
    }

    public static int drawerState(DrawerLayout layout) {
        return (Integer) get(DrawerLayout.class, layout, "mDrawerState");
    }

    /**
     * Only the field is written; no drawer listener is told, unlike DrawerLayout's own state
     * update, which calls onDrawerStateChanged on its listeners when the state changes.
     */
    public static void setDrawerState(DrawerLayout layout, int state) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mDrawerState");
            field.setAccessible(true);
            field.setInt(layout, state);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void updateChildrenImportantForAccessibility(DrawerLayout layout, View drawerView, boolean isDrawerOpen) {
        call(DrawerLayout.class, layout, "updateChildrenImportantForAccessibility", new Class[]{View.class, boolean.class}, drawerView, isDrawerOpen);
    }

    public static boolean releaseInProgress(ViewDragHelper helper) {
        return (Boolean) get(ViewDragHelper.class, helper, "mReleaseInProgress");
    }

    public static VelocityTracker velocityTracker(ViewDragHelper helper) {
        return (VelocityTracker) get(ViewDragHelper.class, helper, "mVelocityTracker");
    }

    public static boolean forceSettleCapturedViewAt(ViewDragHelper helper, int finalLeft, int finalTop, int xvel, int yvel) {
        return (Boolean) call(ViewDragHelper.class, helper, "forceSettleCapturedViewAt", new Class[]{int.class, int.class, int.class, int.class}, finalLeft, finalTop, xvel, yvel);
    }

    private static Object get(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
