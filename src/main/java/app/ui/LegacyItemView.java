/*
 * Declares an empty final ViewBase subclass that adds no members.
 */
package app.ui;

import widget.ViewBase;

public final class LegacyItemView extends ViewBase {
}
