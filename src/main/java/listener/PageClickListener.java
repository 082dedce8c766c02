package listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.wellevo.bralazo.activitys.calendar.CalendarActivity;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

/**
 * A click listener for one of two screens, chosen by the id given to the constructor. 0:
 * CalendarActivity, the current-day frame goes back to today. 1: MainActivityNew, a page
 * indicator shows its page (each indicator's view id is its page position).
 */
public final class PageClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public PageClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                ((CalendarView) ((CalendarActivity) this.target).binding.d).c();
                return;
            case 1:
                ((MainActivityNew) this.target).binding.viewpagerHome.setCurrentItem(v.getId());
                return;
        }
    }
}
