/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves.
 * Only the members the app calls; tracing hooks record nothing, helpers that
 * hand back a result do the real work.
 */
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes as BitmapFactory does. */
public final class NBSBitmapFactoryInstrumentation {
    private NBSBitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
