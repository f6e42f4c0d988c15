package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_io_ConnectionNotFoundException extends
        IOException {
    /**
     * Constructs a ConnectionNotFoundException without a detail message.
     */
    public javax_microedition_io_ConnectionNotFoundException() {
        super();
    }

    /**
     * Constructs a ConnectionNotFoundException. The given detail message is
     * not kept.
     *
     * @param s the detail message
     */
    public javax_microedition_io_ConnectionNotFoundException(String s) {
        // The message is discarded, so getMessage() returns null from either constructor.
        super();
    }

    /**
     * The class argument is ignored and the resource is looked up by name only.
     */
    public static final InputStream GetResourceAsStream(Class cl, String s) {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }
}
