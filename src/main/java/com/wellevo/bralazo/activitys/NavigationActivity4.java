/*
 * Shows the fourth page of the NavigationActivity chain. createView needs only the button bar,
 * whose holder is saved in binding.target. onServiceLost points both of the bar's buttons at this
 * activity. In widgetClick, Next opens NavigationActivity5 and then closes this page, while Finish
 * only closes it.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.TaggedCallback;
import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;

public final class NavigationActivity4 extends BaseActivity {
    public TaggedCallback binding;

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_navigation4, (ViewGroup) null, false);
        // Only the button bar is looked up; a null result is reported through its resource name in
        // the exception below.
        View findView = ViewUtils.findView(R.id.navigation4BtnLayout, inflate);
        if (findView != null) {
            ConstraintLayout root = (ConstraintLayout) inflate;
            // The holder built by MultiTypeHolder.bind is kept as binding.target for onServiceLost
            // to read.
            this.binding = new TaggedCallback(root, MultiTypeHolder.bind(findView));
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }
        String resourceName = inflate.getResources().getResourceName(R.id.navigation4BtnLayout);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // Throws an uninitialized-property exception when binding is null, so createView must run
        // first. The holder's second view is wired as Next and its first view as Finish.
        TaggedCallback taggedCallback = this.binding;
        if (taggedCallback != null) {
            TextView textView = (TextView) ((MultiTypeHolder) taggedCallback.target).second;
            Intrinsics.checkNotNullExpressionValue(textView, "navigationBtnNext");
            textView.setOnClickListener(this);
            TaggedCallback taggedCallback2 = this.binding;
            if (taggedCallback2 != null) {
                TextView textView2 = (TextView) ((MultiTypeHolder) taggedCallback2.target).first;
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
        // Both button branches end in finish(), the Next branch only after starting the next page;
        // unknown ids return early.
        if (id == R.id.navigation_btn_next) {
            startActivity(new Intent(this, NavigationActivity5.class));
        } else if (id != R.id.navigation_btn_finish) {
            return;
        }
        finish();
    }
}
