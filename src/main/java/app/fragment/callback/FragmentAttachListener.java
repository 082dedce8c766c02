/*
 * Callbacks for attach, which receive a FragmentHost, and detach, which receive a g0_2.
 */
package app.fragment.callback;

import androidx.fragment.app.g0_2;

import pool.FragmentHost;

public interface FragmentAttachListener {   void onFragmentAttached(FragmentHost host); void onFragmentDetached(g0_2 fragment); }
