package com.lt.plugin;

/**
 * Stand-in for the host app's plug-in marker: the host's script bridge creates classes of this
 * type and calls their public methods by name.
 */
public interface IPlugin {
}
