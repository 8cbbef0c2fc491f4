/*
 * Supplies the account layer with app-wide settings: channel, device and user ids, fixed
 * identifiers and keys, and the server to talk to. The server choice is an int read once from
 * preferences in the constructor, with 1 as the default. getServerAppId and getServerUrl pick
 * their values from it, and setServerType changes it in memory and stores it for later instances.
 */
package com.ralrotia.drifter.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.boot.channel.ChannelProvider;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.UserInfo2;

import java.util.Arrays;
import java.util.List;

public class AppConfig implements AccountInfo {
    private int serverType;
    public AppConfig() {
        serverType = UserPrefs.getInstance().getPrefs().getInt("KEY_SERVER_TYPE", 1);
    }
    @Override
    public String getChannelId() {
        String channel = ChannelProvider.getChannel();
        if(channel != null) {
            return channel;
        }
        return "0";
    }

    @Override
    public String getQimei() {
        return BeaconUploader.getInstance().getQimei();
    }

    @Override
    public String getImei() {
        String id = readDeviceId();
        return id == null ? "" : id;
    }

    /**
     * Returns "" when the service call throws, for instance without the phone-state permission.
     * getImei also maps a null device id to "".
     */
    private String readDeviceId() {
        try{
            TelephonyManager phone = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return phone.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public long getUserId() {
        return UserInfo2.getInstance().userId;
    }

    @Override
    public String getUserKey() {
        return UserInfo2.getInstance().userKey;
    }

    /**
     * 1 selects the first id, 2 the second, and any other value the third, following the same
     * branching as getServerUrl.
     */
    public int getServerAppId() {
        if(serverType == 1) {
            return 1400280335;
        } else if(serverType == 2) {
            return 1400298606;
        } else {
            return 1400298604;
        }
    }


    @Override
    public String getServerUrl() {
        // 1 selects the https endpoint; 2 and every other value select plain http ones.
        if(serverType == 1) {
            return "https://api.example";
        } else if(serverType == 2) {
            return "http://test.example";
        }
        else {
            return "http://dev.example";
        }
    }

    @Override
    public List<String> getCompetitorPackages() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new String[]{"cn.soulapp.android"});
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * commit writes synchronously, so the choice is stored before this returns, and this
     * instance's getServerAppId and getServerUrl switch at once.
     */
    public void setServerType(int serverType) {
        this.serverType = serverType;
        SharedPreferences.Editor editor = UserPrefs.getInstance().getPrefs().edit();
        editor.putInt("KEY_SERVER_TYPE", serverType);
        editor.commit();
    }

    @Override
    public String getVersion() {
        return "0.5.6.1089";
    }

    @Override
    public String getBizId() {
        return "BC";
    }

    @Override
    public String getEnvName() {
        return "DEV";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj6gvrLvugeEXUXFv1WhNOx1lVpkogFoEcfnaQ0l2cf7ab/DWPecI1lPqlmaVqEtmocU61AF6F/hHuPNLp9uxzueIag1gRw6B/ruNPGefGrookKrnQlz8SHIV0tSIUFiKktGZNhaLTPmMTY6bfb3xg07CtOdUdGdTw+WOl/XxGZmLUAIR+nPXebFtKh+P/g0ujKhzqtUFZzYNFPIGKdb6NZHaFh/15aL3CBcZCB5Qoe6ZCs25tZzC2X4febESRBvrbT868E/Dk9RGhDT/+IajxsYEBpn0ZOUMDF8sNhyCubL+n8uiTlnfA9cvfTS7rtcwCWgYtCjZqcK1hWMuoB5k1QIDAQAB";
    }

    @Override
    public String getPid() {
        return "1";
    }

    /**
     * The deep-link scheme is the business id (DMRouter lower-cases it).
     */
    @Override
    public String getScheme() {
        return getBizId();
    }
}
