package com.lt.plugin.videotx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lt.plugin.BaseActivity;
import com.lt.plugin.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example's host part, not a test: for each line "method {json}" of the file named by
 * -Dcalls it calls that method of one VideoTx by name, as the host's script bridge does, and
 * prints what the call gave. Run: mvn -B -q test -Dtest=HostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VideoTx plugin = new VideoTx();
        ResultCallback callback = (code, data, keep) -> System.out.println("  callback " + code + ": " + data);
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank())
                continue;
            System.out.println(line);
            String[] call = line.split(" ", 2);
            VideoTx.class.getMethod(call[0], JSONObject.class, BaseActivity.class, ResultCallback.class)
                    .invoke(plugin, new JSONObject(call[1]), activity, callback);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + started.getComponent().getClassName());
                for (String key : started.getExtras().keySet())
                    System.out.println("    " + key + " = " + started.getExtras().get(key));
            }
        }
    }
}
