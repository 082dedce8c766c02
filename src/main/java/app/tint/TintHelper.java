/*
 * Supplies AppCompat-style tinting: getTintList maps a drawable id to a ColorStateList, taken from
 * a fixed color resource, from theme attributes, or chosen by whether the id appears in the int
 * arrays the no-arg constructor stores. Static helpers build button tint lists, three-layer rating
 * star drawables and SRC_IN colour filters. bondDevice reuses the same fields under other types:
 * it reads a String tag from textfieldIds, a BluetoothAdapter from cursorIds and a handler from
 * menuIconIds, and writes the remote device into checkableIds. The casts in each method only hold
 * for an instance whose fields were filled for that role.
 */
package app.tint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;

import androidx.appcompat.R;
import androidx.appcompat.app.f_2;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;

import log.Logger;
import color.ColorUtils;
import com.tencent.bugly.proguard.RebondTask;

import java.io.Serializable;
import java.lang.reflect.Method;

public final class TintHelper {
   // The same fields also hold the tag, handler, adapter and device used by bondDevice.
   public Serializable textfieldIds;
   public Object menuIconIds;
   public Object cursorIds;
   public Object popupIds;
   public Serializable tabIds;
   public Object checkableIds;

   /**
    * getTintList's containsId checks read menuIconIds, tabIds and checkableIds. An id found in
    * none of them, and matched by no explicit case, gets a null tint list.
    */
   public TintHelper() {
      this.textfieldIds = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
      this.menuIconIds = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
      this.cursorIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
      this.popupIds = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
      this.tabIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
      this.checkableIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
   }

   /**
    * Linear scan that stops at the first match. An empty array gives false; a null array throws
    * NullPointerException.
    */
   public static boolean containsId(int[] ids, int id) {
      int[] values = ids;
      int length = ids.length;

      for (int index = 0; index < length; index++) {
         if (values[index] == id) {
            return true;
         }
      }

      return false;
   }

   /**
    * ColorStateList picks the first state set that matches, so the order is the priority: disabled
    * beats pressed, pressed beats focused, and the empty set at index 3 matches anything as the
    * default. Pressed and focused composite colorControlHighlight over the base colour. For
    * example, with color 0 (fully transparent, as the borderless button passes), the composite is
    * just the highlight colour.
    */
   public static ColorStateList createTintList(Context context, int color) {
      int[][] states = new int[4][];
      int[] colors = new int[4];
      int colorControlHighlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
      int disabledColor = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
      // A negated attribute matches when that state is absent, here when the view is not enabled.
      states[0] = new int[]{-android.R.attr.state_enabled};
      colors[0] = disabledColor;
      states[1] = new int[]{android.R.attr.state_pressed};
      colors[1] = androidx.core.graphics.ColorUtils.compositeColors(colorControlHighlight, color);
      states[2] = new int[]{android.R.attr.state_focused};
      colors[2] = androidx.core.graphics.ColorUtils.compositeColors(colorControlHighlight, color);
      states[3] = new int[0];
      colors[3] = color;
      return new ColorStateList(states, colors);
   }

