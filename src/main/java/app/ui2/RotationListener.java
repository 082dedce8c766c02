package app.ui2;

/**
 * The listener a CirclerView (the watch-hand dial) is given; CirclerView reaches the screen through
 * it (a DispatchHandler whose owner is TimeSettingActivity).
 */
public interface RotationListener {
}
