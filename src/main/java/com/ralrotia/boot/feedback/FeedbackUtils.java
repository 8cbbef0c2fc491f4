/*
 * Builds the feedback submit and log-upload URLs. Their account and device parameters are
 * URL-encoded, RSA-encrypted with the account's public key and Base64-encoded into a single data
 * parameter, placed next to the plain appId and pid. It also extracts a feedback ID from a scanned
 * code string and copies a log file to a temporary sibling. Every URL builder returns null when
 * account info is missing or encryption throws.
 */
package com.ralrotia.boot.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.NetworkUtils;
import com.ralrotia.commonutils.log.AppLogger;

import java.io.File;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * 帮助意见工具类
 */
public class FeedbackUtils {
    
    /**
     * 获取帮助与反馈url
     */
    public static String buildSubmitUrl(Context context) {
        // Null params, from missing account info or a thrown encryption error, give a null URL
        // rather than a URL without a query.
        String params = buildSubmitParams(context);
        if (null == params) return null;

        return "https://h5.aisee.qq.com/submit?" + params;
    }
    
    /**
     * 获取上传log文件名url
     */
    public static String buildUploadUrl(String fileId) {
        // fileId goes only into the encrypted payload and never appears in clear in the URL.
        String params = buildUploadParams(fileId);
        if (null == params) return null;

        return "https://api.aisee.qq.com/upload-attach?" + params;
    }
    
