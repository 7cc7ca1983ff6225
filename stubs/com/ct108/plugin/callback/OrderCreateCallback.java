// Stand-in for the plugin host's OrderCreateCallback, which the plugin hands on to startPay.
package com.ct108.plugin.callback;

public interface OrderCreateCallback {
}
