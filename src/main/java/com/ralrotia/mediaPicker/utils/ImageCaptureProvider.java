/*
 * Empty FileProvider subclass whose behaviour comes entirely from FileProvider.
 */
package com.ralrotia.mediaPicker.utils;

import android.support.v4.content.FileProvider;

public class ImageCaptureProvider extends FileProvider {

}
