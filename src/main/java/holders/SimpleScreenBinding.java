package holders;

/**
 * View binding of a screen made of a root layout and one child view the code uses, chosen by the
 * id given to the constructor: 13 BackgroundGridActivity (its GridView), 14 ClockListActivity (its
 * ListView), 15 TimeSettingOkActivity (its "over" TextView).
 */
public final class SimpleScreenBinding {
    public final Object root;
    public final Object child;
    public final int type;

    public SimpleScreenBinding(Object root, Object child, int type, boolean unused) {
        this.root = root;
        this.child = child;
        this.type = type;
    }
}
