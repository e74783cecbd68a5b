/*
 * Declares no fields, so Gson keeps nothing when parsing into it.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

public class Camera{
}
