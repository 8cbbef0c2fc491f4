/*
 * Runs app upgrade checks through the Beta API with automatic checks turned off. checkMode records
 * which kind of check is in flight (0 manual, 1 automatic, 2 immediate). The listener that
 * initUpgrade installs reads it when a result arrives. When an upgrade is found for mode 1 or 2,
 * an upgradeType of 2 posts a second Beta.checkAppUpgrade(false, false) to the main thread at
 * once, while mode 1 otherwise does so at most once per calendar day.
 */
package com.ralrotia.boot.rqd;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.UserPrefs;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.util.Calendar;

public class UpgradeManager {

  private static class InstanceHolder {
    private static final UpgradeManager instance = new UpgradeManager();
  }

  public static UpgradeManager getInstance() {
    return InstanceHolder.instance;
  }

  private Toast toast = null;
  private int dialogLayoutId = 0;

  public void setDialogLayoutId(int id) {
    dialogLayoutId = id;
  }

  /**
   * Set once an automatic check ends without an upgradeType 2 result; after that,
   * checkUpgrade(false) skips the check.
   */
  private boolean upgradeShown;
  /**
   * volatile so that values written by the check methods are seen by the listener callbacks.
   */
  private volatile int checkMode = 0;

  public void checkUpgrade(boolean isManual) {
    if (isManual) {
      checkMode = 0;
      Beta.checkAppUpgrade(true, false);
    } else if (!upgradeShown) {
      checkMode = 1;
      Beta.checkAppUpgrade(false, true);
    }

  }

  public void checkUpgradeNow() {
    checkMode = 2;
    Beta.checkAppUpgrade(false, true);
  }

  /**
   * Must run before any check so the listener and dialog layout are in place; a later
   * setDialogLayoutId has no effect until this runs again.
   */
  public void initUpgrade() {
    Beta.upgradeDialogLayoutId = dialogLayoutId;

    Beta.initDelay = 0;
    Beta.autoCheckUpgrade = false;
    Beta.autoCheckAppUpgrade = false;

    Beta.upgradeStateListener = new UpgradeStateListener() {
      @Override
      public void onUpgrading(boolean isManual) {
        if (isManual) {
          showToast("正在检查更新");
        }
      }

      @Override
      public void onDownloadCompleted(boolean isManual) {
      }

      @Override
      public void onUpgradeFailed(boolean isManual) {
        if (isManual) {
          showToast("检查失败，请稍后再试");
        }
      }

      @Override
      public void onUpgradeSuccess(boolean isManual) {
        if (isManual) {
          cancelToast();
        }
        UpgradeInfo info = Beta.getUpgradeInfo();
        // A manual check, mode 0, only updates the toast; the follow-up below applies to modes 1
        // and 2.
        if (checkMode != 0) {
          // An upgradeType of 2 triggers the follow-up check at once, with no daily limit. It
          // resets checkMode before returning.
          if (info.upgradeType == 2) {
            checkMode = 0;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
              @Override
              public void run() {
                Beta.checkAppUpgrade(false, false);
              }
            });
            return;
          }

          if (checkMode != 2) {
            upgradeShown = true;
            Calendar calNow, calSet;
            calNow = Calendar.getInstance();
            calSet = Calendar.getInstance();

            // show the upgrade dialog at most once per calendar day
            SharedPreferences prefs = UserPrefs.getInstance().getPrefs();
            // A missing key reads as 0, the epoch, so the first result always counts as a new day.
            calSet.setTimeInMillis(prefs.getLong("KEY_LAST_TIME_SHOW_UPGRADE", 0));
            // Compares year and day of year, not elapsed time: a dialog last shown at 23:50 and a
            // result at 00:10 the next day counts as a new day.
            if (calNow.get(Calendar.YEAR) != calSet.get(Calendar.YEAR) || calNow.get(
                Calendar.DAY_OF_YEAR) != calSet.get(Calendar.DAY_OF_YEAR)) {
              SharedPreferences.Editor editor = prefs.edit();
              editor.putLong("KEY_LAST_TIME_SHOW_UPGRADE", System.currentTimeMillis());
              editor.commit();

              Handler handler = new Handler(Looper.getMainLooper());
              handler.post(new Runnable() {
                @Override
                public void run() {
                  Beta.checkAppUpgrade(false, false);
                }
              });
            }
          }
          checkMode = 0;
        }
      }

      @Override
      public void onUpgradeNoVersion(boolean isManual) {
        if (isManual) {
          showToast("当前已是最新版本");
        }
        // Only an automatic check marks the outcome as seen.
        if (checkMode == 1) {
          upgradeShown = true;
        }
        checkMode = 0;
      }
    };
  }

  /**
   * Keeps the toast so cancelToast can dismiss it when a manual check succeeds.
   */
  private void showToast(String msg) {
    toast = Toast.makeText(AppContextHolder.getAppContext(), msg, Toast.LENGTH_SHORT);
    toast.show();
  }

  private void cancelToast() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }
}
