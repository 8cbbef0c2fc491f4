/*
 * Shows short messages as toasts near the top of the screen, plus a spinning loading dialog at the
 * same position, all through static methods. Each show call is posted to the main thread and first
 * cancels the toast held in the shared static field. As a result, at most one toast from these
 * methods is visible, and a new one replaces the old one at once. The loading dialog is also kept
 * in a single static field: showLoading replaces any current dialog, and hideLoading dismisses and
 * clears it.
 */
package com.ralrotia.ui.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class TopToast {
    /**
     * The most recently shown toast, kept so the next show call or cancelToast can cancel it; null
     * when none is held.
     */
    private static Toast toast;

    public static final void showShortToast(final String message) {
      MainThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            // Null or empty messages are ignored, and the previous toast stays on screen because
            // this check comes before the cancellation.
            if (TextUtils.isEmpty(message)) {
               return;
            }
            if (toast != null) {
               toast.cancel();
               toast = null;
            }
            // Inflated with no parent because the toast is the view's only host; the icon is
            // hidden because this variant shows text only.
            View toastLayout = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(R.layout.top_toast_view, null);
            toastLayout.findViewById(R.id.toast_image).setVisibility(View.GONE);
            ((TextView) toastLayout.findViewById(R.id.toast_text)).setText(message);
            toast = new Toast(AppContextHolder.getAppContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            // Top gravity with a 38 dp vertical offset; the loading dialog uses the same offset,
            // so both appear in the same place.
            toast.setGravity(Gravity.TOP, 0, ScreenUtils.dpToPx(38));
            toast.setView(toastLayout);
            toast.show();
         }
      });
    }

   /**
    * Same as showShortToast, except the toast uses the long duration.
    */
   public static final void showLongToast(final String message) {
      MainThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            if (TextUtils.isEmpty(message)) {
               return;
            }
            if (toast != null) {
               toast.cancel();
               toast = null;
            }
            View toastLayout = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(R.layout.top_toast_view, null);
            toastLayout.findViewById(R.id.toast_image).setVisibility(View.GONE);
            ((TextView) toastLayout.findViewById(R.id.toast_text)).setText(message);
            toast = new Toast(AppContextHolder.getAppContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, ScreenUtils.dpToPx(38));
            toast.setView(toastLayout);
            toast.show();
         }
      });
   }

   public static final void showToastWithIcon(final String message, final Drawable icon) {
      MainThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            if (TextUtils.isEmpty(message)) {
               return;
            }
            if (toast != null) {
               toast.cancel();
               toast = null;
            }
            View toastLayout = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(R.layout.top_toast_view, null);
            // The icon is hidden first and shown only when a drawable is given, so a null icon
            // gives a plain text toast.
            toastLayout.findViewById(R.id.toast_image).setVisibility(View.GONE);
            ((TextView) toastLayout.findViewById(R.id.toast_text)).setText(message);
            if (icon != null) {
               ImageView iconView = (ImageView) toastLayout.findViewById(R.id.toast_image);
               iconView.setVisibility(View.VISIBLE);
               iconView.setImageDrawable(icon);
            }
            toast = new Toast(AppContextHolder.getAppContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, ScreenUtils.dpToPx(38));
            toast.setView(toastLayout);
            toast.show();
         }
      });
   }

   /**
    * Runs directly on the calling thread rather than being posted to the main thread like the show
    * methods.
    */
   public static void cancelToast() {
      if (toast != null) {
         toast.cancel();
         toast = null;
      }
   }

   /**
    * The dialog currently shown by showLoading, or null after hideLoading.
    */
   private static LoadingDialog loadingDialog;

   public static void showLoading(final Context context) {
      MainThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            if (loadingDialog != null) {
               // Any exception from dismissing the old dialog is printed and swallowed, so the new
               // dialog is still created and shown.
               try {
                  loadingDialog.dismiss();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            // The caller's context builds the dialog, whereas the toasts use the application
            // context.
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
         }
      });
   }

   public static void hideLoading() {
      MainThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            if (loadingDialog != null) {
               try {
                  loadingDialog.dismiss();
               } catch (Exception e) {
                  e.printStackTrace();
               }
               loadingDialog = null;
            }
         }
      });
   }

   /**
    * Spins its icon for as long as it is showing: show starts the rotation and dismiss clears it.
    */
   static class LoadingDialog extends Dialog {

      ImageView icon;

      private LoadingDialog(Context context) {
         super(context, R.style.loading_toast);
         FrameLayout frameLayout = new FrameLayout(context);
         frameLayout.setBackgroundColor(Color.TRANSPARENT);
         frameLayout.setBackground(ResourceUtils.getDrawable(R.drawable.top_toast_bkg));
         // The icon sits centred on the toast background with 60 dp of padding on each side and 30
         // dp above and below, so the dialog looks like the toasts.
         frameLayout.setPadding(ScreenUtils.dpToPx(60), ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(60), ScreenUtils.dpToPx(30));
         frameLayout.setMinimumWidth(ScreenUtils.dpToPx(80));
         frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
         icon = new ImageView(context);
         icon.setColorFilter(Color.BLACK);
         icon.setImageResource(R.drawable.icon_loading);
         FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
         iparams.gravity = Gravity.CENTER;
         frameLayout.addView(icon, iparams);
         setContentView(frameLayout);
         // Touches outside the dialog do not close it; only hideLoading or a newer showLoading
         // removes it.
         setCanceledOnTouchOutside(false);
      }

      private void startSpin() {
         // One full turn about the icon's centre, with pivots at half its own width and height,
         // every 800 ms, repeating until stopSpin clears it.
         RotateAnimation rotate = new RotateAnimation(0, 360,
                 Animation.RELATIVE_TO_SELF, 0.5f,
                 Animation.RELATIVE_TO_SELF,
                 0.5f);
         rotate.setDuration(800);
         rotate.setRepeatCount(Animation.INFINITE);
         icon.startAnimation(rotate);
      }

      private void stopSpin() {
         icon.clearAnimation();
      }

      @Override
      public void show() {
         super.show();
         startSpin();
         // The window attributes are adjusted after showing, placing the dialog at the top centre
         // 38 dp down, which matches the toast offset.
         WindowManager.LayoutParams params = getWindow().getAttributes();
         params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
         params.y = ScreenUtils.dpToPx(38);
         getWindow().setAttributes(params);
      }

      @Override
      public void dismiss() {
         super.dismiss();
         // Clearing the animation stops the endless rotation started in show.
         stopSpin();
      }
   }
}
