/*
 * Holds two untyped slots whose meaning depends on the type code chosen at construction. Type 4
 * makes it a polynomial: the field sits in first and the coefficient array in second, highest
 * degree first, and the arithmetic uses XOR and the field's multiply. Type 6 pairs a BitMatrix
 * with a WhiteRectangleDetector for point and line checks. Type 3 merges window insets across a
 * ViewPager's children. Other instances forward permission results, and the synchronized enqueue,
 * dequeue and take methods use first as a queue head and second as its tail.
 */
package app.holder;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.p0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.ble.BleConnector;
import app.camera.SyncManager;
import app.format.ViewUtils;
import app.math.GaloisField;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import permission.PermissionCallback;

import q5.j_2;

import log.Logger;

public final class MultiTypeHolder implements OnApplyWindowInsetsListener, PermissionCallback, OnPermissionCallback {

    /**
     * Filled lazily by getInstance. It is volatile so the double-checked lock there never hands
     * out a half-built holder.
     */
    public static volatile MultiTypeHolder instance;

    // Selects the role this holder plays; set by the constructors.
    public final int type;

    /**
     * The meaning depends on type: the field for polynomials, the matrix for type 6, the reused
     * Rect for type 3, the queue head for the queue methods, or the callback for permission
     * forwarding.
     */
    public Object first;

    /**
     * The partner of first: coefficients, detector, ViewPager, queue tail, target Activity,
     * SyncManager or CaptureActivity, depending on the type.
     */
    public Object second;

    public MultiTypeHolder(int i) {
        this.type = i;
    }

