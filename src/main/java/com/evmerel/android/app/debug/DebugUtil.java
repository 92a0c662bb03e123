/*
 * Debug helpers that use reflection to print objects: reflect names the public fields whose value
 * equals a given object, reflectToString lists an object's own declared fields with their values,
 * and getObjListToString joins those listings for each element of a list.
 */
package com.evmerel.android.app.debug;

import java.lang.reflect.Field;
import java.util.List;

public class DebugUtil {
    public static String reflect(Object object, Class<?> clz) {
        Field[] fields = clz.getFields();
        StringBuilder append = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            try {
                // The class object is passed as the instance, so only static fields can be read;
                // instance fields throw IllegalArgumentException and are skipped.
                Object value = fields[i].get(clz);
                if (value != null && value.equals(object))
                    append.append(fields[i].getName() + "  ");
            } catch (IllegalAccessException | IllegalArgumentException ite) {
            }
        }
        return append.toString().trim();
    }

    public static String reflectToString(Object object, Class<?> clz) {
        Field[] fields = clz.getDeclaredFields();
        StringBuilder append = new StringBuilder();
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                Object res = fields[i].get(object);
                // Each entry is the field's full declaration, a colon and its value; the last
                // entry's newline is trimmed away.
                if (i != fields.length - 1) {
                    append.append(fields[i]).append(":").append(res).append(",");
                } else {
                    append.append(fields[i]).append(":").append(res).append("\n");
                }
            }
        } catch (IllegalAccessException ite) {
            ite.printStackTrace();
            // If any field cannot be read, the object's own toString is used instead.
            return object.toString();
        }
        return append.toString().trim();
    }

    public static String getObjListToString(List<?> objects, Class<?> clz) {
        StringBuilder append = new StringBuilder();
        for (int i = 0; i < objects.size(); i++) {
            append.append(reflectToString(objects.get(i), clz));
        }
        return append.toString();
    }
}