    private static String buildSubmitParams(Context context) {

        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo accountInfo = accountManager.getAccountInfo();
        if (null == accountInfo)
            return null;

        StringBuffer param_str = new StringBuffer();
        param_str.append("userid=").append(accountInfo.getUserId());
        param_str.append("&version=").append(accountInfo.getVersion());
        param_str.append("&hardware=").append(DeviceInfo.getDeviceModel());
        param_str.append("&os=").append(DeviceInfo.getSystemVersion());
        param_str.append("&imei=").append(accountInfo.getImei());
        param_str.append("&deviceId=").append(accountManager.getDeviceId());
        param_str.append("&brand=").append(DeviceInfo.getBrand());
        param_str.append("&timestamp=").append(new Date().getTime());
        param_str.append("&root=").append(DeviceInfo.isRooted(context));
        // getNetworkType is called again for each branch; only results 1 to 4 add a net parameter,
        // and any other value omits it.
        if (NetworkUtils.getNetworkType(context) == 1) {
            param_str.append("&net=").append(1);
        } else if (NetworkUtils.getNetworkType(context) == 2) {
            param_str.append("&net=").append(2);
        } else if (NetworkUtils.getNetworkType(context) == 3) {
            param_str.append("&net=").append(3);
        } else if (NetworkUtils.getNetworkType(context) == 4) {
            param_str.append("&net=").append(4);
        }

        String encrypted_data = null;
        // If the public key is empty, rsaEncrypt and base64Encode both return null, and the data
        // parameter is then appended as the text null instead of failing.
        String encrypt_key = accountInfo.getPublicKey();
        try {
            String data = URLEncoder.encode(param_str.toString(), "UTF-8");
            encrypted_data = base64Encode(rsaEncrypt(data.getBytes("UTF-8"), encrypt_key));
            // The query is URL-encoded before encryption so its & and = survive inside the
            // ciphertext, and the Base64 result is URL-encoded again because it can contain +, /
            // and =.
            if (null != encrypted_data) encrypted_data = URLEncoder.encode(encrypted_data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String data = encrypted_data;

        StringBuffer result_str = new StringBuffer();
        result_str.append("appId=").append(accountInfo.getAppId());
        result_str.append("&pid=").append(accountInfo.getPid());
        result_str.append("&data=").append(data);
        return result_str.toString();
    }
    
    private static String buildUploadParams(String fileId) {

        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo accountInfo = accountManager.getAccountInfo();
        if (null == accountInfo)
            return null;

        StringBuffer param_str = new StringBuffer();
        // The payload holds only a millisecond timestamp and the file ID; the outer query has the
        // same shape as in buildSubmitParams.
        param_str.append("t=").append(new Date().getTime());
        param_str.append("&fid=").append(fileId);

        String encrypted_data = null;
        String encrypt_key = accountInfo.getPublicKey();
        try {
            String data = URLEncoder.encode(param_str.toString(), "UTF-8");
            encrypted_data = base64Encode(rsaEncrypt(data.getBytes("UTF-8"), encrypt_key));
            if (null != encrypted_data) encrypted_data = URLEncoder.encode(encrypted_data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String data = encrypted_data;

        StringBuffer result_str = new StringBuffer();
        result_str.append("appId=").append(accountInfo.getAppId());
        result_str.append("&pid=").append(accountInfo.getPid());
        result_str.append("&data=").append(data);

        return result_str.toString();
    }

    public static byte[] rsaEncrypt(byte[] data, String key) throws Exception {
        // 对公钥进行Base64解码
        byte[] keyBytes = decodeBase64(key);
        if (null == keyBytes)
            return null;

        // 取公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher c = null;

            // PKCS#1 v1.5 padding with a single doFinal limits data to the key length in bytes
            // minus 11, e.g. 117 bytes for a 1024-bit key; longer input makes doFinal throw, which
            // the URL builders turn into null.
            c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            return c.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (InvalidKeySpecException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (NoSuchPaddingException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (InvalidKeyException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (BadPaddingException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (Exception e) {
            Log.w("decryptData error!", e);
            throw e;
        }
    }
    
    public static String base64Encode(byte[] key) throws Exception {
        // Null or empty input returns null after a warning, not an empty string.
        if (key == null || key.length == 0) {
            Log.w("encryptBase64", "key is null");
            return null;
        }
        // NO_WRAP keeps the output on one line, and replaceAll then strips any whitespace or
        // asterisk characters.
        return new String(Base64.encode(key, Base64.NO_WRAP), "UTF-8").replaceAll("[\\s*\t\n\r]", "");
    }
    
    public static byte[] decodeBase64(String key) throws Exception {
        if (TextUtils.isEmpty(key)) {
            Log.w("decryptBase64", "key is null");
            return null;
        }
        // Malformed Base64 makes android.util.Base64.decode throw IllegalArgumentException, which
        // reaches the caller.
        return Base64.decode(key, Base64.NO_WRAP);
    }
    
    /**
     * 解析扫描二维码得到的反馈ID
     */
    public static String parseFeedbackId(String message){
        // Returns an empty string, not null, for a null message, a missing prefix, empty data,
        // invalid JSON or a missing id field.
        String ret = "";
        /*
         * aisee://feedback/info?data={"id":"..."}
         */
        final String header = "aisee://feedback/info?data=";
        // 27 equals the length of header, so substring keeps just the JSON after it; the two
        // values must change together.
        final int headerLen = 27;
        if(null!=message && message.startsWith(header)){
            String data = message.substring(headerLen);
            if(null!=data && data.length()>0){
                try {
                    JSONObject json = new JSONObject(data);
                    // Example: data {"id":"abc"} yields abc; getString throws for a missing key,
                    // and the catch turns that into the empty result.
                    ret = json.getString("id");
                } catch (Exception e) {
                e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
     * 拷贝log文件
     */
    public static String copyLogFile(File file) {
        // file must not be null, because getPath is called before any check.
        String path = file.getPath();
        String tempPath = "";
        if (null != path && path.length() != 0) {
            // Example: a file at logs/app.log is copied to logs/app.log.tmp, and that path is
            // returned.
            tempPath = path + ".tmp";
            File tempFile = new File(tempPath);
            try {
                FileUtil.copyFile(file, tempFile);
            } catch (Exception e) {
                // Any copy failure is logged and reported as an empty string, never null.
                tempPath = "";
                AppLogger.logInfo("FeedBackActivity", "copyLogFile exception: " + e.toString());
            }
        }

        return tempPath;
    }
    
}