   /**
    * drawableId is read as a dimension resource giving the star size px. A star that is already a
    * BitmapDrawable exactly px by px is reused; anything else is drawn into a new px-by-px
    * ARGB_8888 bitmap. For example, at px 48 a 48x48 bitmap star is reused, while px 36 forces a
    * redraw. In the redraw case the background and progress layers wrap the same bitmap.
    */
   public static LayerDrawable createRatingDrawable(ResourceManagerInternal w, Context context, int drawableId) {
      int px = context.getResources().getDimensionPixelSize(drawableId);
      Drawable starDrawable = w.getDrawable(context, R.drawable.abc_star_black_48dp);
      Drawable starDrawableOutline = w.getDrawable(context, R.drawable.abc_star_half_black_48dp);
      BitmapDrawable starOutlineDrawable;
      BitmapDrawable starProgressDrawable;
      if (starDrawable instanceof BitmapDrawable && starDrawable.getIntrinsicWidth() == px && starDrawable.getIntrinsicHeight() == px) {
         starOutlineDrawable = (BitmapDrawable)starDrawable;
         starProgressDrawable = new BitmapDrawable(starOutlineDrawable.getBitmap());
      } else {
         Bitmap starBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
         Canvas starCanvas = new Canvas(starBitmap);
         starDrawable.setBounds(0, 0, px, px);
         starDrawable.draw(starCanvas);
         starOutlineDrawable = new BitmapDrawable(starBitmap);
         starProgressDrawable = new BitmapDrawable(starBitmap);
      }

      // With REPEAT on x, a layer wider than one star repeats the star bitmap along its width
      // instead of stretching it.
      starProgressDrawable.setTileModeX(Shader.TileMode.REPEAT);
      BitmapDrawable starProgressDrawable1;
      if (starDrawableOutline instanceof BitmapDrawable && starDrawableOutline.getIntrinsicWidth() == px && starDrawableOutline.getIntrinsicHeight() == px) {
         starProgressDrawable1 = (BitmapDrawable)starDrawableOutline;
      } else {
         Bitmap starBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
         Canvas starCanvas = new Canvas(starBitmap);
         starDrawableOutline.setBounds(0, 0, px, px);
         starDrawableOutline.draw(starCanvas);
         starProgressDrawable1 = new BitmapDrawable(starBitmap);
      }

      // Layer order is full star as background, half star as secondary progress, tiled full star
      // as progress. The ids are how a progress bar finds each layer, so changing them changes
      // what gets clipped.
      LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{starOutlineDrawable, starProgressDrawable1, starProgressDrawable});
      layerDrawable.setId(0, android.R.id.background);
      layerDrawable.setId(1, android.R.id.secondaryProgress);
      layerDrawable.setId(2, android.R.id.progress);
      return layerDrawable;
   }

   /**
    * mutate() comes first so the filter does not spread to other drawables sharing the same
    * constant state. The filter comes from ResourceManagerInternal, keyed by colour and mode.
    */
   public static void applyTint(Drawable d, int color) {
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      Drawable mutated = d.mutate();
      PorterDuffColorFilter filter;
      // The filter lookup runs while holding the AppCompatDrawableManager class lock, so it never
      // runs alongside other code that locks that class.
      synchronized (AppCompatDrawableManager.class) {
         filter = ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
      }
      mutated.setColorFilter(filter);
   }

   /**
    * Needs cursorIds to hold a BluetoothAdapter and textfieldIds a String tag. It logs and returns
    * when the adapter is null, the address is empty or Bluetooth is off. A device that is not
    * bonded starts bonding and then has "0000" set as its pin through reflection; the success log
    * depends only on createBond. A bonded device has its bond removed, and RebondTask(this, 6,
    * address) is posted on the handler in menuIconIds after 3000 ms. Any other bond state does
    * nothing. Any exception, such as an invalid address from getRemoteDevice or a missing method,
    * is logged as device not found.
    */
   public void bondDevice(String address) {
      String TAG = (String)this.textfieldIds;
      if (this.cursorIds != null && !TextUtils.isEmpty(address)) {
         if (!((BluetoothAdapter)this.cursorIds).isEnabled()) {
            Logger.error(TAG, "Bluetooth is closed.");
         } else {
            try {
               this.checkableIds = ((BluetoothAdapter)this.cursorIds).getRemoteDevice(address);
               // bond state 10 = not bonded, 12 = bonded
               if (((BluetoothDevice)this.checkableIds).getBondState() == 10) {
                  boolean isSuccess = ((BluetoothDevice)this.checkableIds).createBond();
                  // getDeclaredMethod searches only the runtime class itself, so a
                  // NoSuchMethodException ends in the catch block below.
                  Method setPinMethod = ((BluetoothDevice)this.checkableIds).getClass().getDeclaredMethod("setPin", byte[].class);
                  boolean ret = (Boolean)setPinMethod.invoke(this.checkableIds, "0000".getBytes());
                  if (isSuccess) {
                     Logger.info(TAG, "bond: (" + address + ")配对成功...");
                  }
               } else if (((BluetoothDevice)this.checkableIds).getBondState() == 12) {
                  Logger.info(TAG, "bond: 取消配对...");
                  // getMethod looks up public methods, inherited ones included.
                  Method removeBond = ((BluetoothDevice)this.checkableIds).getClass().getMethod("removeBond");
                  boolean ret = (Boolean)removeBond.invoke(this.checkableIds);
                  ((f_2)this.menuIconIds).postDelayed(new RebondTask(this, 6, address), 3000L);
               }
            } catch (Exception e) {
               e.printStackTrace();
               Logger.error(TAG, "Device not found.  Unable to connect.");
            }

         }
      } else {
         Logger.error(TAG, "BluetoothAdapter not initialized or unspecified address.");
      }
   }

   /**
    * Checks run in order: the edit text and switch track resources, then the switch thumb, the
    * three button shapes, the spinner pair, the three id arrays, and finally the seekbar thumb. An
    * id matching none of them returns null. For example, abc_btn_borderless_material goes through
    * createTintList with color 0.
    */
   public ColorStateList getTintList(Context context, int resId) {
      ColorStateList tintList = null;
      if (resId == R.drawable.abc_edit_text_material) {
         tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_edittext);
      } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
         tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_switch_track);
      } else {
         int[][] states;
         int[] colors;
         if (resId == R.drawable.abc_switch_thumb_material) {
            states = new int[3][];
            colors = new int[3];
            ColorStateList thumbColor = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A stateful theme list supplies its own disabled colour. Otherwise the disabled
            // colour is derived from colorSwitchThumbNormal by getDisabledThemeAttrColor. Either
            // way the checked state uses colorControlActivated.
            if (thumbColor != null && thumbColor.isStateful()) {
               states[0] = new int[]{-android.R.attr.state_enabled};
               colors[0] = thumbColor.getColorForState(states[0], 0);
               states[1] = new int[]{android.R.attr.state_checked};
               colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
               states[2] = new int[0];
               colors[2] = thumbColor.getDefaultColor();
               tintList = new ColorStateList(states, colors);
            } else {
               states[0] = new int[]{-android.R.attr.state_enabled};
               colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
               states[1] = new int[]{android.R.attr.state_checked};
               colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
               states[2] = new int[0];
               colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
               tintList = new ColorStateList(states, colors);
            }
         } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            tintList = createTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
         } else if (resId == R.drawable.abc_btn_borderless_material) {
            tintList = createTintList(context, 0);
         } else if (resId == R.drawable.abc_btn_colored_material) {
            tintList = createTintList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
         } else if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            // The int[] casts need the fields filled by the no-arg constructor. With the int
            // constructor they are null, and containsId throws.
            if (containsId((int[])this.menuIconIds, resId)) {
               tintList = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            } else if (containsId((int[])this.tabIds, resId)) {
               tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_default);
            } else if (containsId((int[])this.checkableIds, resId)) {
               tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_btn_checkable);
            } else if (resId == R.drawable.abc_seekbar_thumb_material) {
               tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
         } else {
            tintList = ColorUtils.getColorStateList(context, R.color.abc_tint_spinner);
         }
      }

      return tintList;
   }

   /**
    * Leaves every field null. On such an instance bondDevice only logs that the adapter is not
    * initialized, and getTintList throws once it reaches the array checks.
    */
   public TintHelper(int ignored) {
   }
}
