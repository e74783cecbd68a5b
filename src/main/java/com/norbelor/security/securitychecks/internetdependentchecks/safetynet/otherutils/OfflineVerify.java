/*
 * Empty public class with no declared fields, constructors or methods.
 */
package com.norbelor.security.securitychecks.internetdependentchecks.safetynet.otherutils;

public class OfflineVerify {}
