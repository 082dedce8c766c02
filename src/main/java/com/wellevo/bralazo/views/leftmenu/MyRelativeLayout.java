/*
 * Wraps a RelativeLayout so that while the linked DragLayout is not closed, its children receive
 * no touches and lifting the finger closes the drag layout. When it is closed, touches behave as
 * usual. setDragLayout must be called before the first touch arrives, since both touch methods
 * read dragLayout.
 */
package com.wellevo.bralazo.views.leftmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import v2.DragStatus;

public class MyRelativeLayout extends RelativeLayout {
    public DragLayout dragLayout;
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting here sends the rest of the gesture to onTouchEvent below instead of the
        // children.
        if (dragLayout.getStatus() != DragStatus.Close) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (dragLayout.getStatus() != DragStatus.Close) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
