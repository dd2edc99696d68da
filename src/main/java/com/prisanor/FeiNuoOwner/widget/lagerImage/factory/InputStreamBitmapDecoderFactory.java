/*
 * Builds a region decoder from an input stream handed in at construction, so decoding is deferred
 * until made() is called.
 */
package com.prisanor.FeiNuoOwner.widget.lagerImage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {

    private InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // The stream is consumed by this call, so calling made() a second time on the same factory
        // reads from wherever the first call left the stream.
        return BitmapRegionDecoder.newInstance(inputStream, false);
    }
}
