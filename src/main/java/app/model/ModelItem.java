package app.model;

/**
 * The item type FragmentViewUtils.requireNullItem takes; no caller reads a member of it.
 */
public final class ModelItem {
}
