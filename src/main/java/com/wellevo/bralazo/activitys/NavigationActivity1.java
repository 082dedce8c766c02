/*
 * Shows the first page of a chain of activities, NavigationActivity1 through NavigationActivity6.
 * createView inflates a layout with a two-button bar and keeps the bar in a holder. onServiceLost
 * then makes this activity the click listener for both buttons. widgetClick opens
 * NavigationActivity2 on Next and closes this page on both Next and Finish, so moving forward
 * leaves this page off the back stack.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;

import databinding.NavigationPageBinding;

public final class NavigationActivity1 extends BaseActivity {
    public NavigationPageBinding binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation1, (ViewGroup) null, false);
        // id always holds the view currently being checked, so the exception can name the first
        // missing one; the text view is only checked, not kept.
        int id = R.id.navigation1_btn_layout;
        View findView = ViewUtils.findView(id, inflate);
        if (findView != null) {
            MultiTypeHolder bind = MultiTypeHolder.bind(findView);
            id = R.id.navigation1_tv;
            if (((TextView) ViewUtils.findView(id, inflate)) != null) {
                ConstraintLayout root = (ConstraintLayout) inflate;
                // The button bar is wrapped by MultiTypeHolder.bind and stored in
                // binding.buttonLayout, which onServiceLost reads back.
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
        // Throws an uninitialized-property exception when createView has not run. Otherwise second
        // is wired as the Next button and first as the Finish button.
        NavigationPageBinding pageBinding = this.binding;
        if (pageBinding != null) {
            TextView textView = (TextView) pageBinding.buttonLayout.second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            NavigationPageBinding pageBinding2 = this.binding;
            if (pageBinding2 != null) {
                TextView textView2 = (TextView) pageBinding2.buttonLayout.first;
                Intrinsics.checkNotNullExpressionValue(textView2, "navigationBtnFinish");
                textView2.setOnClickListener(this);
                return;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void widgetClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        if (id == R.id.navigation_btn_next) {
            // After startActivity, control falls through to finish(). Ids other than the two
            // buttons return early and leave the page open.
            startActivity(new Intent(this, NavigationActivity2.class));
        } else if (id != R.id.navigation_btn_finish) {
            return;
        }
        finish();
    }
}
