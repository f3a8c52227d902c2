package e.m.b.i0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the host app's image request, under the obfuscated name the plug-in calls: opens
 * the URL off the main thread and sets the decoded bitmap on the view on the main thread.
 */
public class c_2 implements m<c_2> {
    private String url;

    @Override
    public c_2 ʻ(String url) {
        this.url = url;
        return this;
    }

    public void ʻ(ImageView view) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w("ImageLoader", "cannot load " + url, e);
            }
        }).start();
    }
}
