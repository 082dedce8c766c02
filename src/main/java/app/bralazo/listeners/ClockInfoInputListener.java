package app.bralazo.listeners;

import com.wellevo.bralazo.activitys.ClockInfoActivity;

import app.ui2.StringResultListener;

public final class ClockInfoInputListener implements StringResultListener {

	/**
	 * 0 means the value is the hour. Any other index means the minute.
	 */
	public final int fieldIndex;

    @Override // app.ui2.StringResultListener
    public final void onResult(String value) {
        switch (this.fieldIndex) {
            case 0:
                ClockInfoActivity before = this.activity;
                int val = ClockInfoActivity.INITIAL_STATE;
                c5.e.f(before, "this$0");
                c5.e.c(value);
                // The text must be a decimal integer, or parseInt throws NumberFormatException.
                before.hour = Integer.parseInt(value);
                return;
            default:
                ClockInfoActivity after = this.activity;
                int val2 = ClockInfoActivity.INITIAL_STATE;
                c5.e.f(after, "this$0");
                c5.e.c(value);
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
