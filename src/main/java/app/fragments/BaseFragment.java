/*
 * Gives fragments a common lifecycle that calls hooks subclasses override. onCreate stores the
 * context and activity and makes a presenter. onCreateView returns whatever createContentView
 * builds, and onViewCreated then calls onServiceLost before onServiceReady. Clicks on views that
 * use this fragment as their listener reach the overridable handleClick. onDestroyView disposes
 * the presenter's target.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera.ActivityPresenter;
import app.service.ServiceEventListener;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment implements ServiceEventListener, View.OnClickListener {
    public Context context;
    public FragmentActivity activity;

    public ActivityPresenter helper;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // The host is expected to implement OnWidgetClickListener; a mismatch is only logged.
        try {
            OnWidgetClickListener host = (OnWidgetClickListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        activity = getActivity();
        // The presenter is made once per onCreate and is read again in onDestroyView.
        helper = new ActivityPresenter(5);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return createContentView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Both hooks run after createContentView has returned, so subclasses can use their views
        // here; onServiceLost always runs first.
        onServiceLost();
        onServiceReady();
    }

    /**
     * The default gives no view, and onCreateView is final, so a subclass must override this to
     * show any content.
     */
    public View createContentView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ActivityPresenter presenter = helper;
        // This throws if onCreate never set helper, and the cast below throws ClassCastException
        // if the target is not a Disposable.
        Intrinsics.checkNotNull(presenter);

        ((Disposable) presenter.target).dispose();
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        handleClick(v);
    }

    public void handleClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
