package app.collect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import markers.MappedMarker;
import markers.MutableListMarker;

public abstract class MutableListCasts {
    public static List asMutableList(Object list) {
        // Objects carrying MappedMarker but not MutableListMarker are refused even when they
        // implement List.
        if(list instanceof MappedMarker && !(list instanceof MutableListMarker)) {
            String str = (list == null ? "null" : list.getClass().getName())
                    + " cannot be cast to kotlin.collections.MutableList";
            ClassCastException exception = new ClassCastException(str);
            // Passes this class name to Intrinsics.sanitizeStackTrace before throwing.
            Intrinsics.sanitizeStackTrace(exception, MutableListCasts.class.getName());
            throw exception;
        }
        try {
            // null passes the cast and comes back as null.
            return (List)list;
        } catch(ClassCastException exception) {
            Intrinsics.sanitizeStackTrace(exception, MutableListCasts.class.getName());
            throw exception;
        }
    }
}
