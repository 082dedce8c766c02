/*
 * Casts an object to a mutable List, rejecting Kotlin read-only collections, which carry
 * KMappedMarker without KMutableList, and sending every cast failure through
 * TypeIntrinsics.throwCce.
 */
package app.collect;

import java.util.List;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

public abstract class MutableListCasts {
    public static List asMutableList(Object list) {
        // null passes neither instanceof test and comes back from the cast as null.
        if(list instanceof KMappedMarker && !(list instanceof KMutableList)) {
            String str = (list == null ? "null" : list.getClass().getName())
                    + " cannot be cast to kotlin.collections.MutableList";
            ClassCastException exception = new ClassCastException(str);
            // Kotlin's TypeIntrinsics trims the stack trace (its sanitizer is not public) and throws it.
            TypeIntrinsics.throwCce(exception);
            throw exception;
        }
        try {
            return (List)list;
        } catch(ClassCastException exception) {
            TypeIntrinsics.throwCce(exception);
            throw exception;
        }
    }
}
