package owner;

/** The owner a RemindDialogListener may be built for; the listener keeps it as its target. */
public interface CallbackOwner {
}
