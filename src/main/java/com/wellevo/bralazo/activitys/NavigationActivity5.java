/*
 * Shows the fifth page of the NavigationActivity chain. createView checks for a text view and then
 * for the button bar, whose holder goes into binding.target. onServiceLost makes this activity the
 * listener of the bar's two buttons. widgetClick opens NavigationActivity6 on Next and finishes
 * this page on both Next and Finish.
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
import app.sleep.DispatchHandler;

import com.wellevo.bralazo.R;

public final class NavigationActivity5 extends BaseActivity {
    public DispatchHandler binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation5, (ViewGroup) null, false);
        // The text view is checked before the button bar; id keeps whichever was looked up last,
        // so a failure names the first view that is missing. The text view itself is not stored.
        int id = R.id.navigation3_tv1;
        if ((TextView) ViewUtils.findView(id, inflate) != null) {
            id = R.id.navigation5BtnLayout;
            View findView2 = ViewUtils.findView(id, inflate);
            if (findView2 != null) {
                MultiTypeHolder bind = MultiTypeHolder.bind(findView2);
                ConstraintLayout root = (ConstraintLayout) inflate;
                // The holder stored here as binding.target is what onServiceLost casts back to
                // reach the buttons.
                this.binding = new DispatchHandler(root, bind);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // A null binding means createView has not run, and control falls to the throw at the end.
        // Otherwise second is wired as Next and first as Finish.
        DispatchHandler dispatchHandler = this.binding;
        if (dispatchHandler != null) {
            TextView textView = (TextView) ((MultiTypeHolder) dispatchHandler.target).second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            DispatchHandler dispatchHandler2 = this.binding;
            if (dispatchHandler2 != null) {
                TextView textView2 = (TextView) ((MultiTypeHolder) dispatchHandler2.target).first;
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
        // Starting NavigationActivity6 is followed by finish(), as is a Finish press; any other id
        // returns with the page still open.
        if (id == R.id.navigation_btn_next) {
            startActivity(new Intent(this, NavigationActivity6.class));
        } else if (id != R.id.navigation_btn_finish) {
            return;
        }
        finish();
    }
}
