/*
 * A Resources subclass that reflection places into a Context's mResources field, so that text,
 * color and drawable lookups on that Context go through it. getText maps an app resource id to the
 * id with the same entry and type names in a second Resources object, and uses the app's own text
 * when there is no match. Colors, color state lists and drawables are passed to the SkinManager
 * singleton. prepare must supply both Resources before getText can redirect; until then getText
 * uses the base lookup.
 */
package android.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrito.skin.SkinManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SkinProxyResourcess extends Resources {
    private static final String TAG = "TextRepairProxyResourcess";

    /**
     * Supplies the entry and type names of an incoming id, and the fallback text in getText.
     */
    private Resources mAppResources;
    /**
     * Resources in which the mapped id is looked up, under the package name in mResPackPkgName.
     */
    private Resources mResPackResources;
    private String mResPackPkgName;

    public SkinProxyResourcess(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    private void printLog(String tag, CharSequence info) {
    }

    /**
     * True only after prepare has set both Resources; getIdentifier and getText check it first.
     */
    private boolean checkNull() {
        return mAppResources != null && mResPackResources != null;
    }


    /**
     * Stores the state that getIdentifier and getText read: parent becomes the lookup target and
     * app becomes the name source and fallback.
     */
    public void prepare(Resources parent, Resources app, String packageName) {
        mResPackResources = parent;
        this.mAppResources = app;
        mResPackPkgName = packageName;
    }

    /**
     * Maps an id by name. For example, an id of type "string" with entry "title" becomes the id of
     * string/title in mResPackPkgName. It returns 0 when the object is not prepared, when there is
     * no such resource, or when any lookup throws.
     */
    public int getIdentifier(int originId) {
        if (!checkNull()) {
            return 0;
        }
        int currentId;
        try {
            String entryName = mAppResources.getResourceEntryName(originId);
            String type = mAppResources.getResourceTypeName(originId);
            currentId = mResPackResources.getIdentifier(entryName, type, mResPackPkgName);
        } catch (Throwable e) {
            currentId = 0;
        }
        return currentId;
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        if (!checkNull()) {
            return super.getText(id);
        }
        CharSequence charSequence;
        try {
            int pluginID = getIdentifier(id);
            // 0 means the other Resources has no counterpart, so the app's own text is returned.
            if (pluginID == 0) {
                charSequence = mAppResources.getText(id);
                printLog(TAG, "getText res from app ---" + charSequence);
            } else {
                charSequence = mResPackResources.getText(pluginID);
                printLog(TAG, "getText res from plug ---" + charSequence);
            }
        } catch (Throwable e) {
            // Any failure in the mapped lookup falls back to the app text; this call is outside
            // the try, so its NotFoundException reaches the caller.
            charSequence = mAppResources.getText(id);
        }
        return charSequence;
    }

    @NonNull
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        // Text arrays, plurals and strings are not mapped here and resolve through the base
        // Resources.
        return super.getTextArray(id);
    }

    @NonNull
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        return super.getQuantityText(id, quantity);
    }

    @Override
    public @NonNull
    String getString(int id) throws NotFoundException {
        return super.getString(id);
    }

    @NonNull
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return super.getStringArray(id);
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        return super.getQuantityString(id, quantity, formatArgs);
    }

    public static void hook(Context context) {
        // The proxy is built from the context's AssetManager, display metrics and configuration,
        // so unprepared lookups resolve against the same assets.
        SkinProxyResourcess textResources = new SkinProxyResourcess(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        Class<? extends Context> contextClass = context.getClass();
        try {
            Field mResourcesField = null;
            // Walks up from the runtime class and stops at the first class that declares
            // mResources, or after Object.
            for (Class<?> c = contextClass; c != null && mResourcesField == null; c = c.getSuperclass()) {
                try {
                    mResourcesField = c.getDeclaredField("mResources");
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (mResourcesField == null) {
                // No class declared the field, so the outer catch prints the exception and the
                // field is left unchanged.
                throw new NoSuchFieldException("mResources");
            }
            mResourcesField.setAccessible(true);
            // prepare is not called on this proxy here, so getText keeps using the base lookup
            // until something calls it.
            mResourcesField.set(context, textResources);
            try {
                Method method = Resources.class.getMethod("loadDrawable", Drawable.class);
                method.setAccessible(true);
                method.invoke(null, context.getResources());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Neither getColor overload passes its theme on; SkinManager resolves the id.
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        return SkinManager.getInstance().getColor(id);
    }

    @NonNull
    @Override
    public ColorStateList getColorStateList(int id, @Nullable Theme theme) throws NotFoundException {
        return SkinManager.getInstance().getColorStateList(id);
    }

    @Override
    public int getColor(int id, @Nullable Theme theme) throws NotFoundException {
        return SkinManager.getInstance().getColor(id);
    }

    /**
     * Both getDrawable overloads ask SkinManager for type "drawable" and leave any theme argument
     * unused.
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return SkinManager.getInstance().getDrawableByType(id, "drawable");
    }

    @Override
    public Drawable getDrawable(int id, @Nullable Theme theme) throws NotFoundException {
        return SkinManager.getInstance().getDrawableByType(id, "drawable");
    }
}
