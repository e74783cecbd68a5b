/*
 * Declares no fields, so Gson fills nothing when parsing into it.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

public class Customer{
}
