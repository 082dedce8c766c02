package app.callback;

/**
 * A result handed back as an Object; CameraHelper starts the sync on it.
 */
public interface ResultCallback {
    void onResult(Object it);
}
