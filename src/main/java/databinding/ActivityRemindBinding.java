/*
 * Holds the notification reminder screen's views: bind wraps a layout already inflated elsewhere,
 * and the private constructor finds each view once by id. It covers a text view, a scroll view, an
 * extra linear layout and seventeen SwitchButtons, one each for calls, SMS and a list of messaging
 * and social apps, plus one for more.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_remind: the per-app notification switches.
 */
public final class ActivityRemindBinding {
    /**
     * Private and exposed through getRoot; it is the very view passed to bind, not a newly created
     * one.
     */
    private final FrameLayout rootView;
    public final TextView remindNone;
    public final ScrollView remindSwitchLayout;
    public final LinearLayout remindSwitchLlExtend;
    public final SwitchButton remindSwitchbuttonCall;
    public final SwitchButton remindSwitchbuttonSms;
    public final SwitchButton remindSwitchbuttonQq;
    public final SwitchButton remindSwitchbuttonWeixin;
    public final SwitchButton remindSwitchbuttonFacebook;
    public final SwitchButton remindSwitchbuttonTwitter;
    public final SwitchButton remindSwitchbuttonWhatsapp;
    public final SwitchButton remindSwitchbuttonSkype;
    public final SwitchButton remindSwitchbuttonMail;
    public final SwitchButton remindSwitchbuttonTiktok;
    public final SwitchButton remindSwitchbuttonInstagram;
    public final SwitchButton remindSwitchbuttonLine;
    public final SwitchButton remindSwitchbuttonKakaoTalk;
    public final SwitchButton remindSwitchbuttonTelegram;
    public final SwitchButton remindSwitchbuttonViber;
    public final SwitchButton remindSwitchbuttonLinkedIn;
    public final SwitchButton remindSwitchbuttonMore;

    /**
     * Each lookup returns null for an id the layout lacks, so a removed switch row leaves its
     * field null rather than failing here.
     */
    private ActivityRemindBinding(FrameLayout rootView) {
        this.rootView = rootView;
        remindNone = rootView.findViewById(R.id.remind_none);
        remindSwitchLayout = rootView.findViewById(R.id.remind_switch_layout);
        remindSwitchLlExtend = rootView.findViewById(R.id.remind_switch_ll_extend);
        remindSwitchbuttonCall = rootView.findViewById(R.id.remind_switchbutton_call);
        remindSwitchbuttonSms = rootView.findViewById(R.id.remind_switchbutton_sms);
        remindSwitchbuttonQq = rootView.findViewById(R.id.remind_switchbutton_qq);
        remindSwitchbuttonWeixin = rootView.findViewById(R.id.remind_switchbutton_weixin);
        remindSwitchbuttonFacebook = rootView.findViewById(R.id.remind_switchbutton_facebook);
        remindSwitchbuttonTwitter = rootView.findViewById(R.id.remind_switchbutton_twitter);
        remindSwitchbuttonWhatsapp = rootView.findViewById(R.id.remind_switchbutton_whatsapp);
        remindSwitchbuttonSkype = rootView.findViewById(R.id.remind_switchbutton_skype);
        remindSwitchbuttonMail = rootView.findViewById(R.id.remind_switchbutton_mail);
        remindSwitchbuttonTiktok = rootView.findViewById(R.id.remind_switchbutton_tiktok);
        remindSwitchbuttonInstagram = rootView.findViewById(R.id.remind_switchbutton_instagram);
        remindSwitchbuttonLine = rootView.findViewById(R.id.remind_switchbutton_line);
        // Resource ids are matched exactly, including mixed case such as kakaoTalk and linkedIn,
        // so an id renamed in the layout must be renamed here too.
        remindSwitchbuttonKakaoTalk = rootView.findViewById(R.id.remind_switchbutton_kakaoTalk);
        remindSwitchbuttonTelegram = rootView.findViewById(R.id.remind_switchbutton_telegram);
        remindSwitchbuttonViber = rootView.findViewById(R.id.remind_switchbutton_viber);
        remindSwitchbuttonLinkedIn = rootView.findViewById(R.id.remind_switchbutton_linkedIn);
        remindSwitchbuttonMore = rootView.findViewById(R.id.remind_switchbutton_more);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRemindBinding bind(View rootView) {
        // The argument must be the layout's root FrameLayout; passing a child or another view type
        // fails the cast, and a null argument fails on the first lookup.
        return new ActivityRemindBinding((FrameLayout) rootView);
    }
}
