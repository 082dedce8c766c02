/*
 * Static helpers in three groups: integer state codes for views and operations, small string
 * builders, and wrapping an Android Message in an SppDataEvent for EventBus. computeFinalState
 * reads a view's alpha and visibility and yields code 2, 3 or 4, the same codes
 * getOperationStateName names VISIBLE, GONE and INVISIBLE, and applyVisibility turns a state back
 * into a change to a view. dispatchMessage posts a wrapped message and getEventMessage unwraps one
 * with null checks. No state is shared: every method works only on its arguments.
 */
package app.ble;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import app.model.ModelItem;
import app.util.MathUtils;

import com.wellevo.bralazo.event.SppDataEvent;

import java.util.HashMap;

/**
 * Fragment 视图状态与字符串拼接等共用的静态辅助方法。
 */
public abstract class FragmentViewUtils {

    /**
     * 将操作状态值映射到名称。
     */
    public static String getOperationStateName(int operationState) {
        // Code 1 (REMOVED) is never produced by mapVisibilityToState. Any unknown code returns the
        // four-letter string "null", not a null reference.
        switch (operationState) {
            case 1: return "REMOVED";
            case 2: return "VISIBLE";
            case 3: return "GONE";
            case 4: return "INVISIBLE";
            default: return "null";
        }
    }

