package app.fragments;

import android.view.View;

/**
 * A screen whose views' clicks end in widgetClick (BaseActivity.onClick forwards them there).
 */
public interface OnWidgetClickListener {
    void widgetClick(View v);
}
