package app.fragments;

import android.view.View;

import app.camera.SyncManager;
import app.databinding.IndoorFragmentBinding;
import app.format.ViewUtils;
import app.ui2.IndoorListener;
import indoor.IndoorManager;
import indoor.IndoorModuleHolder;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;

import com.wellevo.bralazo.entitys.IndoorInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Switches the owner IndoorFragment between its start, running and paused views and keeps the
 * IndoorManager's session in step: the countdown's end starts a session (onFinish), holding the
 * pause button to the end pauses it (updateIndoorState(true)); the watch's live frames then count
 * its totals while it runs.
 */
public final class IndoorStateListener implements IndoorListener {
    public final IndoorFragment owner;

    public IndoorStateListener(IndoorFragment indoorFragment) {
        this.owner = indoorFragment;
    }

    /**
     * Only true is handled. A value of false changes neither the views nor the recording state.
     */
    public void updateIndoorState(boolean isIndoor) {
        IndoorFragment indoorFragment = this.owner;
        Intrinsics.checkNotNullParameter(indoorFragment, "this$0");
        if (isIndoor) {
            IndoorFragmentBinding binding = (IndoorFragmentBinding) indoorFragment.binding.b;
            binding.outdoorBtnPause.setVisibility(View.GONE);
            binding.outdoorBtnResume.setVisibility(View.VISIBLE);
            binding.outdoorBtnStop.setVisibility(View.VISIBLE);
            IndoorManager indoorManager = getIndoorManager();
            if (indoorManager != null) {
                // The totals so far are kept; a resume counts again from its own first frame.
                IndoorInfo info = indoorManager.indoorInfo;
                if (info != null) {
                    IndoorInfo saved = new IndoorInfo();
                    saved.setStep(info.getStep());
                    saved.setDistance(info.getDistance());
                    saved.setCalorie(info.getCalorie());
                    saved.setDuration(info.getDuration());
                    saved.setHeartrate(info.getHeartrate());
                    indoorManager.previousInfo = saved;
                }
                indoorManager.startInfo = null;
                indoorManager.running = false;
            }
        }
    }

    /**
     * The countdown has shown "GO": the running views come up and recording starts.
     */
    public void onFinish() {
        IndoorFragmentBinding binding = (IndoorFragmentBinding) this.owner.binding.b;
        binding.outdoorLayoutTimer.setVisibility(View.GONE);
        binding.outdoorBtnStartTimer.setClickable(true);
        binding.outdoorBtnStartTimer.setVisibility(View.GONE);
        binding.outdoorBtnStopLayout.setVisibility(View.VISIBLE);
        binding.outdoorBtnPause.setVisibility(View.VISIBLE);
        binding.outdoorBtnResume.setVisibility(View.GONE);
        binding.outdoorBtnStop.setVisibility(View.GONE);
        IndoorManager indoorManager = getIndoorManager();
        if (indoorManager != null) {
            // A new session: its date, {year, month, week, day}, and empty totals.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            int[] today = ViewUtils.getNowDate();
            indoorManager.date = date;
            indoorManager.dateParts = new int[]{today[0], today[1], ViewUtils.getWeekOfYear(date), today[2]};
            IndoorInfo info = new IndoorInfo();
            info.setDate(date);
            indoorManager.indoorInfo = info;
            indoorManager.startInfo = null;
            indoorManager.previousInfo = null;
            indoorManager.running = true;
        }
    }

    /**
     * Restores the start state. It clears the countdown, shows the start button, hides the running
     * views, then stops recording.
     */
    public void resetUi() {
        IndoorFragment indoorFragment = this.owner;
        Intrinsics.checkNotNullParameter(indoorFragment, "this$0");
        IndoorFragmentBinding binding = (IndoorFragmentBinding) indoorFragment.binding.b;
        binding.outdoorTvTimer.setText("");
        binding.outdoorLayoutTimer.setVisibility(View.GONE);
        binding.outdoorBtnStartTimer.setClickable(true);
        binding.outdoorBtnStartTimer.setVisibility(View.VISIBLE);
        binding.outdoorBtnStopLayout.setVisibility(View.GONE);
        IndoorManager indoorManager = getIndoorManager();
        if (indoorManager != null) {
            indoorManager.running = false;
        }
    }

    // A missing module or manager is only logged, so the views can change while nothing records.
    private static IndoorManager getIndoorManager() {
        SyncManager syncManager = SyncManager.getInstance();
        IndoorModuleHolder indoorModule = syncManager.indoorModule;
        if (indoorModule != null) {
            IndoorManager indoorManager = (IndoorManager) indoorModule.secondary;
            if (indoorManager == null) {
                Logger.warn((String) indoorModule.primary, "indoorManager is null", new Object[0]);
            }
            return indoorManager;
        }
        Logger.warn(syncManager.tag, "mIndoorModule is null", new Object[0]);
        return null;
    }
}
