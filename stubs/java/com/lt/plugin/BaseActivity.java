package com.lt.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Stand-in for the host app's screen. Its content is one AbsoluteLayout, the layer over the host's
 * page where plug-in views go.
 */
public class BaseActivity extends Activity {
    private AbsoluteLayout pluginLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(pluginLayer = new AbsoluteLayout(this));
    }

    public void addPluginView(View view, AbsoluteLayout.LayoutParams params) {
        pluginLayer.addView(view, params);
    }

    public void removePluginView(int id) {
        View view = pluginLayer.findViewById(id);
        if (view != null)
            pluginLayer.removeView(view);
    }
}
