/*
 * Resolves resource ids for the current skin mode through a lazily created shared instance. In day
 * mode (defaultSkin true), most getters use the app's own resource. In night mode, they look up
 * the original entry name plus _night under skinPackageName in resources and fall back to the
 * original id when none exists. init must run first, since without a context the getters return 0,
 * null, false or the input id; loadSkinPackage can then point resources at an external archive.
 * Registered callbacks are told of a switch through notifySkinChanged.
 */
package com.solrito.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SkinManager {
    private static SkinManager instance;
    Context context;
    private Resources resources;
    private String skinPackageName;

    /**
     * Holds each callback once, since addCallback skips any already present by equals.
     */
    List<SkinCallback> callbacks = new ArrayList<>();

    /**
     * True means day; setNightMode stores the negation of its argument, and isNightMode returns
     * the negation of this field.
     */
    private boolean defaultSkin = true;

    public static SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public int getColor(int resId) {
        if (context == null) {
            return 0;
        }
        if (defaultSkin) {
            return ContextCompat.getColor(context, resId);
        }
        if (resources != null) {
            String entryName = resources.getResourceEntryName(resId);
            // Example: an id whose entry name is text_main is looked up as text_main_night;
            // getIdentifier gives 0 when absent, so the original id is used. The entry name comes
            // from resources here, but from the context's resources in the drawable lookups.
            int trueResId = resources.getIdentifier(entryName + "_night", "color", skinPackageName);
            if (trueResId > 0) {
                return ContextCompat.getColor(context, trueResId);
            } else {
                return ContextCompat.getColor(context, resId);
            }
        } else {
            return ContextCompat.getColor(context, resId);
        }
    }

    /**
     * Same night mapping as getColor, but returns the id instead of the color. Returns 0 with no
     * context.
     */
    public int getColorId(int resId) {
        if (context == null) {
            return 0;
        }
        if (defaultSkin) {
            // 传进来的是colorId
            return resId;
        }
        if (resources != null) {
            String entryName = resources.getResourceEntryName(resId);
            int trueResId = resources.getIdentifier(entryName + "_night", "color", skinPackageName);
            if (trueResId > 0) {
                return trueResId;
            }
        }
        return resId;
    }

    public ColorStateList getColorStateList(int resId) {
        if (context == null) {
            return null;
        }
        if (defaultSkin) {
            return ContextCompat.getColorStateList(context, resId);
        }
        try {
            context.getResources().getColor(resId);
        } catch (Resources.NotFoundException ignore) {
        }
        int trueResId;
        if (resources != null) {
            String entryName = context.getResources().getResourceEntryName(resId);
            if (!defaultSkin) {
                // Tries the _night name first, then the plain name, in the skin package, and reads
                // a match from resources rather than through the context. Without resources it
                // returns null, where getColor falls back to the original.
                trueResId = resources.getIdentifier(entryName + "_night", "color", skinPackageName);
                if (trueResId == 0) {
                    trueResId = resources.getIdentifier(entryName, "color", skinPackageName);
                }
            } else {
                trueResId = resources.getIdentifier(entryName, "color", skinPackageName);
            }
            if (trueResId > 0) {
                return resources.getColorStateList(trueResId);
            } else {
                return ContextCompat.getColorStateList(context, resId);
            }
        } else {
            return null;
        }
    }

    public Drawable getDrawable(int resId) {
        return getDrawableByType(resId, "drawable");
    }

    public Drawable getDrawableByType(int resId, String type) {
        if (context == null) {
            return null;
        }
        if (defaultSkin) {
            return ContextCompat.getDrawable(context, resId);
        }
        if (resources != null) {
            String entryName = context.getResources().getResourceEntryName(resId);
            // type is passed straight to getIdentifier, so getDrawable(id) in night mode finds the
            // entry name plus _night of type drawable and loads it from resources with the
            // context's theme.
            int trueResId = resources.getIdentifier(entryName + "_night", type, skinPackageName);
            if (trueResId > 0) {
                return ResourcesCompat.getDrawable(resources, trueResId, context.getTheme());
            } else {
                return ContextCompat.getDrawable(context, resId);
            }
        } else {
            return ContextCompat.getDrawable(context, resId);
        }
    }

    public int getDrawableId(int resId) {
        if (context == null) {
            // Returns the input id when there is no context, where getColorId returns 0.
            return resId;
        }
        if (defaultSkin) {
            // 传进来的是drawableId
            return resId;
        }
        if (resources != null) {
            String entryName = context.getResources().getResourceEntryName(resId);
            int trueResId = resources.getIdentifier(entryName + "_night", "drawable", skinPackageName);
            if (trueResId > 0) {
                return trueResId;
            }
        }
        return resId;
    }

    /**
     * A null path returns at once. Otherwise it builds an AssetManager for the archive by calling
     * its hidden addAssetPath through reflection. A null archive info returns early and keeps the
     * previous resources and package name, and so does any of the four caught reflection
     * exceptions. context must already be set by init.
     */
    public void loadSkinPackage(String skinPackagePath) {
        if (skinPackagePath == null) {
            return;
        }
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            // hidden method
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, skinPackagePath);
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(skinPackagePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (packageInfo == null) {
                return;
            }
            resources = new Resources(assetManager, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
            skinPackageName = packageInfo.packageName;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public boolean hasNightColor(int resId) {
        if (context == null) {
            return false;
        }
        if (resources != null) {
            String colorName = context.getResources().getResourceEntryName(resId);
            // Checks only that a night variant exists, whatever the current mode.
            return resources.getIdentifier(colorName + "_night", "color", skinPackageName) > 0;
        }
        return false;
    }

    public boolean hasNightDrawable(int resId) {
        if (context == null) {
            return false;
        }
        if (resources != null) {
            String resName = context.getResources().getResourceEntryName(resId);
            return resources.getIdentifier(resName + "_night", "drawable", skinPackageName) > 0;
        }
        return false;
    }

    public void init(Context context) {
        this.context = context;
        // Resets resources and the package name to the app's own, replacing any loaded skin
        // package; SkinActivity.applyNightMode calls this on every switch.
        resources = context.getResources();
        skinPackageName = context.getPackageName();
    }

    public boolean isNightMode() {
        return !defaultSkin;
    }

    public boolean hasCallback(SkinCallback callback) {
        return callbacks.contains(callback);
    }

    public void notifySkinChanged() {
        if (callbacks.size() > 0) {
            // 倒序遍历，回调中移除自身也不会出错
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                SkinCallback skinItem = callbacks.get(i);
                skinItem.onChangeSkin();
            }
        }
    }

    public void addCallback(SkinCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setNightMode(boolean value) {
        defaultSkin = !value;
    }

    public void removeCallback(SkinCallback callback) {
        // Removing a callback that is not registered does nothing.
        callbacks.remove(callback);
    }
}
