/*
 * A LinearLayout that implements Pullable without overriding anything. PullToRefreshLayout casts
 * its content child to this type and reads getScrollY to decide whether a pull may start.
 */
package com.wellevo.bralazo.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import w2.Pullable;

public class PullableView extends LinearLayout implements Pullable {
	public PullableView(Context context) {
		super(context);
	}

	public PullableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
