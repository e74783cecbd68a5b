/*
 * Adds Context extension helpers that show long-duration toasts from text or a string resource,
 * and that launch an activity by its class, optionally with string extras.
 */
package com.norbelor.stream

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.StringRes
import kotlin.Pair

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Context.toast(@StringRes stringRes: Int) {
    Toast.makeText(this, stringRes, Toast.LENGTH_LONG).show()
}

fun Context.startActivity(target: Class<out Activity>) {
    val intent = Intent(this, target)
    startActivity(intent)
}

fun Context.startActivity(target: Class<out Activity>, params: Array<Pair<String, String>>) {
    val intent = Intent(this, target)
    // Each pair becomes a string extra keyed by its first value, so a repeated key keeps only its
    // last value.
    for (entry in params) {
        intent.putExtra(entry.first, entry.second)
    }
    startActivity(intent)
}
