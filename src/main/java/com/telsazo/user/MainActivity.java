/*
 * Hosts the Capacitor web app and, on API 33 and above, requests notification permission at
 * startup. onCreate decides whether to ask, getNotificationPermission sends the request under code
 * 112, and onRequestPermissionsResult matches that code and logs a refusal.
 */
package com.telsazo.user;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Ties the request to its result callback, which compares against this same value.
     */
    final int PERMISSION_REQUEST_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) { // Android 13 (API 33) and above
            // The rationale check is true only after an earlier refusal, so in that case no
            // request is made.
            if (!(shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))) {
                getNotificationPermission();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void getNotificationPermission()
    {
        try
        {
            // Repeated here so that calls from outside onCreate skip the request on older
            // releases.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
        }
        catch (Exception exception)
        {
            Log.println(Log.ERROR, "Notification permission", exception.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so the first result decides, and an empty array
            // counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                Log.println(Log.ERROR, "Notification permission", "Not granted");
            }
        }
    }
}
