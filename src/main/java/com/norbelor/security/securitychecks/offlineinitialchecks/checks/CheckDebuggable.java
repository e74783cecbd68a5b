/*
 * Reports whether the activity's application is debuggable by testing the FLAG_DEBUGGABLE bit in
 * its ApplicationInfo flags.
 */
package com.norbelor.security.securitychecks.offlineinitialchecks.checks;

import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AppCompatActivity;

public class CheckDebuggable {
    public boolean checkIfAppIsDebuggable(AppCompatActivity act){
        return (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
