package dialog;

/**
 * The cancel button of the download dialog (DialogUtils.showDownloadDialog).
 */
public interface DownloadListener {
    void onCancel();
}
