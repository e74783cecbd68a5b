/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package com.norbelor.security.securityexceptions;

public class IncompatibilityException extends RuntimeException {

    public IncompatibilityException() { super(); }
    public IncompatibilityException(String message) { super(message); }
}
