package com.wellevo.bralazo.views.wheel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of items (hours or minutes of the time wheel). GestureHandler, kind 1, turns a
 * drag or a fling into doScroll steps; each whole item height scrolled moves currentItem by one.
 */
public class WheelView extends View {
    /** The shadows over the wheel's top and bottom, from the edge inwards. */
    public static final int[] SHADOWS_COLORS = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    /** Items shown at once. */
    public static final int VISIBLE_ITEMS = 5;

    public final Scroller scroller;
    public Handler animationHandler;
    public final List scrollingListeners = new LinkedList();
    public WheelAdapter adapter;
    public boolean isCyclic;
    public boolean isScrollingPerformed;
    public int currentItem;
    public int scrollingOffset;
    public int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Message 0 is one step of a fling: the scroller's movement since the last step is
        // scrolled, and the steps go on until the scroller stops.
        animationHandler = new Handler(msg -> {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(this, delta);
            }
            if (!scroller.isFinished()) {
                animationHandler.sendEmptyMessage(0);
            } else {
                isScrollingPerformed = false;
            }
            return true;
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public static int getItemHeight(WheelView wheel) {
        return wheel.getHeight() / VISIBLE_ITEMS;
    }

    /** A fling has been set on the scroller: its steps start. */
    public static void startScrolling(WheelView wheel) {
        wheel.isScrollingPerformed = true;
        wheel.animationHandler.sendEmptyMessage(0);
    }

    /** Scrolls by delta pixels (down is positive, towards the earlier items). */
    public static void doScroll(WheelView wheel, int delta) {
        wheel.scrollingOffset += delta;
        int itemHeight = getItemHeight(wheel);
        int count = wheel.scrollingOffset / itemHeight;
        int position = wheel.currentItem - count;
        int itemsCount = wheel.adapter.getItemsCount();
        if (wheel.isCyclic && itemsCount > 0) {
            while (position < 0) {
                position += itemsCount;
            }
            position %= itemsCount;
        } else {
            position = Math.max(0, Math.min(position, itemsCount - 1));
        }
        wheel.currentItem = position;
        wheel.scrollingOffset -= count * itemHeight;
        wheel.invalidate();
    }
}
