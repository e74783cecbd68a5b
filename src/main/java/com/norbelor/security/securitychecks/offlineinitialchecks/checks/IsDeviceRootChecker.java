/*
 * Decides root in two stages. First it scans each PATH directory for a file named su. Only if one
 * exists does it run su -c id and look for uid=0 in the first output line. A missing su, other
 * output or a caught exception yields false.
 */
package com.norbelor.security.securitychecks.offlineinitialchecks.checks;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class IsDeviceRootChecker {
    // Root is assumed when su is in the path and can be executed with uid 0
    public boolean checkIfDeviceRooted(){
        return isRootGiven();
    }

    //Can execute su?
    private boolean isRootGiven(){
        Process process = null;
        if (isRootAvailable()) {
            try {
                process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});

                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

                // Only the first line is read, and id prints its uid first, so output such as
                // "uid=0(root) gid=0(root)" matches.
                String output = in.readLine();
                if (output != null && output.toLowerCase().contains("uid=0")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    // This runs on every exit from the try, including the early true return, so
                    // the su process is ended each time.
                    process.destroy();
                }
            }
        }

        return false;
    }
    //Is SU in path var?
    private boolean isRootAvailable(){
        // If PATH is unset, getenv returns null and the split throws NullPointerException outside
        // any try here. InitialSecurityCheckWrapper catches it and treats it as not rooted.
        for(String pathDir : System.getenv("PATH").split(":")){
            if(new File(pathDir, "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
