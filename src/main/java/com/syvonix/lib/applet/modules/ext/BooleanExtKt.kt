/*
 * Null-aware checks; null counts as neither true nor false.
 */
package com.syvonix.lib.applet.modules.ext

fun Boolean?.isFalse() = this == false

fun Boolean?.isNotFalse() = this != false

fun Boolean?.isNotTrue() = this != true
