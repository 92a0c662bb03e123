/*
 * A LayoutInflater factory that builds each inflated view itself, swapping plain TextView tags and
 * any tag containing ImageView for skin-aware widget classes. It also records every view whose XML
 * attributes reference resources. onCreateView creates the view, then addSkinItem turns its
 * resource attributes into a SkinItem kept in skinItems; applySkin later re-styles every recorded
 * item.
 */
package com.solrito.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SkinFactory implements LayoutInflater.Factory {
    private static final String[] classPrefixes = {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };

    public List<SkinItem> skinItems;

    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // Unqualified tags such as "Button" are tried with each prefix in turn until one yields a
        // view, while dotted names are used as given. For the TextView and ImageView cases the
        // prefix is not used, so the same skin class is tried on each pass.
        if (!name.contains(".")) {
            for (String classPrefix : classPrefixes) {
                if (name.equals("TextView")) {
                    view = ViewCreator.createView("com.solrito.skin.widget.SkinTextView", context, attrs);
                    if (view != null) {
                        break;
                    }
                } else if (name.contains("ImageView")) {
                    view = ViewCreator.createView("com.solrito.skin.widget.SkinImageView", context, attrs);
                    if (view != null) {
                        break;
                    }
                } else {
                    view = ViewCreator.createView(classPrefix + name, context, attrs);
                    if (view != null) {
                        break;
                    }
                }
            }
        } else {
            view = ViewCreator.createView(name, context, attrs);
        }
        return view;
    }

    public void applySkin() {
        for (SkinItem skinItem : skinItems) {
            skinItem.applySkin();
        }
    }

    /**
     * Returns the first recorded item whose view equals the argument, or null when none matches.
     */
    public SkinItem findSkinItem(View view) {
        for (SkinItem skinItem : skinItems) {
            if (skinItem.view.equals(view)) {
                return skinItem;
            }
        }
        return null;
    }

    public SkinFactory() {
        this.skinItems = new ArrayList<>();
    }

    public void addSkinItem(View view, Context context, AttributeSet attrs) {
        List<SkinAttr> attrs2 = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            // Resource references reach the factory as "@" plus the numeric id, e.g. "@2131034112"
            // gives resId 2131034112; values without "@" are ignored.
            if (attrValue.startsWith("@")) {
                int resId = Integer.parseInt(attrValue.substring(1));
                try {
                    // Resolving the type name yields the kind of resource, such as "color" or
                    // "drawable". An unknown id throws NotFoundException, which drops only that
                    // attribute.
                    String type = context.getResources().getResourceTypeName(resId);
                    context.getResources().getResourceEntryName(resId);
                    attrs2.add(new SkinAttr(resId, attrName, type));
                } catch (Resources.NotFoundException e) {
                }
            }
        }
        // Views with no resource references are not tracked, so applySkin never touches them.
        if (attrs2.size() > 0) {
            SkinItem skinItem = new SkinItem(view, attrs2);
            skinItems.add(skinItem);
            skinItem.logAttrs();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        View view = createView(name, context, attrs);
        // Returning null lets LayoutInflater create the view by its own means, and such views are
        // not recorded.
        if (view == null) {
            return null;
        }
        addSkinItem(view, context, attrs);
        return view;
    }
}
