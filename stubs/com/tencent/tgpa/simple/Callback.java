// Stand-in for the TGPA SDK's Callback (called members only): receives device info by key, e.g. "OAID".
package com.tencent.tgpa.simple;

public interface Callback {
    void getInfo(String key, String value);
}
