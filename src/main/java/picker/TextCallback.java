package picker;

/**
 * Hears the text picked in the picker dialog (androidx.emoji2.text.x_2): a date, a time or a
 * number.
 */
public interface TextCallback {
    void onTextResult(String text);
}
