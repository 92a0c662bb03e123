/*
 * Holds one process-wide instance of several Android system services in static fields, so any
 * caller can fetch them by passing a Context. Each cached getter uses double-checked locking on
 * the class monitor, and only a call that finds its field null does the lookup; after that, the
 * context passed in is ignored. The two sensor getters get their sensor through getSensorManager,
 * so they also fill the sensor manager cache. NetworkUtil2 reads its ConnectivityManager through
 * here.
 */
package com.talrovex.base.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

/**
 * Static caches of system services. Each getter except getLayoutInflater looks its service up
 * once and returns that instance afterwards.
 */
public class SystemServices {

    /**
     * Every field stays null until its getter first runs, and none of them is ever reset.
     */
    private static ConnectivityManager connectivityManager;
    private static InputMethodManager inputMethodManager;
    private static SensorManager sensorManager;
    private static Sensor accelerometer;
    private static Sensor lightSensor;
    private static Vibrator vibrator;
    private static TelephonyManager telephonyManager;
    private static LocationManager locationManager;

    /**
     * The private constructor means the class is used only through its static getters.
     */
    private SystemServices() {
    }

    public static Sensor getAccelerometer(Context context) {
        if (accelerometer == null) {
            // The second null check inside the lock stops a thread that waited on the monitor from
            // repeating a lookup another thread has just finished. The nested getSensorManager
            // call takes the same monitor again, which Java allows because the lock is reentrant.
            synchronized (SystemServices.class) {
                if (accelerometer == null) {
                    // getDefaultSensor returns null on a device without an accelerometer; the
                    // field then stays null, and the lookup runs again on every call.
                    accelerometer = getSensorManager(context)
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
            }
        }
        return accelerometer;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            synchronized (SystemServices.class) {
                if (connectivityManager == null) {
                    // The service comes from whichever context arrives first, and that instance is
                    // returned for every later context.
                    connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        if (inputMethodManager == null) {
            synchronized (SystemServices.class) {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
            }
        }
        return inputMethodManager;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        // The inflater comes from the context passed on each call, so that context's theme
        // applies and no context is held here.
        return LayoutInflater.from(context);
    }

    public static Sensor getLightSensor(Context context) {
        if (lightSensor == null) {
            synchronized (SystemServices.class) {
                if (lightSensor == null) {
                    // As with the accelerometer, a missing light sensor leaves the field null, so
                    // every call repeats the lookup.
                    lightSensor = getSensorManager(context)
                            .getDefaultSensor(Sensor.TYPE_LIGHT);
                }
            }
        }
        return lightSensor;
    }

    public static LocationManager getLocationManager(Context context) {
        if (locationManager == null) {
            synchronized (SystemServices.class) {
                if (locationManager == null) {
                    locationManager = (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
                }
            }
        }
        return locationManager;
    }

    public static SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            synchronized (SystemServices.class) {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context
                            .getSystemService(Context.SENSOR_SERVICE);
                }
            }
        }
        return sensorManager;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        if (telephonyManager == null) {
            synchronized (SystemServices.class) {
                if (telephonyManager == null) {
                    telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }
            }
        }
        return telephonyManager;
    }

    public static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            synchronized (SystemServices.class) {
                if (vibrator == null) {
                    vibrator = (Vibrator) context
                            .getSystemService(Context.VIBRATOR_SERVICE);
                }
            }
        }
        return vibrator;
    }
}
