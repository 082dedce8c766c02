package app.ui2;

/**
 * The listener AgreementView is given. AgreementView does the work of its buttons and links
 * itself and calls no method on it; it only reaches the splash screen through it.
 */
public interface AgreementCallback {
}
