// Stands in for an androidx.appcompat Toolbar internal that ActionRunnable, type 5, only casts to.
package androidx.appcompat.widget;

public final class ToolbarHelper {
}
