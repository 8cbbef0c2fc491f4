/*
 * Resolves the app's distribution channel once and caches it in a static field: ChannelReader is
 * asked first, and only a null answer falls back to the CHANNEL key of the channel.ini asset.
 */
package com.ralrotia.boot.channel;

import com.channel.reader.util.ChannelReader;
import com.ralrotia.commonutils.AppContextHolder;

import java.io.InputStream;
import java.util.Properties;

public class ChannelProvider {

  private static String channel;

  public static synchronized String getChannel() {
    if (channel != null) {
      return channel;
    }

    try {
      channel = ChannelReader.getChannel(AppContextHolder.getAppContext());
      if (channel == null) {
        InputStream in = AppContextHolder.getAppContext().getAssets()
            .open("channel.ini");
        Properties properties = new Properties();
        properties.load(in);
        channel = properties.getProperty("CHANNEL");
        in.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return channel;
  }
}
