package widget;

/**
 * Hears the item a UnitPickerView settles on.
 */
public interface OnSelectListener {
    void onItemPicked(String item);
}
