/*
 * Decides at startup whether this launch is a new install, a reinstall, a version upgrade or a
 * normal start, and saves the version so that the next launch can compare. checkInstallState reads
 * the stored version from user preferences, and uses a version file on external storage to tell a
 * reinstall from a first install. On anything but a normal start, it writes the version and
 * install time back to preferences and to that file, then reports through AnalyticsReporter. The
 * result stays in the shared instance's fields.
 */
package com.ralrotia.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrotia.appctx.AccountInfo;
import com.ralrotia.appctx.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.FileUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.commonutils.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class InstallTracker
{
    // 版本文件
    public static final String VERSION_FILE = "version";
    // 应用首次安装的时间
    public static final String KEY_FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";

    public enum InstallType
    {
        // 正常启动
        NormalStart,
        // 应用初次安装
        NewInstall,
        // 应用版本升级
        UpdateVersion,
        // 应用重新安装
        ReInstall,
    }

    private int launchCount = 0;
    /**
     * Wall-clock time of the first run after install, saved in preferences under
     * KEY_FIRST_INSTALL_TIME.
     */
    private long firstInstallTime;
    // 应用安装类型
    private InstallType installType = InstallType.NormalStart;

    private static InstallTracker instance;

    /**
     * Returns the default instance of the InstallTracker
     *
     * @return the default instance
     */
    public static InstallTracker getInstance()
    {
        synchronized (InstallTracker.class)
        {
            if (instance == null)
            {
                instance = new InstallTracker();
            }
            return instance;
        }
    }

    /**
     * 检查是否为首次安装、重装或升级
     */
    public void checkInstallState()
    {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        SharedPreferences sharedPreferences = UserPrefs.getInstance().getPrefs();
        // Without preferences the state cannot be judged, so installType stays NormalStart and
        // nothing is saved or reported.
        if (sharedPreferences == null)
        {
            return;
        }

        String lastVersion = sharedPreferences.getString("GobalState.version", "");
        // An empty stored version means the preferences hold no record of a previous run; the
        // external version file then decides between a reinstall and a new install.
        if (TextUtils.isEmpty(lastVersion))
        {
            // 应用首次安装
            firstInstallTime = System.currentTimeMillis();
            // 存储卡上已有版本文件说明应用是重新安装
            if(hasLegacyVersionFile())
            {
                installType = InstallType.ReInstall;
            }
            else
            {
                installType = InstallType.NewInstall;
            }
        }
        else
        {
            // An existing install keeps its original install time from preferences, which reads 0
            // if it was never stored.
            firstInstallTime = sharedPreferences.getLong(KEY_FIRST_INSTALL_TIME,0);
            // 应用版本升级
            if (isNewerVersion(lastVersion, accountInfo.getVersion()))
            {
                // Only a strictly newer version counts as an upgrade; an equal or lower version
                // stays NormalStart and nothing is written.
                installType = InstallType.UpdateVersion;
                // 上报应用升级信息
                AnalyticsReporter.getInstance().reportAppUpdate(lastVersion,accountInfo.getVersion());
            }
        }

        // 应用首次安装或版本升级，保存状态参数，上报相关信息
        if(installType != InstallType.NormalStart)
        {
            // 保存版本号
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously, so the version is stored before reporting begins.
            editor.putString("GobalState.version",accountInfo.getVersion());
            editor.putLong(KEY_FIRST_INSTALL_TIME,firstInstallTime);
            editor.commit();

            // 保存到存储卡
            saveVersion(accountInfo.getVersion());

            // For UpdateVersion, reportInstall returns without an event, because the upgrade was
            // already reported above.
            AnalyticsReporter.getInstance().reportInstall(installType);
        }
    }

    /**
     * Looks for a file named "version" under a folder named after the package on external storage;
     * finding it on a launch with empty preferences marks a reinstall.
     */
    private boolean hasLegacyVersionFile()
    {
        Context context = AppContextHolder.getAppContext();
        String packageName = DeviceInfo.getPackageName(context);
        String path = FileUtils.getExternalStoragePath() + "/" + packageName;
        File storageFile = new File(path, "version");
        return storageFile.exists();
    }

    /**
     * 保存版本号
     * @param version
     *  版本号信息
     */
    public void saveVersion(final String version)
    {
        // FileUtils.requestChildFile chooses the file and hands it to the callback, where a null
        // file means nothing is written. writeChars on an ObjectOutputStream produces a stream
        // header followed by UTF-16 characters, not plain text.
        FileUtils.requestChildFile(VERSION_FILE, new FileUtils.FileCallback()
                {
                    @Override
                    public void onFileReady(File file)
                    {
                        if (file != null)
                        {
                            // mkdir creates only one missing directory level.
                            if (!file.getParentFile().exists())
                            {
                                file.getParentFile().mkdir();
                            }

                            try
                            {
                                if (!file.exists())
                                {
                                    if (!file.createNewFile())
                                    {
                                        return;
                                    }
                                }

                                FileOutputStream os = new FileOutputStream(file);
                                try
                                {
                                    ObjectOutputStream outputStream = new ObjectOutputStream(os);
                                    outputStream.writeChars(version);
                                    outputStream.close();
                                }
                                finally
                                {
                                    // Closing os in finally also covers the case where
                                    // constructing the ObjectOutputStream throws.
                                    os.close();
                                }
                            }
                            catch (IOException e)
                            {
                                AppLogger.logError("GobalState", "saveSDCacheVersion e:" + e.toString());
                            }
                        }
                    }
                },
                false);
    }

    /**
     * 按段比较版本号,新版本号大于旧版本号时返回true
     *
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @return 是否为更新的版本
     */
    private boolean isNewerVersion(String oldVersion, String newVersion)
    {
        // Compares dot-separated numeric segments left to right, up to the shorter length. For
        // example, 1.2.10 against new 1.3 ties on 1, then 3 > 2, so the result is true; 1.2
        // against 1.2.1 ties on both shared segments and returns false, because extra segments are
        // ignored. A non-numeric segment makes Integer.parseInt throw NumberFormatException, which
        // is not caught here.
        String[] oldSegs = oldVersion.split("\\.");
        String[] newSegs = newVersion.split("\\.");
        int minSegCount = Math.min(oldSegs.length, newSegs.length);

        if (minSegCount == 0)
        {
            return false;
        }
        for (int i = 0; i < minSegCount; i++)
        {
            int preVersionSeg1 = Integer.parseInt(oldSegs[i]);
            int currVersionSeg1 = Integer.parseInt(newSegs[i]);

            if (currVersionSeg1 > preVersionSeg1)
            {
                return true;
            }
            else if (currVersionSeg1 < preVersionSeg1)
            {
                return false;
            }
        }
        return false;
    }
}
