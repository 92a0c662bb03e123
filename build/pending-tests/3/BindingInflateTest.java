package com.evmerel.android.app.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every binding class of the build through its own inflate(), so each layout must hold the
 * root class and every view, id and include that the binding's bind() looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayoutAndFindsEachBoundView() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.evmerel.android.app.R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        List<String> names = bindingClassNames();
        assertTrue("no binding class in the build", !names.isEmpty());
        for (String name : names) {
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name);
            FrameLayout parent = new FrameLayout(context);
            try {
                ViewBinding binding;
                Method merge = findMethod(type, LayoutInflater.class, ViewGroup.class);
                if (merge != null) {
                    binding = (ViewBinding) merge.invoke(null, inflater, parent);
                } else {
                    Method inflate = findMethod(type, LayoutInflater.class, ViewGroup.class,
                            boolean.class);
                    if (inflate == null) {
                        continue; // a binding with bind() only is checked through its includer
                    }
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                }
                if (binding.getRoot() == null) {
                    failures.add(name + ": no root");
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + e.getCause().getMessage() + " <- " + cause);
            }
        }
        assertTrue(failures.size() + " of " + names.size() + " bindings fail:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    private static Method findMethod(Class<?> type, Class<?>... parameters) {
        try {
            return type.getMethod("inflate", parameters);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private List<String> bindingClassNames() {
        URL folder = getClass().getResource("/com/evmerel/android/app/databinding/");
        List<String> names = new ArrayList<>();
        String[] files = new File(folder.getPath()).list();
        for (String file : files) {
            if (file.endsWith("Binding.class") && !file.contains("$")) {
                names.add(file.substring(0, file.length() - ".class".length()));
            }
        }
        return names;
    }
}
