// Stand-in for the Acp runtime-permission library (com.mylhyl:acp), not served by any registry:
// the invisible screen that asks the system for the permissions and hands the answer to Acp.
package com.mylhyl.acp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class AcpActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "acp_permissions";
    static final String EXTRA_RATIONALE = "acp_rationale";
    private static final int REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        final String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(this).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, REQUEST))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A request cut short answers with no permissions: all that were asked for count as denied.
        Acp.getInstance(this).onResult(permissions.length == 0
                ? getIntent().getStringArrayExtra(EXTRA_PERMISSIONS) : permissions, grantResults);
        finish();
    }
}
