/*
 * Runs an outdoor sport screen that switches between a summary panel and a map panel, counts steps
 * and shows the current location. onCreate inflates the layout through a CommonHeadView with its
 * header hidden, injects views with xUtils, creates the MapView and then calls initViews.
 * initViews registers a step callback and a location callback with the SportManager singleton and
 * loads the shared panel animations. Step updates run on the UI thread and read tasksDone,
 * baseStepCount and stepOffset, which the task listener and the click handler also change. The map
 * tabs share currentTab with selectMapTab, and lastLocation from the location callback recentres
 * the camera when some tabs are chosen.
 */
package com.wellevo.bralazo.activitys.outdoor;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.views.CommonHeadView;
import com.wellevo.bralazo.views.TasksCompletedView;
import com.wellevo.bralazo.views.TextViewDrawable;

import app.ui2.IndoorListener;

import c2.LocationCallback;

import i1.SportManager;

import j2.StepCallback;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OutdoorSportActivity extends BaseActivity {

    public String logTag = OutdoorSportActivity.class.getSimpleName();

    public View rootView;

    @ViewInject(R.id.map_background_panel)  public ConstraintLayout mapPanel;
    @ViewInject(R.id.main_map_view)         public MapView mapView;
    @ViewInject(R.id.normal_tab)            public TextViewDrawable tabNormal;
    @ViewInject(R.id.chain_tab)             public TextViewDrawable tabTraffic;
    @ViewInject(R.id.snake_tab_general)     public TextViewDrawable tabNight;
    @ViewInject(R.id.snake_tab_lb)          public TextViewDrawable tabSatellite;
    @ViewInject(R.id.total_steps_view)      public TextView stepCountView;
    @ViewInject(R.id.last_steps_view)       public TextView stepDeltaView;
    @ViewInject(R.id.total_panel_layout)    public ConstraintLayout summaryLayout;
    @ViewInject(R.id.location_name_view)    public TextView locationNameView;
    @ViewInject(R.id.location_detail_view)  public TextView locationDetailView;
    @ViewInject(R.id.location_extra_view)   public TextView locationExtraView;
    @ViewInject(R.id.normal_location_name_view)     public TextView compactNameView;
    @ViewInject(R.id.normal_location_detail_view)   public TextView compactDetailView;
    @ViewInject(R.id.normal_location_extra_view)    public TextView compactExtraView;
    @ViewInject(R.id.task_d_recovery_view)      public TasksCompletedView firstTaskView;
    @ViewInject(R.id.task_d_step_view)          public TasksCompletedView secondTaskView;
    @ViewInject(R.id.task_d_slow_jogging_view)  public TasksCompletedView thirdTaskView;
    @ViewInject(R.id.detail_location_layout)    public LinearLayout detailLayout;
    /**
     * Flipped on each detail_location_panel click; it starts false, so the first click sets the
     * detail layout VISIBLE whatever its layout default was.
     */
    public boolean detailVisible;
    /**
     * Indexed by tab number: 0 normal, 1 satellite, 2 traffic, 3 night, matching the values the
     * click handler passes to selectMapTab.
     */
    public TextViewDrawable[] tabButtons;
    /**
     * Starts at 0, so the normal tab counts as selected before any click, and tabButtons[0] is the
     * first one restyled as unselected.
     */
    public int currentTab;

    public AMap aMap;
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * tasksDone picks which step field the callback recomputes; baseStepCount is the session count
     * shown in stepDeltaView, and stepOffset is the raw count minus that session count.
     */
    public boolean tasksDone;
    public int baseStepCount, stepOffset;
    /**
     * Null until the first location fix; tab switches skip the camera move while it is null.
     */
    public LatLng lastLocation;

    /**
     * xUtils routes clicks on the listed ids here; each case swaps panels, resets the task flow,
     * closes the screen, toggles the detail layout or switches the map tab.
     */
    @Event(value = {
            R.id.abstract_panel_layout,
            R.id.with_map_panel_layout,
            R.id.task_d_step_view,
            R.id.task_d_slow_jogging_view,
            R.id.detail_location_panel,
            R.id.normal_tab,
            R.id.snake_tab_lb,
            R.id.snake_tab_general,
            R.id.chain_tab
    })
    private void onXutilsClick(View view) {
        switch (view.getId()) {
            case R.id.abstract_panel_layout:
                // The hide animation starts before its view is set GONE.
                mapPanel.startAnimation(hideAnimation);
                mapPanel.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.VISIBLE);
                summaryLayout.startAnimation(showAnimation);
                break;
            case R.id.with_map_panel_layout:
                mapPanel.setVisibility(View.VISIBLE);
                mapPanel.startAnimation(showAnimation);
                summaryLayout.startAnimation(hideAnimation);
                summaryLayout.setVisibility(View.GONE);
                break;
            // Restores the before-completion task layout and clears tasksDone, so the step
            // callback again adds new steps to baseStepCount, continuing from the kept offset.
            case R.id.task_d_step_view:
                firstTaskView.setVisibility(View.VISIBLE);
                secondTaskView.setVisibility(View.GONE);
                thirdTaskView.setVisibility(View.GONE);
                tasksDone = false;
                SportManager.getInstance().resetTasks();
                break;
            // This click finishes the activity; within this class, onBackPressed does not.
            case R.id.task_d_slow_jogging_view:
                finish();
                break;
            case R.id.detail_location_panel:
                if (detailVisible)
                    detailLayout.setVisibility(View.GONE);
                else
                    detailLayout.setVisibility(View.VISIBLE);
                detailVisible = !detailVisible;
                break;
            case R.id.normal_tab:
                // Tapping the already selected tab returns early, leaving map settings and tab
                // styles untouched.
                if (currentTab == 0)
                    return;
                selectMapTab(0);
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                aMap.setTrafficEnabled(false);
                aMap.showBuildings(true);
                aMap.showIndoorMap(false);
                // The camera centres on the last fix at zoom 17, with no tilt and no bearing.
                if (lastLocation != null)
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lastLocation, 17, 0, 0)));
                break;
            case R.id.snake_tab_lb:
                if (currentTab == 1)
                    return;
                selectMapTab(1);
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                aMap.setTrafficEnabled(false);
                aMap.showBuildings(false);
                aMap.showIndoorMap(false);
                if (lastLocation != null)
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lastLocation, 17, 0, 0)));
                break;
            // The night tab only changes the map type, so traffic, buildings and indoor map stay
            // as the previous tab set them, and the camera does not move.
            case R.id.snake_tab_general:
                if (currentTab == 3)
                    return;
                selectMapTab(3);
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                break;
            case R.id.chain_tab:
                if (currentTab == 2)
                    return;
                selectMapTab(2);
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                aMap.setTrafficEnabled(true);
                aMap.showBuildings(true);
                aMap.showIndoorMap(true);
                // The traffic tab uses the same zoom but tilts the camera 30 degrees.
                if (lastLocation != null)
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lastLocation, 17, 30, 0)));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 构造对象并完成绘制初始化
        CommonHeadView headView = new CommonHeadView(this, "", 0);
        headView.getHeadLayout().setVisibility(View.GONE);

        rootView = headView.inflateContent(R.layout.activity_outdoor_sport);

        setContentView(rootView);

        x.view().inject(this);

        // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Counting is paused while the map and animations are released, and this screen's step
        // callback is dropped, so the resume after super.onDestroy finds no screen to count for.
        SportManager.getInstance().pauseCounting();
        SportManager.getInstance().stepCallback = null;

        mapView.onDestroy();
        // clearAnimation detaches any running panel animation from summaryLayout, and the two
        // shared Animation objects are then cancelled.
        summaryLayout.clearAnimation();
        hideAnimation.cancel();
        showAnimation.cancel();

        super.onDestroy();

        SportManager.getInstance().resumeCounting();
    }

    /**
     * The empty body ignores the back key, because super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets the starting state: summary shown, map panel hidden, and only the first task view
     * visible.
     */
    public final void initViews() {
        mapPanel.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.VISIBLE);
        firstTaskView.setVisibility(View.VISIBLE);
        secondTaskView.setVisibility(View.GONE);
        thirdTaskView.setVisibility(View.GONE);

        // The order here fixes the tab numbers that selectMapTab and the click handler rely on.
        tabButtons = new TextViewDrawable[]{tabNormal, tabSatellite, tabTraffic, tabNight};

        SportManager.getInstance().addStepCallback(new StepCallback() {
            @Override
            public void onStepChanged(int steps) {
                // Posted through runOnUiThread because it writes TextViews and fields that the
                // click handler changes on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 任务完成前累计本次步数，完成后保持不变
                        if (tasksDone) {
                            stepOffset = steps - baseStepCount;
                        } else {
                            // On the first callback, raw steps of 100 give stepOffset 99 and
                            // baseStepCount 1; a later 105 gives baseStepCount 6. After
                            // completion, a raw count of 120 gives stepOffset 114, so
                            // baseStepCount stays at 6.
                            if (baseStepCount == 0) {
                                stepOffset = steps - 1;
                            }
                            baseStepCount = steps - stepOffset;
                        }

                        stepCountView.setText(String.valueOf(steps));
                        stepDeltaView.setText(String.valueOf(baseStepCount));

                        // Both the session count and the raw count are passed on every callback,
                        // including after completion, when the session count stays fixed.
                        SportManager.getInstance().saveStepRecord(baseStepCount, steps);
                    }
                });
            }
        });

        // aMap is null on the first pass, so locating starts once per activity instance; each fix
        // fills both the detailed and the compact location views.
        if (aMap == null) {
            aMap = mapView.getMap();
            SportManager.getInstance().startLocating(aMap, new LocationCallback() {
                @Override
                public void onLocation(LatLng location, String address, String place, String extra) {
                    lastLocation = location;
                    locationNameView.setText(address);
                    locationDetailView.setText(place);
                    locationExtraView.setText(extra);
                    compactNameView.setText(address);
                    compactDetailView.setText(place);
                    compactExtraView.setText(extra);
                }
            });
        }

        // 加载动画资源文件
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.outdoor_page_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.outdoor_page_out);

        // On completion, the first task view is swapped for the other two and SportManager is
        // told; a false value changes nothing.
        firstTaskView.setOnTasksListener(new IndoorListener() {
            @Override
            public void updateIndoorState(boolean completed) {
                if (completed) {
                    firstTaskView.setVisibility(View.GONE);
                    secondTaskView.setVisibility(View.VISIBLE);
                    thirdTaskView.setVisibility(View.VISIBLE);
                    tasksDone = true;
                    SportManager.getInstance().completeTasks();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this.currentTab is still the old tab until the last
     * line. Example: switching from 0 to 2 gives tabButtons[0] the normal style and tabButtons[2]
     * the checked style. Values outside 0–3 throw ArrayIndexOutOfBoundsException.
     */
    public final void selectMapTab(int currentTab) {
        tabButtons[this.currentTab].setBackgroundResource(R.drawable.ic_nav_normal);
        tabButtons[this.currentTab].setTextColor(ContextCompat.getColor(this, R.color.textcolor_nav_n));

        tabButtons[currentTab].setBackgroundResource(R.drawable.ic_nav_checked);
        tabButtons[currentTab].setTextColor(ContextCompat.getColor(this, R.color.color_text_active));

        this.currentTab = currentTab;
    }
}
