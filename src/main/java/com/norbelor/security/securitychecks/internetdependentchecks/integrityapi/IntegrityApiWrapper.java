/*
 * Declares an empty class with no members of its own.
 */
package com.norbelor.security.securitychecks.internetdependentchecks.integrityapi;

public class IntegrityApiWrapper {
}
