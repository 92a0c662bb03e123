package debug;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Names a message code for the logs: the static int constant of the given class that holds it,
 * or the number itself when none does.
 */
public final class MessageNames {

    private MessageNames() {
    }

    public static String nameOf(int what, Class<?> constants) {
        for (Field field : constants.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                try {
                    field.setAccessible(true);
                    if (field.getInt(null) == what) {
                        return field.getName();
                    }
                } catch (IllegalAccessException ignored) {
                    // an unreadable field names nothing
                }
            }
        }
        return String.valueOf(what);
    }
}
