/*
 * Callbacks for a g0_2 being paused and being resumed.
 */
package app.fragment.callback;

import androidx.fragment.app.g0_2;

public interface FragmentStateListener {   void onFragmentPaused(g0_2 fragment); void onFragmentResumed(g0_2 fragment); }