    /**
     * Looks up the finish button and then the next button. id is reassigned before the second
     * lookup, so the NullPointerException names whichever view was missing. The result has type
     * 14, with finish in first and next in second.
     */
    public static MultiTypeHolder bind(View view) {
        int id = R.id.navigation_btn_finish;
        TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
        if (textView != null) {
            id = R.id.navigation_btn_next;
            TextView textView2 = (TextView) ViewUtils.findChildViewById(id, view);
            if (textView2 != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                return new MultiTypeHolder(textView, 14, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MultiTypeHolder getInstance() {
        if (instance == null) {
            synchronized (MultiTypeHolder.class) {
                if (instance == null) {
                    // The singleton has type 0 and carries only the simple class name in first.
                    MultiTypeHolder multiTypeHolder = new MultiTypeHolder(0);
                    multiTypeHolder.first = MultiTypeHolder.class.getSimpleName();
                    instance = multiTypeHolder;
                }
            }
        }
        return instance;
    }

    /**
     * Pushes the point one unit away from the centre on each axis. For example, point (10, 20)
     * with centre (15, 15) becomes (9, 21). Points exactly on a centre line move in the positive
     * direction.
     */
    public static ResultPoint expandPoint(ResultPoint point, float centerX, float centerY) {
        float x = point.getX();
        if (x < centerX) {
            x -= 1.0f;
        } else {
            x += 1.0f;
        }
        float y = point.getY();
        return new ResultPoint(x, y < centerY ? y - 1.0f : y + 1.0f);
    }

    /**
     * Moves from a fraction 1/(i+1) of the way toward to. For example, from (0, 0) to (10, 20)
     * with i = 4 divides by 5 and gives (2, 4).
     */
    public static ResultPoint interpolatePoint(ResultPoint from, ResultPoint to, int i) {
        float divisor = i + 1;
        float toX = to.getX();
        float fromX = from.getX();
        float toY = to.getY();
        float fromY = from.getY();
        return new ResultPoint(fromX + ((toX - fromX) / divisor), fromY + ((toY - fromY) / divisor));
    }

    /**
     * Adds two polynomials by XORing coefficients aligned at the low-degree end. The extra high
     * terms of the longer one are copied unchanged. For example, [1,2,3] plus [4,5] gives [1, 2^4,
     * 3^5] = [1,6,6]. Both operands must share an equal field, or an IllegalArgumentException is
     * thrown.
     */
    public MultiTypeHolder addOrSubtract(MultiTypeHolder other) {
        GaloisField field = (GaloisField) this.first;
        if (field.equals((GaloisField) other.first)) {
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = (int[]) this.second;
            int[] smaller = (int[]) other.second;
            // When the lengths are equal the arrays are swapped anyway, which is harmless. If the
            // leading terms then cancel, the constructor trims the resulting leading zeros.
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            int length = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, length);
            for (int i = length; i < larger.length; i++) {
                sum[i] = smaller[i - length] ^ larger[i];
            }
            return new MultiTypeHolder(field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    @Override // PermissionCallback
    public final void onPermissionResult(boolean granted) {
        // Type 7 connects over BLE once permission is granted. Every other type resumes camera
        // setup in the CaptureActivity. A denial does nothing in either branch.
        switch (this.type) {
            case 7:
                if (granted) {
                    SyncManager syncManager = (SyncManager) this.second;
                    p0_2 bleHolder = syncManager.bleHolder;
                    boolean autoConnect = syncManager.autoConnect;
                    BleConnector connector = (BleConnector) bleHolder.c;
                    if (connector != null) {
                        // first holds the device identifier string, and the autoConnect flag is
                        // read from the SyncManager at the moment permission is granted.
                        connector.connect((String) this.first, autoConnect);
                    } else {
                        Logger.e("BleModel", "mBleManager is null !!!");
                    }
                    return;
                }
                return;
            default:
                if (granted) {
                    CaptureActivity captureActivity = (CaptureActivity) this.second;
                    Log.i("CaptureActivity", "surfaceCreated hasSurface = " + captureActivity.hasSurface);
                    SurfaceHolder surfaceHolder = (SurfaceHolder) this.first;
                    // A null surface is only logged; it is still passed on to initCamera2 below.
                    if (surfaceHolder == null) {
                        Log.e("CaptureActivity", "*** WARNING *** surfaceCreated() gave us a null surface!");
                    }
                    // hasSurface is set before initCamera2 is called, so repeated grants start the
                    // camera at most once.
                    if (!captureActivity.hasSurface) {
                        captureActivity.hasSurface = true;
                        captureActivity.initCamera2(surfaceHolder);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // Consumed insets are passed through untouched.
        if (applied.isConsumed()) {
            return applied;
        }
        // The Rect starts from the applied insets, so with no children the insets are returned
        // unchanged.
        Rect rect = (Rect) this.first;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        ViewPager viewPager = (ViewPager) this.second;
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Appends a node by linking it through the old tail's c field. The first node becomes both
     * head and tail. notifyAll wakes a thread waiting in take.
     */
    public final synchronized void enqueue(j_2 pending) {
        j_2 tail = (j_2) this.second;
        if (tail != null) {
            tail.c = pending;
            this.second = pending;
        } else if (((j_2) this.first) == null) {
            this.second = pending;
            this.first = pending;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /**
     * Returns the polynomial's value at i. i = 0 reads the constant term directly.
     */
    public final int evaluateAt(int i) {
        if (i == 0) {
            return coefficient(0);
        }
        int[] coefficients = (int[]) this.second;
        int index = 0;
        // Multiplying by 1 changes nothing, so the value is just the XOR of all coefficients.
        if (i == 1) {
            int length = coefficients.length;
            int result = 0;
            while (index < length) {
                result ^= coefficients[index];
                index++;
            }
            return result;
        }
        int result = coefficients[0];
        int length = coefficients.length;
        // This is Horner-style evaluation. Each step passes the running result through multiply
        // with i, then XORs in the next coefficient.
        for (int j = 1; j < length; j++) {
            result = ((GaloisField) this.first).multiply(i, result) ^ coefficients[j];
        }
        return result;
    }

    /**
     * Coefficients are stored highest degree first, so degree i is found by counting from the end.
     * For [3,5], coefficient(0) is 5 and coefficient(1) is 3.
     */
    public final int coefficient(int i) {
        int[] coefficients = (int[]) this.second;
        return coefficients[(coefficients.length - 1) - i];
    }

    public final int degree() {
        // The constructor trims leading zeros, so the array length gives the degree. The zero
        // polynomial [0] has degree 0.
        return ((int[]) this.second).length - 1;
    }

    public final boolean contains(ResultPoint point) {
        // x must lie in [0, width-1] and y in (0, height-1]. A y of exactly 0 counts as outside.
        float x = point.getX();
        if (x >= 0.0f) {
            BitMatrix matrix = (BitMatrix) this.first;
            if (x <= matrix.getWidth() - 1) {
                float y = point.getY();
                return y > 0.0f && y <= matrix.getHeight() - 1;
            }
        }
        return false;
    }

    public final boolean isZero() {
        // This is valid only because the constructor trims leading zeros, which leaves [0] as the
        // only array starting with 0.
        return ((int[]) this.second)[0] == 0;
    }

    /**
     * Multiplies every coefficient by i with the field's multiply and wraps the product in a new
     * type 4 holder.
     */
    public final MultiTypeHolder scale(int i) {
        GaloisField field = (GaloisField) this.first;
        if (i == 0) {
            // Scaling by 0 returns the field's shared zero polynomial. Scaling by 1 returns this
            // instance, not a copy.
            return field.zeroPoly;
        }
        if (i == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.second;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int j = 0; j < length; j++) {
            product[j] = field.multiply(coefficients[j], i);
        }
        return new MultiTypeHolder(field, product);
    }

    @Override
    public final void onDenied(List permissions, boolean doNotAskAgain) {
        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
        if (doNotAskAgain) {
            ((PermissionCallback) this.first).onPermissionResult(false);
            XXPermissions.startPermissionActivity((Activity) this.second, permissions);
        }
    }

    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        if (allGranted) {
            ((PermissionCallback) this.first).onPermissionResult(true);
        }
    }

    public final synchronized j_2 dequeue() {
        j_2 head = (j_2) this.first;
        // Advances the head to the next node. When the queue empties, the tail is cleared too, so
        // enqueue sees an empty queue again.
        if (head != null && (this.first = head.c) == null) {
            this.second = null;
        }
        return head;
    }

    /**
     * Waits at most once, for up to one second, when the queue is empty. If nothing arrives in
     * time it returns null from dequeue.
     */
    public final synchronized j_2 take() throws InterruptedException {
        if (((j_2) this.first) == null) {
            wait(1000L);
        }
        return dequeue();
    }

    // Walks the line between the two points and counts colour changes along it.
    public final int countTransitions(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        BitMatrix matrix = (BitMatrix) this.first;
        int toY = Math.min(matrix.getHeight() - 1, (int) to.getY());
        int absDeltaY = Math.abs(toY - fromY);
        int absDeltaX = Math.abs(toX - fromX);
        boolean steep = absDeltaY > absDeltaX;
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            int temp2 = toX;
            toX = toY;
            toY = temp2;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting the error at -dx/2 centres the minor-axis steps along the line.
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        // The first sample repeats this start pixel, so it can never count as a transition.
        boolean inBlack = matrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        while (fromX != toX) {
            boolean isBlack = matrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // The walk stops early if the minor axis would have to step past its end value.
                if (fromY == toY) {
                    break;
                }
                fromY += yStep;
                error -= dx;
            }
            fromX += xStep;
        }
        return transitions;
    }

    @Override
    public final String toString() {
        // Only polynomials (type 4) get a custom format. Terms are printed from the highest degree
        // down, the zero polynomial prints "0", and a coefficient of 1 is omitted except on the
        // constant term.
        switch (this.type) {
            case 4:
                if (isZero()) {
                    return "0";
                }
                // This capacity is only an estimate of about eight characters per degree.
                StringBuilder sb = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            // The leading term takes a bare "-". Later negative terms take " - ",
                            // and the coefficient's sign is flipped before it is looked up.
                            sb.append(degree == degree() ? "-" : " - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            GaloisField field = (GaloisField) this.first;
                            if (coefficient != 0) {
                                // Each nonzero coefficient is printed as a power of a, found
                                // through the field's log table.
                                int i = field.logTable[coefficient];
                                // A log of 0 means the coefficient is 1. For example, a constant
                                // whose log is 3 prints as a^3, giving "x^2 + a^3" after a leading
                                // x^2 term.
                                if (i == 0) {
                                    sb.append('1');
                                } else if (i != 1) {
                                    sb.append("a^");
                                    sb.append(i);
                                } else {
                                    sb.append('a');
                                }
                            } else {
                                throw new IllegalArgumentException();
                            }
                        }
                        if (degree == 0) {
                            continue;
                        } else if (degree == 1) {
                            sb.append('x');
                        } else {
                            sb.append("x^");
                            sb.append(degree);
                        }
                    }
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Type 2 keeps only the view.
     */
    public MultiTypeHolder(View view) {
        this.type = 2;
        this.first = view;
    }

    /**
     * Type 3 allocates the Rect that onApplyWindowInsets reuses on every call.
     */
    public MultiTypeHolder(ViewPager viewPager) {
        this.type = 3;
        this.second = viewPager;
        this.first = new Rect();
    }

    /**
     * Type 6 builds the detector eagerly; the declared NotFoundException can only come from that
     * construction.
     */
    public MultiTypeHolder(BitMatrix matrix) throws NotFoundException {
        this.type = 6;
        this.first = matrix;
        this.second = new WhiteRectangleDetector(matrix);
    }

    /**
     * An empty array throws IllegalArgumentException. Leading zeros are stripped: [0,0,3,5]
     * becomes [3,5], and all zeros collapse to [0]. A single [0] or an array without a leading
     * zero is kept as is, not copied.
     */
    public MultiTypeHolder(GaloisField field, int[] coefficients) {
        this.type = 4;
        if (coefficients.length != 0) {
            this.first = field;
            int length = coefficients.length;
            if (length > 1 && coefficients[0] == 0) {
                int i = 1;
                while (i < length && coefficients[i] == 0) {
                    i++;
                }
                if (i == length) {
                    this.second = new int[]{0};
                    return;
                }
                int[] trimmed = new int[length - i];
                this.second = trimmed;
                System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
                return;
            }
            this.second = coefficients;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * This is the general form used for the permission, BLE, camera and button roles.
     */
    public MultiTypeHolder(Object first, int i, Object second) {
        this.type = i;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the general form, but second comes first in the parameter order.
     */
    public MultiTypeHolder(Object second, Object first, int i, boolean z) {
        this.type = i;
        this.second = second;
        this.first = first;
    }
}
