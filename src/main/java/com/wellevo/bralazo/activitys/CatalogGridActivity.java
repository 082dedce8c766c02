/*
 * Shows the catalog screen: it inflates a layout that must hold a grid and a text view, wraps the
 * root in a DispatchHandler, and places it under a common title bar whose left button calls back
 * into this activity.
 */
package com.wellevo.bralazo.activitys;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sleep.DispatchHandler;
import app.ui2.WidgetClickListener;
import app.format.ViewUtils;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.CommonHeadView;

public final class CatalogGridActivity extends BaseActivity implements WidgetClickListener {

    public DispatchHandler binding;


    @Override
    public final View createView() {
        View view = getLayoutInflater().inflate(R.layout.activity_catalog_grid, null, false);
        int id = R.id.catalog_grid;
        GridView catalogGrid = (GridView) ViewUtils.findChildViewById(id, view);
        if (catalogGrid != null) {
            id = R.id.catalog_tv;
            TextView catalogText = (TextView) ViewUtils.findChildViewById(id, view);
            if (catalogText != null) {
                // Both children are only checked for presence; the binding keeps just the root.
                binding = new DispatchHandler(12,(RelativeLayout) view);

                //设置自定义标题栏 通用
                CommonHeadView commonHeadView = (new CommonHeadView(this, 1,R.string.about_catalog));
                DispatchHandler catalogBinding = binding;
                // The view handed back is the title wrapper, not the inflated layout.
                view = commonHeadView.wrapWithTitle((RelativeLayout) catalogBinding.target);
                commonHeadView.setOnClickLeftListener(this);
                return view;
            }
        }

        // id holds whichever lookup failed first, so the message names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

}
