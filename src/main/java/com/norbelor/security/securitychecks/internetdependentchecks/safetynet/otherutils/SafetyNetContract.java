/*
 * Groups two nested callback interfaces: one receives a list of string lists, the other receives a
 * single boolean result.
 */
package com.norbelor.security.securitychecks.internetdependentchecks.safetynet.otherutils;

import java.util.List;

public interface SafetyNetContract {
    interface OnVerifyAppsResponse {
        void onResponse(final List<List<String>> maliciousApps);
    }
    interface OnAttestationFinalResult {
        void onResult(boolean result);
    }
}
