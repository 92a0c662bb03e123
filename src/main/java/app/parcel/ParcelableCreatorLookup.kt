/*
 * Finds a Parcelable class's CREATOR through reflection; the reified type parameter supplies the
 * class from the call site, so no Class object is passed.
 */
package app.parcel

import android.os.Parcelable
import java.lang.reflect.Field

object ParcelableCreatorLookup {
    /**
     * Reads the static CREATOR field of the Parcelable class T.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
        val creatorField: Field = T::class.java.getDeclaredField("CREATOR")
        // Passing null reads a static field; a non-static CREATOR makes this call throw instead.
        val value: Any? = creatorField.get(null)
        // Any other value type becomes null, so requireNotNull fails with IllegalArgumentException
        // naming the class.
        val creator = if (value is Parcelable.Creator<*>) value else null
        requireNotNull(creator) {
            "Could not access CREATOR field in class " + T::class.simpleName
        }
        // Only the raw Creator type was checked, so T is assumed.
        return creator as Parcelable.Creator<T>
    }
}
