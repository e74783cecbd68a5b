/*
 * Declares an empty class with no fields, constructors or methods.
 */
package ir.zenbetro.mobinio.view.handlers;

public class UserHasNoCameraEventHandler {
}