    /**
     * 将前灯模式名称解析为对应的值。
     */
    public static int parseFrontLightMode(String name) {
        // Matching is exact and case-sensitive, so "on" or " ON" reach the final branch and throw
        // IllegalArgumentException with the name appended.
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("ON")) {
            return 1;
        } else if (name.equals("AUTO")) {
            return 2;
        } else if (name.equals("OFF")) {
            return 3;
        } else {
            throw new IllegalArgumentException("No enum constant com.wellevo.bralazo.modules.zxing.camera.FrontLightMode.".concat(name));
        }
    }

    /**
     * 按最终状态移除视图或设置其可见性。
     */
    public static final void applyVisibility(int finalState, View view) {
        // After MathUtils.decrement, branches 0–3 remove, show, set GONE and set INVISIBLE. Any
        // other result leaves the view unchanged.
        switch (MathUtils.decrement(finalState)) {
            case 0:
                ViewGroup container = (ViewGroup) view.getParent();
                // A view without a parent has no container to leave, so the method returns without
                // doing anything.
                if (container != null) {
                    // The isLoggable guard skips building the message unless verbose logging is on
                    // for the FragmentManager tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                    }
                    container.removeView(view);
                    return;
                }
                return;
            case 1:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
        }
    }

    /**
     * 将 View 可见性值映射为状态值。
     */
    public static int mapVisibilityToState(int visibility) {
        // Maps VISIBLE to 2, INVISIBLE to 4 and GONE to 3. Any other value throws.
        switch (visibility) {
            case View.VISIBLE: return 2;
            case View.INVISIBLE: return 4;
            case View.GONE: return 3;
            // Visibility 7, for example, gives the message "Unknown visibility 7".
            default: throw new IllegalArgumentException(concatStringInt("Unknown visibility ", visibility));
        }
    }

    /**
     * 计算视图的状态值：完全透明但可见的视图视为不可见。
     */
    public static int computeFinalState(View view) {
        // Alpha must equal 0.0f exactly, so a visible view at alpha 0.01 still maps to 2. A GONE
        // view at alpha 0 is not caught here and maps to 3.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return mapVisibilityToState(view.getVisibility());
    }

    /**
     * 线性映射：(input - inMin) * scale + outMin。
     */
    public static float mapRange(float input, float inMin, float scale, float outMin) {
        // scale multiplies the offset and is not an output bound: input 15, inMin 10, scale 2,
        // outMin 100 gives (15 - 10) * 2 + 100 = 110.
        return (input - inMin) * scale + outMin;
    }

    /**
     * 校验事件及其消息非空后返回该消息。
     */
    public static Message getEventMessage(SppDataEvent event, String eventName, String messageName) {
        // eventName and messageName are only the labels put in the exception thrown when the event
        // or its message is null.
        Intrinsics.checkNotNullParameter(event, eventName);
        Message message = event.getMsg();
        Intrinsics.checkNotNull(message, messageName);
        return message;
    }

    /**
     * 以 key 为键存入 index，并返回 code。
     */
    public static Integer putMapping(int index, HashMap map, Integer key, int code) {
        // index is stored under key and replaces any earlier value for that key. The raw HashMap
        // type means nothing checks the types. code comes back unchanged, whatever the map held.
        map.put(key, index);
        return code;
    }

    /**
     * 截取 str 中从 begin 到 end + start 的子串。
     */
    public static String substringRange(int end, int start, int begin, String str) {
        // The end bound is end + start: with end 3, start 2 and begin 1 on "abcdefg", this is
        // subSequence(1, 5), which gives "bcde". A bound past the length, or below begin, throws
        // IndexOutOfBoundsException.
        return str.subSequence(begin, end + start).toString();
    }

    /** 整数后接字符串。 */
    public static String concatIntAndString(int value, String suffix) {
        return value + suffix;
    }

    /** 字符串、整数、字符串依次拼接。 */
    public static String concatIntStringString(int value, String middle, String suffix) {
        // middle comes first in the output: (5, "n=", ";") gives "n=5;".
        return middle + value + suffix;
    }

    /**
     * 向 StringBuilder 追加 RecyclerView 的异常描述并返回结果。
     */
    public static String appendRecyclerViewValue(RecyclerView recyclerView, StringBuilder sb) {
        // The caller's builder keeps the appended text. A null adapter or layout manager prints as
        // "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /** 字符串后接整数。 */
    public static String concatStringInt(String prefix, int suffix) {
        return prefix + suffix;
    }

    /** 字符串、Fragment、字符串依次拼接。 */
    public static String concatFragment(String prefix, Fragment fragment, String middle) {
        return prefix + fragment + middle;
    }

    /** 两个字符串相加 */
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /** 字符串、整数、字符串、整数依次拼接。 */
    public static String concatMixed(String a, String b, int c, int d) {
        // The output interleaves the arguments as a, c, b, d: ("x=", ",y=", 1, 2) gives "x=1,y=2".
        return a + c + b + d;
    }

    /** 三个字符串相加 */
    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /** 以 prefix 创建 StringBuilder，再追加 index 和 suffix。 */
    public static StringBuilder newBuilderIntString(int index, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        sb.append(suffix);
        return sb;
    }

    /** 向 StringBuilder 追加整数和字符串并返回结果。 */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** 向 StringBuilder 追加两个字符串并返回结果。 */
    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /** 以三个字符串创建 StringBuilder。 */
    public static StringBuilder newBuilderThreeStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * 将消息包装为 SppDataEvent 并派发。
     */
    public static void dispatchMessage(Message message, EventBus provider) {
        // Subscribers to SppDataEvent on the given bus receive the wrapped message.
        // getEventMessage is the matching read side.
        provider.post(new SppDataEvent(message));
    }

    /** 判断 s 是否等于单个字符 c 组成的字符串。 */
    public static boolean equalsChar(char c, String s) {
        // The char becomes a one-character string. A null s compares unequal, so ('a', "a") is
        // true, while ('a', null) and ('a', "ab") are false.
        return TextUtils.equals(s, "" + c);
    }

    /** obj 非 null 时抛出 ClassCastException。 */
    public static void requireNullCast(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /** item 非 null 时抛出 ClassCastException。 */
    public static void requireNullItem(ModelItem item) {
        if (item != null) {
            throw new ClassCastException();
        }
    }

    /** 总是抛出 ClassCastException。 */
    public static void throwClassCast(Object obj) {
        throw new ClassCastException();
    }

    /**
     * 将锚点类型值映射到名称，未知值抛出 NullPointerException。
     */
    public static String getAnchorName(int anchorId) {
        // Unlike the other name lookups, an unknown code here fails instead of returning the
        // string "null".
        switch (anchorId) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            default: throw null;
        }
    }

    /**
     * 将生命周期影响类型值映射到名称。
     */
    public static String getOperationTypeName(int operationType) {
        // Code 1 here means NONE, but in getOperationStateName it means REMOVED, so the two code
        // sets must not be mixed.
        switch (operationType) {
            case 1: return "NONE";
            case 2: return "ADDING";
            case 3: return "REMOVING";
            default: return "null";
        }
    }
}
