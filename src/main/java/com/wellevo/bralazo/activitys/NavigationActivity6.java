/*
 * Shows the last page of the NavigationActivity chain; it starts no further activity. createView
 * checks for a text view and the button bar and stores the bar's holder in binding.buttonLayout.
 * onServiceLost wires only the Next button, hides the Finish button and gives Next the
 * navigation_btn_over text. widgetClick then closes the page when Next is pressed.
 */
package com.wellevo.bralazo.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;

import databinding.NavigationPageBinding;

public final class NavigationActivity6 extends BaseActivity {
    public NavigationPageBinding binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation6, (ViewGroup) null, false);
        // id keeps the view currently being checked so the exception names the first one missing;
        // the text view is only checked, not stored.
        int id = R.id.navigation3_tv1;
        if ((TextView) ViewUtils.findView(id, inflate) != null) {
            id = R.id.navigation6BtnLayout;
            View findView2 = ViewUtils.findView(id, inflate);
            if (findView2 != null) {
                MultiTypeHolder bind = MultiTypeHolder.bind(findView2);
                ConstraintLayout root = (ConstraintLayout) inflate;
                this.binding = new NavigationPageBinding(root, bind);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // Each step re-reads binding and throws if it is null, so createView must run first. Only
        // the holder's second view, the Next button, gets a click listener.
        NavigationPageBinding pageBinding = this.binding;
        if (pageBinding != null) {
            TextView textView = (TextView) pageBinding.buttonLayout.second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            NavigationPageBinding pageBinding2 = this.binding;
            if (pageBinding2 != null) {
                ((TextView) pageBinding2.buttonLayout.first).setVisibility(View.GONE);
                NavigationPageBinding pageBinding3 = this.binding;
                if (pageBinding3 != null) {
                    ((TextView) pageBinding3.buttonLayout.second).setText(getString(R.string.navigation_btn_over));
                    return;
                }
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void widgetClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Only Next is handled, and it closes the page; any other id leaves the page open.
        if (view.getId() == R.id.navigation_btn_next) {
            finish();
        }
    }
}
