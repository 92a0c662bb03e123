/*
 * Function object returning a new two-slot array of nullable Ints, both null.
 */
package com.syvonix.lib.applet.page

private object IntegerPairFactory : () -> Array<Int?> {

    override fun invoke(): Array<Int?> = arrayOfNulls(2)

}
