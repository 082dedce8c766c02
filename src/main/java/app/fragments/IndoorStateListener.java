package app.fragments;

import app.camera.SyncManager;
import app.ui2.IndoorListener;
import indoor.IndoorManager;
import indoor.IndoorModuleHolder;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;
import viewbinding.IndoorFragmentBinding;

/**
 * Switches the owner IndoorFragment between its idle and running views and keeps the
 * IndoorManager's paused state in step.
 */
public final class IndoorStateListener implements IndoorListener {
    public final IndoorFragment owner;

    public IndoorStateListener(IndoorFragment indoorFragment) {
        this.owner = indoorFragment;
    }

    /**
     * Only true is handled. A value of false changes neither the views nor the pause state.
     */
    public void updateIndoorState(boolean isIndoor) {
        IndoorFragment indoorFragment = this.owner;
        Intrinsics.checkNotNullParameter(indoorFragment, "this$0");
        if (isIndoor) {
            // Each access rechecks binding and throws if the fragment's view was never bound.
            if (indoorFragment.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            ((IndoorFragmentBinding)indoorFragment.binding.b).idleView.setVisibility(8);

            if (indoorFragment.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            ((IndoorFragmentBinding)indoorFragment.binding.b).runningView.setVisibility(0);
            if (indoorFragment.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            ((IndoorFragmentBinding)indoorFragment.binding.b).runningPanel.setVisibility(0);
            // A missing module or manager is only logged, so the views can show running while
            // nothing is resumed.
            SyncManager syncManager = SyncManager.getInstance();
            IndoorModuleHolder indoorModule = syncManager.indoorModule;
            if (indoorModule != null) {
                IndoorManager indoorManager = (IndoorManager) indoorModule.indoorManager;
                if (indoorManager != null) {
                    indoorManager.setPaused(false);
                } else {
                    Logger.warn((String) indoorModule.tag, "indoorManager is null", new Object[0]);
                }
            } else {
                Logger.warn(syncManager.tag, "mIndoorModule is null", new Object[0]);
            }
        }
    }

    /**
     * Restores the idle state. It clears the prompt, shows the start and idle views, hides the
     * running views, then pauses the IndoorManager.
     */
    public void resetUi() {
        IndoorFragment indoorFragment = this.owner;
        Intrinsics.checkNotNullParameter(indoorFragment, "this$0");
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).promptText.setText("");
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).promptLayout.setVisibility(8);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).confirmButton.setClickable(true);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).confirmButton.setVisibility(8);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).startButton.setVisibility(0);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).idleView.setVisibility(0);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).runningView.setVisibility(8);
        if (indoorFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ((IndoorFragmentBinding)indoorFragment.binding.b).runningPanel.setVisibility(8);
        // Same null handling as updateIndoorState: a missing module or manager is only logged.
        SyncManager syncManager = SyncManager.getInstance();
        IndoorModuleHolder indoorModule = syncManager.indoorModule;
        if (indoorModule != null) {
            IndoorManager indoorManager = (IndoorManager) indoorModule.indoorManager;
            if (indoorManager != null) {
                indoorManager.setPaused(true);
            } else {
                Logger.warn((String) indoorModule.tag, "indoorManager is null", new Object[0]);
            }
        } else {
            Logger.warn(syncManager.tag, "mIndoorModule is null", new Object[0]);
        }
    }
}
