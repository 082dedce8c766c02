/*
 * Shows the second page of the NavigationActivity chain. createView requires only the button bar
 * and stores it in a holder inside binding. onServiceLost attaches both buttons to this activity.
 * widgetClick starts NavigationActivity3 on Next and closes this page after either button.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.v_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;

public final class NavigationActivity2 extends BaseActivity {
    public v_2 binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation2, (ViewGroup) null, false);
        // The button bar is the only required view; if it is missing, its resource name is put
        // into the exception below.
        View findView = ViewUtils.findView(R.id.navigation2BtnLayout, inflate);
        if (findView != null) {
            ConstraintLayout root = (ConstraintLayout) inflate;
            // The holder from MultiTypeHolder.bind ends up in binding.b, which onServiceLost casts
            // back to reach the two text views.
            this.binding = new v_2(root, MultiTypeHolder.bind(findView), 11);
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }
        String resourceName = inflate.getResources().getResourceName(R.id.navigation2BtnLayout);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // A null binding means createView has not run, and control falls to the throw at the end.
        // Otherwise second becomes the Next button and first the Finish button.
        v_2 navBinding = this.binding;
        if (navBinding != null) {
            TextView textView = (TextView) ((MultiTypeHolder) navBinding.b).second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            v_2 navBinding2 = this.binding;
            if (navBinding2 != null) {
                TextView textView2 = (TextView) ((MultiTypeHolder) navBinding2.b).first;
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
        // Next opens the following page and then reaches finish(), as Finish does directly; any
        // other id returns without closing.
        if (id == R.id.navigation_btn_next) {
            startActivity(new Intent(this, NavigationActivity3.class));
        } else if (id != R.id.navigation_btn_finish) {
            return;
        }
        finish();
    }
}
