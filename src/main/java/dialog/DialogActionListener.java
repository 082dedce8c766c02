/*
 * Three button callbacks handed by DialogHelper to DialogButtonClickListener.
 */
package dialog;

public interface DialogActionListener {
    void onOkClick();

    void onLeftClick();

    void onRightClick();
}
