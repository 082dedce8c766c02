/*
 * Wraps an already inflated test layout. bind casts the given root to LinearLayout, and the
 * private constructor finds the five child views by id once.
 */
package fontprovider;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevo.bralazo.R;

/**
 * View binding of R.layout.activity_test: the three test buttons, the cropped-photo view and the
 * log list.
 */
public final class ActivityTestBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final Button testBtn;
    public final Button testBtnPushmsg;
    public final Button testImgBtn;
    public final RecyclerView testRecyclerview;

    private ActivityTestBinding(LinearLayout root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.image_view);
        this.testBtn = root.findViewById(R.id.test_btn);
        this.testBtnPushmsg = root.findViewById(R.id.test_btn_pushmsg);
        this.testImgBtn = root.findViewById(R.id.test_img_btn);
        this.testRecyclerview = root.findViewById(R.id.test_recyclerview);
    }

    /**
     * Throws ClassCastException if root is not a LinearLayout. A null root passes the cast and
     * then fails with NullPointerException at the first findViewById.
     */
    public static ActivityTestBinding bind(View root) {
        return new ActivityTestBinding((LinearLayout) root);
    }
}
