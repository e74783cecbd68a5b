/*
 * Judges whether the device is an emulator from three system properties, read by reflection on
 * android.os.SystemProperties. Any exception while reading them makes checkEmulator return false.
 */
package com.norbelor.security.securitychecks.offlineinitialchecks.checks;

import java.lang.reflect.Method;

public class EmulatorCheck {
    public boolean checkEmulator(){
        boolean rv = false;
        try {
            //Phone property
            String hardware = getSystemProperty("ro.hardware");
            boolean goldfish = hardware.contains("goldfish");
            String qemu = getSystemProperty("ro.kernel.qemu");
            // Any non-empty value counts here, whatever its content.
            boolean isQEmuDriverFile = (qemu.length() > 0);
            boolean isEmulatedUsingSdk = (getSystemProperty("ro.product.model").equals("sdk"));
            if(isQEmuDriverFile || goldfish || isEmulatedUsingSdk)
                rv = true;

        } catch (Exception ignored) {
        }
        return rv;
    }

    private String getSystemProperty(String property) throws Exception{
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        Method get = clazz.getMethod("get", String.class);
        // The Class object is passed as the receiver, and because get is static the receiver is
        // ignored.
        return (String) get.invoke(clazz, property);
    }
}
