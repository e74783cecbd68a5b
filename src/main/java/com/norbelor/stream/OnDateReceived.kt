/*
 * Callback receiving a date, a time, and the date in two other string formats.
 */
package com.norbelor.stream

interface OnDateReceived {
    fun dateReceived(date: String)

    fun timeReceived(time: String)

    fun jalaliFormatDateReceived(jalaliDate: String)
    fun windowsFormatDateReceived(dateWindowsFormat: String)

}
