/*
 * Finds optional location implementations by reflection: a plugin-package LocationClient class and
 * a map-SDK LocationUtils class, each with a presence probe and a factory that returns an
 * ILocationClient. The probes turn lookup failures into false, while the factories let reflection
 * exceptions propagate, so callers probe before creating. Both factories pass the same six
 * arguments in the same order, with the three flags as primitive booleans.
 */
package com.syvonix.lib.applet.api.location

import android.content.Context
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.ILocationClient
import com.syvonix.lib.applet.sdk.location.LocationCallback

internal object LocationClientLoader {
    /**
     * 套餐包是否存在
     */
    fun isLocationClientAvailable(): Boolean = try {
        // Loading the class only proves it is present; the returned Class is discarded.
        Class.forName("com.syvonix.mop.plugins.modules.location.LocationClient")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * 通过反射创建套餐包定位SDK
     */
    fun createLocationClient(
        context: Context,
        useNetwork: Boolean,
        needAddress: Boolean,
        continuous: Boolean,
        coordType: CoordType?,
        locationCallback: LocationCallback
    ): ILocationClient {
        // This throws ClassNotFoundException when the class is absent, so callers check
        // isLocationClientAvailable first. The constructor must take a primitive boolean for each
        // Boolean::class.javaPrimitiveType; otherwise NoSuchMethodException is thrown.
        val cls = Class.forName("com.syvonix.mop.plugins.modules.location.LocationClient")
        return cls.getDeclaredConstructor(
            Context::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            CoordType::class.java,
            LocationCallback::class.java,
        ).newInstance(
            context,
            useNetwork,
            needAddress,
            continuous,
            coordType,
            locationCallback
        ) as ILocationClient
    }

    /**
     * 地图SDK是否有可用的定位
     */
    fun hasLocationClientCanUse(context: Context): Boolean = try {
        val cls = Class.forName("com.syvonix.mop.plugins.maps.location.LocationUtils")
        // The method is looked up by exact parameter types, so only a method declared with a
        // Context parameter matches.
        val method = cls.getDeclaredMethod("hasLocationClientCanUse", Context::class.java)
        // A null receiver works only for a static method; the boxed result is cast to Boolean.
        method.invoke(null, context) as Boolean
    } catch (e: ClassNotFoundException) {
        // A missing class or method means the map SDK offers no location; other exceptions, such
        // as one thrown inside the invoked method, are not caught here.
        false
    } catch (e: NoSuchMethodException) {
        false
    }

    /**
     * 通过反射创建地图SDK定位
     */
    fun createLocationClientFromUtils(
        context: Context,
        useNetwork: Boolean,
        needAddress: Boolean,
        continuous: Boolean,
        coordType: CoordType?,
        locationCallback: LocationCallback
    ): ILocationClient {
        // Unlike the probe above, a missing class or method is thrown to the caller here.
        val cls = Class.forName("com.syvonix.mop.plugins.maps.location.LocationUtils")
        val method = cls.getDeclaredMethod(
            "createLocationClient",
            Context::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            CoordType::class.java,
            LocationCallback::class.java
        )
        // The null receiver again targets a static factory; a return value that is not an
        // ILocationClient fails this cast with ClassCastException.
        return method.invoke(
            null,
            context,
            useNetwork,
            needAddress,
            continuous,
            coordType,
            locationCallback
        ) as ILocationClient
    }
}
