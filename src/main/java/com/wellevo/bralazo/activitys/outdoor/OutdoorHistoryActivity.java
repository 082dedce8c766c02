/*
 * Lists the stored outdoor records loaded from OutdoorRecordDao. Tapping a row opens the
 * trajectory screen with that record. A long press opens a one-item popup at the finger's
 * position, and choosing its item deletes the record. onCreate builds the popup and touchPoint
 * before the list, so both exist before any row listener can fire. The long-press handler stores
 * the row position in selectedIndex, and the popup's delete handler then reads it back to find the
 * record.
 */
package com.wellevo.bralazo.activitys.outdoor;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.adapters.OutdoorHistoryAdapter;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.views.CommonHeadView;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import db.OutdoorRecordDao;

import com.wellevo.bralazo.entitys.LocationInfo;

import popup.ListPopup;

public class OutdoorHistoryActivity extends BaseActivity implements CommonHeadView.OnClickLeftListener {

    @ViewInject(R.id.outdoor_history_recyclerview)
    public RecyclerView recyclerView;

    public View rootView;

    public OutdoorHistoryAdapter adapter;

    public List<LocationInfo> records;

    public ListPopup dialog;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, written by dispatchTouchEvent. A long press
     * shows the popup at this point.
     */
    public Point touchPoint;

    /**
     * Adapter position of the row most recently long-pressed. It is set just before the popup is
     * shown and read by the delete handler.
     */
    public int selectedIndex;

    public String TAG = OutdoorHistoryActivity.class.getSimpleName();;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHeadView headView = new CommonHeadView(this, 1, R.string.outdoor_history_title_tv);
        rootView = headView.inflateContent(R.layout.activity_outdoor_history);
        headView.setOnClickLeftListener(this);
        setContentView(rootView);
        x.view().inject(this);

        initDialog();

        initList();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    public final void initDialog(){
        touchPoint = new Point();
        dialog = new ListPopup(OutdoorHistoryActivity.this);
        dialog.addItem(getString(R.string.outdoor_history_delete));
        dialog.setOnItemClickListener(new ListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Index 0 is the only item added to the popup, the delete entry.
                if(index == 0){
                    // The record is deleted from storage by its sport order before it is removed
                    // from the list, because the key is read from that list entry.
                    OutdoorRecordDao.delete(records.get(selectedIndex).getSportOrder());
                    records.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                    // After a deletion, an SppDataEvent is posted on the default EventBus so its
                    // subscribers can react.
                    EventBus.getDefault().post(new SppDataEvent(20001));
                }
            }
        });
    }

    // Remembers the last touch position so the popup can be shown there
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        // Only ACTION_DOWN is recorded, so the point is where the press began. getRawX and getRawY
        // give screen coordinates, not coordinates inside a view. The event is always passed to
        // super, so normal touch handling still happens.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            touchPoint.x = (int) motionEvent.getRawX();
            touchPoint.y = (int) motionEvent.getRawY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void initList(){
        // Records are loaded once in onCreate. Coming back to this screen does not reload them.
        records = OutdoorRecordDao.queryAll();
        adapter = new OutdoorHistoryAdapter(records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                Intent intent = new Intent(OutdoorHistoryActivity.this, OutdoorTrajectoryActivity.class);
                // The record is cast to Serializable to put it in the intent. If LocationInfo does
                // not implement Serializable, this cast throws a ClassCastException.
                intent.putExtra("total_location_info", (Serializable) records.get(index));
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                if(dialog != null && touchPoint != null){
                    selectedIndex = index;
                    dialog.showAt(touchPoint);
                }
                // Returning true consumes the long press, so no normal click is delivered on
                // release and the trajectory is not opened.
                return true;
            }
        });
    }
}
