/*
 * Pairs one view with the skinnable attributes recorded for it and reapplies them, resolving each
 * resource id through the SkinManager singleton so the result follows its current day/night mode.
 * apply walks the list in order, choosing the setter by attribute name and, for a background, by
 * resource type; names it does not handle are skipped. updateEntry rewrites a stored id that the
 * next apply picks up, and clearAttributes empties the list in place.
 */
package com.solrito.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.solrito.cardview.CardView;
import com.solrito.skin.widget.SkinImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SkinItem {
    public View view;
    /**
     * Stored by reference from the constructor; apply, printAttributes and updateEntry expect it
     * non-null, and only clearAttributes checks.
     */
    public List<SkinAttr> attributes;

    public SkinItem(View view, List<SkinAttr> attributes) {
        this.view = view;
        this.attributes = attributes;
    }

    public void apply() {
        View view = this.view;
        if (SkinUtils.debugEnabled) {
            if (view instanceof TextView) {
                Log.e("SkinItem", "apply:" + view + ",text:" + ((TextView) view).getText());
            } else {
                Log.e("SkinItem", "apply:" + view);
            }
        }

        // The debug log above runs first, so a null view is still logged before the early return.
        if (view == null) {
            return;
        }
        for (int j = 0; j < attributes.size(); j++) {
            switch (attributes.get(j).name) {
                case "background":
                    // Drawable and mipmap types, day or night, pass the stored type through to
                    // getDrawableByType as the resource type to search.
                    if (attributes.get(j).type.equals("drawable") || attributes.get(j).type.equals("mipmap")
                            || attributes.get(j).type.equals("drawable-night") || attributes.get(j).type.equals("mipmap-night")) {
                        view.setBackgroundDrawable(SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, attributes.get(j).type));
                    } else if (attributes.get(j).type.equals("color") || attributes.get(j).type.equals("color-night")) {
                        try {
                            // Reads View's private mBackgroundResource by reflection. A nonzero id
                            // is handed back to setBackgroundResource, and only a view with no
                            // stored resource id gets the manager's color. Any reflection failure
                            // is printed and leaves the background as it was.
                            Field f = View.class.getDeclaredField("mBackgroundResource");
                            f.setAccessible(true);
                            int backgroundResource = (int) f.get(view);
                            if (backgroundResource != 0) {
                                view.setBackgroundResource(backgroundResource);
                            } else
                                view.setBackgroundColor(SkinManager.getInstance().getColor(attributes.get(j).resId));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                case "src":
                    // Only SkinImageView reloads its source here, through its own onChangeSkin;
                    // other image views keep theirs.
                    if (view instanceof SkinImageView) {
                        ((SkinImageView) view).onChangeSkin();
                    }
                    break;
                case "textColor":
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(SkinManager.getInstance().getColor(attributes.get(j).resId));
                    }
                    break;
                // Each compound-drawable case sets its own side and keeps the other three.
                case "drawableLeft":
                    if (view instanceof TextView) {
                        Drawable drawableLeft = SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, "drawable");
                        // getCompoundDrawables orders sides left, top, right, bottom at indexes 0
                        // to 3, so drawableLeft replaces index 0; the lookup always uses type
                        // drawable whatever type was recorded.
                        Drawable[] current = ((TextView) view).getCompoundDrawables();
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, current[1], current[2], current[3]);
                    }
                    break;
                case "drawableRight":
                    if (view instanceof TextView) {
                        Drawable drawableRight = SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, "drawable");
                        Drawable[] current = ((TextView) view).getCompoundDrawables();
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], drawableRight, current[3]);
                    }
                    break;
                case "drawableTop":
                    if (view instanceof TextView) {
                        Drawable drawableRight = SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, "drawable");
                        Drawable[] current = ((TextView) view).getCompoundDrawables();
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(current[0], drawableRight, current[2], current[3]);
                    }
                    break;
                case "drawableBottom":
                    if (view instanceof TextView) {
                        Drawable drawableRight = SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, "drawable");
                        Drawable[] current = ((TextView) view).getCompoundDrawables();
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], current[2], drawableRight);
                    }
                    break;
                case "tint":
                    // The variable holds a resolved color value, not an id, and is looked up
                    // before the ImageView check, so non-image views still cost a lookup.
                    int resId = SkinManager.getInstance().getColor(attributes.get(j).resId);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageTintList(ColorStateList.valueOf(resId));
                    }
                    break;
                case "backgroundTint":
                    // Both tint cases apply to any view, wrapping the resolved color in a
                    // ColorStateList that uses that color for every state.
                    view.setBackgroundTintList(ColorStateList.valueOf(SkinManager.getInstance().getColor(attributes.get(j).resId)));
                    break;
                case "foregroundTint":
                    view.setForegroundTintList(ColorStateList.valueOf(SkinManager.getInstance().getColor(attributes.get(j).resId)));
                    break;
                case "cardShadowStartColor":
                    // The shadow colors are set only on the com.solrito.cardview CardView, not on
                    // other card types.
                    if (view instanceof CardView) {
                        ((CardView) view)
                                .setShadowStartColor(SkinManager.getInstance().getColor(attributes.get(j).resId));
                    }
                    break;
                case "cardShadowEndColor":
                    if (view instanceof CardView) {
                        ((CardView) view)
                                .setShadowEndColor(SkinManager.getInstance().getColor(attributes.get(j).resId));
                    }
                    break;
                case "progressDrawable":
                    if (view instanceof ProgressBar) {
                        // Like the compound drawables, the progress drawable is always resolved as
                        // type drawable.
                        Drawable drawableProgress = SkinManager.getInstance()
                                .getDrawableByType(attributes.get(j).resId, "drawable");
                        ((ProgressBar) view).setProgressDrawable(drawableProgress);
                    }
                    break;
            }
        }
        // Item decorations are drawn apart from child views, so they are invalidated to repaint
        // with the new colors.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).invalidateItemDecorations();
        }
        if (view instanceof RecyclerView)
            ((RecyclerView) view).invalidateItemDecorations();
        if (view instanceof ViewFlipper) {
            ViewFlipper flipper = (ViewFlipper) view;
            // Only the displayed child of a ViewFlipper is invalidated; hidden children are not
            // repainted here.
            View currentView = flipper.getChildAt(flipper.getDisplayedChild());
            currentView.invalidate();
        }
    }

    private static Field cachedField;
    private static Method cachedMethod;

    /**
     * Empties the shared list in place, so the caller that supplied it sees it emptied too; a null
     * list is a no-op.
     */
    public void clearAttributes() {
        if (attributes != null && attributes.size() > 0) {
            attributes.clear();
        }
    }

    public void printAttributes() {
        // Logs nothing unless debugEnabled; for a TextView the header also shows its text,
        // followed by one line per attribute.
        if (SkinUtils.debugEnabled) {
            String text = "";
            if (view instanceof TextView) {
                text = ((TextView) view).getText().toString();
            }
            Log.e("SkinItem", "=================== SkinItemView:" + view + "text:" + text+ "===================");
            for (int i = 0; i < attributes.size(); i++) {
                Log.i("SkinItem", "attrName: " + attributes.get(i).name + ", attrType：" + attributes.get(i).type + ",entryName:" + attributes.get(i).entryName);
            }
        }

    }

    public void updateEntry(String name, int newId) {
        // Matches the attribute name, such as textColor, not the entry name, and changes only the
        // first match; updateEntry("textColor", id) makes the next apply set the text color from
        // id.
        for (SkinAttr attr : attributes) {
            if (attr.name.equals(name)) {
                attr.resId = newId;
                break;
            }
        }
    }
}
