/*
 * Receives the multi-select dialog's item positions and button results.
 */
package dialog;

public interface SelectionListener {
    // index为-1、-2时分别表示点击左、右按钮；否则为点击的选项位置
    void onSelect(int index);
}
