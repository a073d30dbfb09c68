// Stand-in for Fabric crash reporting (not served here): records and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

/** Kit initializer that does nothing. */
public class Fabric {

    private Fabric() {
    }

    /** Records and sends nothing. */
    public static void with(Context context, Object... kits) {
    }
}
