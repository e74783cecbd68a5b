/*
 * Combines three offline device checks into one pass or fail answer: the app's debuggable flag,
 * emulator system properties, and a root probe through su. Each call builds new checker objects,
 * so nothing is cached between runs.
 */
package com.norbelor.security.securitychecks.offlineinitialchecks;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelor.security.securitychecks.offlineinitialchecks.checks.CheckDebuggable;
import com.norbelor.security.securitychecks.offlineinitialchecks.checks.EmulatorCheck;
import com.norbelor.security.securitychecks.offlineinitialchecks.checks.IsDeviceRootChecker;

public class InitialSecurityCheckWrapper {
    /**
     * Being private, this stops the class from being built without an activity.
     */
    private InitialSecurityCheckWrapper(){};

    public InitialSecurityCheckWrapper(AppCompatActivity appCompatActivity){
        this.appCompatActivity = appCompatActivity;
    }

    AppCompatActivity appCompatActivity;

    /**Run initial checks
     * @return true if no checks issues that affect the security of the app
     * */
    public boolean runInitialSecurityChecks(){
        // The checks short-circuit from left to right, so a debuggable app skips the emulator and
        // root checks. The result is true only when all three return false.
        return !checkDebuggable() && !checkEmulator() && !checkRoot();
    }

    private boolean checkDebuggable(){
        return new CheckDebuggable().checkIfAppIsDebuggable(this.appCompatActivity);
    }
    private boolean checkEmulator(){
        return new EmulatorCheck().checkEmulator();
    }
    private boolean checkRoot(){
        IsDeviceRootChecker isDeviceRootChecker = new IsDeviceRootChecker();
        try{
            return isDeviceRootChecker.checkIfDeviceRooted();
        }catch (Exception e){
            // Any exception from the root probe counts as not rooted, so the overall result can
            // still be true.
            return false;
        }
    }



}
