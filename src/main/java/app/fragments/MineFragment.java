/*
 * Builds the profile tab. createContentView inflates the layout and requires each listed child
 * view, and onServiceLost, which BaseFragment.onViewCreated calls first, makes this fragment the
 * click listener of the avatar and the four items. onServiceReady then fills in the name and
 * avatar from the UserInfo stored in CameraConfig, and clicks reach handleClick, which opens a
 * screen chosen by view id. The shared binding field must be set by createContentView before any
 * other member runs.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.CameraConfig;
import app.format.ViewUtils;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.AboutActivity;
import com.wellevo.bralazo.activitys.NavigationActivity1;
import com.wellevo.bralazo.activitys.UserInfoActivity;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.views.RoundedImageView;
import image.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import layouts.MineFragmentBinding;

public final class MineFragment extends BaseFragment {

    public static MineFragment instance;

    /**
     * This is set only when every required view is found; while it is null, later members throw an
     * uninitialized-property exception.
     */
    public MineFragmentBinding binding;

    /**
     * This is replaced on each loadUserInfo call and is null when no user is stored.
     */
    public UserInfo userInfo;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, null, false);
        // id always holds the view being looked up, so after a failed lookup it names the missing
        // view.
        int id = R.id.mine_frg_item1;

        // Each lookup runs only if the one before it succeeded, so the first missing view stops
        // the chain.
        ConstraintLayout item1 = (ConstraintLayout) ViewUtils.findChildView(id, view);

        if (item1 != null) {
            id = R.id.mine_frg_item1_icon;

            ImageView item1Icon = (ImageView) ViewUtils.findChildView(id, view);

            if (item1Icon != null) {
                id = R.id.mine_frg_item2;

                ConstraintLayout item2 = (ConstraintLayout) ViewUtils.findChildView(id, view);

                if (item2 != null) {
                    id = R.id.mine_frg_item2_icon;

                    ImageView item2Icon = (ImageView) ViewUtils.findChildView(id, view);

                    if (item2Icon != null) {
                        id = R.id.mine_frg_item3;

                        ConstraintLayout item3 = (ConstraintLayout) ViewUtils.findChildView(id, view);

                        if (item3 != null) {
                            id = R.id.mine_frg_item3_icon;

                            ImageView item3Icon = (ImageView) ViewUtils.findChildView(id, view);

                            if (item3Icon != null) {
                                id = R.id.mine_frg_item4;

                                ConstraintLayout item4 = (ConstraintLayout) ViewUtils.findChildView(id, view);

                                if (item4 != null) {
                                    id = R.id.mine_frg_item4_icon;

                                    ImageView item4Icon = (ImageView) ViewUtils.findChildView(id, view);

                                    if (item4Icon != null) {
                                        // The title id view and the four icons must exist, but the
                                        // binding does not keep them.
                                        id = R.id.mine_title_id;

                                        TextView titleId = (TextView) ViewUtils.findChildView(id, view);

                                        if (titleId != null) {
                                            id = R.id.mine_title_img;

                                            RoundedImageView titleImg = (RoundedImageView) ViewUtils.findChildView(id, view);

                                            if (titleImg != null) {
                                                id = R.id.mine_title_layout;

                                                ConstraintLayout titleLayout = (ConstraintLayout) ViewUtils.findChildView(id, view);

                                                if (titleLayout != null) {
                                                    id = R.id.mine_title_phone;

                                                    TextView titlePhone = (TextView) ViewUtils.findChildView(id, view);

                                                    if (titlePhone != null) {
                                                        // The inflated root must be a ConstraintLayout, or
                                                        // this cast throws.
                                                        ConstraintLayout root = (ConstraintLayout) view;

                                                        this.binding = new MineFragmentBinding(root, item1, item2, item3, item4, titleImg, titlePhone);

                                                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached on the first null lookup. For example, if mine_frg_item3 is absent, id
        // still equals R.id.mine_frg_item3 and its resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final void onServiceReady() {
        loadUserInfo();
    }

    @Override
    public final void handleClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intent intent;
        int id = v.getId();

        // The avatar and item1 open user info, item2 does nothing, item3 opens navigation and
        // item4 opens About. Any other id returns without starting anything.
        if (id == R.id.mine_title_img || id == R.id.mine_frg_item1) {
            intent = new Intent(this.context, UserInfoActivity.class);
        } else {
            if (id == R.id.mine_frg_item2) {
                return;
            }

            if (id == R.id.mine_frg_item3) {
                intent = new Intent(this.context, NavigationActivity1.class);
            } else {
                if (id != R.id.mine_frg_item4) {
                    return;
                }

                intent = new Intent(this.context, AboutActivity.class);
            }
        }

        startActivity(intent);
    }

    /**
     * This reads the stored user again on every call, so calling it again after the profile
     * changes updates the header.
     */
    public final void loadUserInfo() {
        this.userInfo = CameraConfig.getInstance().getUserInfo();

        String name;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView titlePhone = this.binding.mineTitlePhone;
        UserInfo userInfo = this.userInfo;

        // A null user or a null name shows an empty string.
        if (userInfo == null || (name = userInfo.getName()) == null) {
            name = "";
        }

        titlePhone.setText(name);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // The avatar is set to round before its image is loaded.
        this.binding.mineTitleImg.setRound(true);

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RoundedImageView mineTitleImg = this.binding.mineTitleImg;

        UserInfo userInfo2 = this.userInfo;

        // A null URL is passed to ImageLoader together with the default head drawable.
        String imgUrl = userInfo2 != null ? userInfo2.getImgUrl() : null;
        ImageLoader.loadImage(mineTitleImg, imgUrl, R.drawable.userinfo_head_img);
    }

    @Override
    public final void onServiceLost() {
        // Every read of binding is guarded, so if createContentView did not set it, this throws
        // before any listener is attached.
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RoundedImageView mineTitleImg = this.binding.mineTitleImg;

        Intrinsics.checkNotNullExpressionValue(mineTitleImg, "mineTitleImg");

        // Each view gets this fragment as its listener, so its clicks go through onClick to
        // handleClick.
        mineTitleImg.setOnClickListener(this);

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ConstraintLayout mineFrgItem1 = this.binding.mineFrgItem1;

        Intrinsics.checkNotNullExpressionValue(mineFrgItem1, "mineFrgItem1");

        mineFrgItem1.setOnClickListener(this);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ConstraintLayout mineFrgItem2 = this.binding.mineFrgItem2;

        Intrinsics.checkNotNullExpressionValue(mineFrgItem2, "mineFrgItem2");

        mineFrgItem2.setOnClickListener(this);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ConstraintLayout mineFrgItem3 = this.binding.mineFrgItem3;
        Intrinsics.checkNotNullExpressionValue(mineFrgItem3, "mineFrgItem3");
        mineFrgItem3.setOnClickListener(this);

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ConstraintLayout mineFrgItem4 = this.binding.mineFrgItem4;
        Intrinsics.checkNotNullExpressionValue(mineFrgItem4, "mineFrgItem4");
        mineFrgItem4.setOnClickListener(this);
    }
}
