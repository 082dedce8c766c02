/*
 * Takes a string from an input prompt and stores it as a number on ClockInfoActivity. The index
 * fixed at construction chooses whether it sets the hour or the minute.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.activitys.ClockInfoActivity;

import app.ui2.StringResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class ClockInfoInputListener implements StringResultListener {

	public final int fieldIndex;

    @Override // app.ui2.StringResultListener
    public final void onResult(String value) {
        // Index 0 sets hour and every other index sets minute. A null value fails checkNotNull,
        // and text such as "7a" throws NumberFormatException, so the field keeps its old value.
        switch (this.fieldIndex) {
            case 0:
                ClockInfoActivity before = this.activity;
                Intrinsics.checkNotNullParameter(before, "this$0");
                Intrinsics.checkNotNull(value);
                before.hour = Integer.parseInt(value);
                return;
            default:
                ClockInfoActivity after = this.activity;
                Intrinsics.checkNotNullParameter(after, "this$0");
                Intrinsics.checkNotNull(value);
                after.minute = Integer.parseInt(value);
                return;
        }
    }
	
	public final ClockInfoActivity activity;
	
	public ClockInfoInputListener(ClockInfoActivity activity, int index) {
		this.fieldIndex = index;
		this.activity = activity;
	}

}
