package e.m.b;

import android.content.Context;

import e.m.b.i0.c_2;
import e.m.b.i0.m;

/**
 * Stand-in for the host app's image loader, under the obfuscated names the plug-in calls.
 */
public class n {
    /** A new image request. */
    public static m<c_2> ʽ(Context context) {
        return new c_2();
    }
}
