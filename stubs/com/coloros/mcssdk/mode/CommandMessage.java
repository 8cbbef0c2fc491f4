// Stand-in for the older OPPO (ColorOS) push SDK's CommandMessage (not served).
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
