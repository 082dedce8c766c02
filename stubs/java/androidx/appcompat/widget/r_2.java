// Stands in for an androidx.appcompat.widget callback interface (an obfuscated name in the served
// jar) that DispatchHandler is declared with; nothing calls DispatchHandler through it.
package androidx.appcompat.widget;

public interface r_2 {
}
