/*
 * Declares a factory that creates a region decoder for large images.
 */
package com.prisanor.FeiNuoOwner.widget.lagerImage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;
}
