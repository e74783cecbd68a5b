/*
 * Declares an empty class with no fields or methods.
 */
package ir.zenbetro.mobinio.view.utils;

public class RandomString {
}
