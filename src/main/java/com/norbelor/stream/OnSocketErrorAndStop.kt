/*
 * Single-method callback reporting that a socket stopped, with a reason text; as a fun interface
 * it can be passed as a lambda.
 */
package com.norbelor.stream

fun interface OnSocketErrorAndStop {
    fun socketErrorAndStop(reason: String)
}
