// Stand-in for Capacitor's BridgeActivity: a plain Activity, no web view.
package com.getcapacitor;

public class BridgeActivity extends android.app.Activity {
}
