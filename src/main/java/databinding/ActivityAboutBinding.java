/*
 * Holds the about screen's views but does no lookup itself, so whoever constructs it must find
 * each view and pass it in.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of R.layout.activity_about: the app and firmware version texts and the rows of
 * AboutActivity (check update, share, catalog, privacy policy, user agreement).
 */
public final class ActivityAboutBinding {
    public final RelativeLayout root;
    public final TextView aboutAppVersion;
    public final RelativeLayout aboutRlCatalog;
    public final RelativeLayout aboutRlCheckUpdate;
    public final RelativeLayout aboutRlPrivacyPolicy;
    public final RelativeLayout aboutRlShare;
    public final RelativeLayout aboutRlUserAgreement;
    public final TextView aboutSoftVersion;

    /**
     * Five RelativeLayout rows come as neighbouring same-typed parameters, so swapping two still
     * compiles but wires the wrong row; nulls passed in are kept as given.
     */
    public ActivityAboutBinding(RelativeLayout root, TextView aboutAppVersion, RelativeLayout aboutRlCatalog,
            RelativeLayout aboutRlCheckUpdate, RelativeLayout aboutRlPrivacyPolicy, RelativeLayout aboutRlShare,
            RelativeLayout aboutRlUserAgreement, TextView aboutSoftVersion) {
        this.root = root;
        this.aboutAppVersion = aboutAppVersion;
        this.aboutRlCatalog = aboutRlCatalog;
        this.aboutRlCheckUpdate = aboutRlCheckUpdate;
        this.aboutRlPrivacyPolicy = aboutRlPrivacyPolicy;
        this.aboutRlShare = aboutRlShare;
        this.aboutRlUserAgreement = aboutRlUserAgreement;
        this.aboutSoftVersion = aboutSoftVersion;
    }
}
