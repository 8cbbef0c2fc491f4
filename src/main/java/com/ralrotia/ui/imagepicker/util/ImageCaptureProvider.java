package com.ralrotia.ui.imagepicker.util;

import android.support.v4.content.FileProvider;

/**
 * File provider for Image capture.
 */
public class ImageCaptureProvider extends FileProvider {}
