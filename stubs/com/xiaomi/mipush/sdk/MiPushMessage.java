// Stand-in for the Xiaomi push SDK's MiPushMessage (not served); lets the app's code run.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
