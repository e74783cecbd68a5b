package com.norbelor.security.securityexceptions;

public class IncompatibilityException extends RuntimeException {

    /**
     * Every constructor throws, so no instance can be created.
     */
    public IncompatibilityException() { throw new RuntimeException("Stub!"); }
    public IncompatibilityException(String message) { throw new RuntimeException("Stub!"); }
}
