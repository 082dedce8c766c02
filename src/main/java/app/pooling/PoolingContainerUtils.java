/*
 * Walks the views produced by a sequence started from the given view. For each view it fetches the
 * listener holder kept in a keyed view tag, creating and attaching an empty holder when none is
 * present. It then visits that holder's listeners from the last index back to the first. The two
 * tag keys are read from library resource ids once, when the class loads.
 */
package app.pooling;

import ble.PacketParser;

import android.view.View;

import androidx.customview.poolingcontainer.R;

import kotlin.jvm.internal.Intrinsics;

import sequences.SequenceIterator;

import views.SequenceBuilder;

import java.util.ArrayList;

import app.util2.ArrayUtils;

public abstract class PoolingContainerUtils {

    /**
     * Tag key used by every lookup and store of a view's holder, so all callers reach the same
     * holder object.
     */
    public static final int listenerHolderTagKey;
    public static final int isPoolingContainerTagKey;

    static {
        listenerHolderTagKey = R.id.pooling_container_listener_holder_tag;
        isPoolingContainerTagKey = R.id.is_pooling_container_tag;
    }

    public static final void releasePoolingContainerListeners(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        SequenceBuilder viewTreeBlock = new SequenceBuilder(view, null);
        SequenceIterator viewTreeSequence = new SequenceIterator();
        viewTreeSequence.nextStep = viewTreeBlock.create(viewTreeSequence, viewTreeSequence);
        while (viewTreeSequence.hasNext()) {
            View current = (View) viewTreeSequence.next();
            PoolingContainerListenerHolder listenerHolder = (PoolingContainerListenerHolder) current.getTag(listenerHolderTagKey);
            // Attaching the new holder means later lookups on this view return this same instance
            // instead of creating another.
            if (listenerHolder == null) {
                listenerHolder = new PoolingContainerListenerHolder();
                current.setTag(listenerHolderTagKey, listenerHolder);
            }
            ArrayList listeners = listenerHolder.listeners;
            for (int i = ArrayUtils.lastIndex(listeners); -1 < i; i--) {
                PacketParser.requireNullCast(listeners.get(i));
                throw null;
            }
        }
    }
}
