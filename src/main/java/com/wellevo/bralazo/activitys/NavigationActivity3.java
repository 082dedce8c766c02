/*
 * Shows the third page of the NavigationActivity chain. createView checks for the button bar and a
 * text view, then keeps the bar's holder in binding.target. onServiceLost wires the bar's Next and
 * Finish views to this activity. widgetClick starts NavigationActivity4 on Next and closes the
 * current page after either button, so earlier pages do not stay on the back stack.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ActivityPresenter;
import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;

public final class NavigationActivity3 extends BaseActivity {
    public ActivityPresenter binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation3, (ViewGroup) null, false);
        // id tracks the view currently being checked, so the exception below names whichever
        // lookup failed first. The text view is only checked and not stored.
        int id = R.id.navigation3BtnLayout;
        View findView = ViewUtils.findView(id, inflate);
        if (findView != null) {
            MultiTypeHolder bind = MultiTypeHolder.bind(findView);
            id = R.id.navigation3_tv1;
            if (((TextView) ViewUtils.findView(id, inflate)) != null) {
                ConstraintLayout root = (ConstraintLayout) inflate;
                // binding.target keeps the MultiTypeHolder, and onServiceLost casts it back.
                this.binding = new ActivityPresenter(root, bind);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // Requires createView to have set binding first; otherwise the method ends in the
        // uninitialized-property throw. second is wired as Next and first as Finish.
        ActivityPresenter activityPresenter = this.binding;
        if (activityPresenter != null) {
            TextView textView = (TextView) ((MultiTypeHolder) activityPresenter.target).second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            ActivityPresenter activityPresenter2 = this.binding;
            if (activityPresenter2 != null) {
                TextView textView2 = (TextView) ((MultiTypeHolder) activityPresenter2.target).first;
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
        // Next starts NavigationActivity4 and then falls through to finish(); other ids leave the
        // page open.
        if (id == R.id.navigation_btn_next) {
            startActivity(new Intent(this, NavigationActivity4.class));
        } else if (id != R.id.navigation_btn_finish) {
            return;
        }
        finish();
    }
}
