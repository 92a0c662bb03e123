/*
 * Installs a SkinFactory as this activity's LayoutInflater factory and switches the day/night
 * skin. applyNightMode sets the shared SkinManager's mode, has the factory reapply its recorded
 * views, then notifies registered callbacks. The factory is only created in onCreate, so
 * applyNightMode, users of getInflaterFactory and updateSkinItem all depend on onCreate having
 * run.
 */
package com.solrito.skin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterFactory;

public class SkinActivity extends AppCompatActivity implements LayoutInflaterFactory {
    private SkinManager skinManager;
    SkinFactory skinFactory;
    Configuration configuration;
    public boolean isNight = false;

    public Configuration applyNightMode(boolean nightMode) {
        skinManager = SkinManager.getInstance();
        skinManager.init(this);
        skinManager.setNightMode(nightMode);
        skinFactory.apply();
        skinManager.notifySkinChanged();
        isNight = nightMode;
        return configuration;
    }

    public SkinFactory getInflaterFactory() {
        return skinFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须在 super.onCreate 之前设置 Factory
        skinFactory = new SkinFactory();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        layoutInflater.setFactory(skinFactory);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        skinFactory.clear();
    }

    // 修改属性
    public void updateSkinItem(View view, String entry, int newId) {
        // Views the factory did not record give null and are skipped; the new id is stored but
        // shows only on the next apply.
        SkinItem skinItem = skinFactory.getSkinItem(view);
        if (skinItem != null) {
            skinItem.updateEntry(entry, newId);
        }
    }
}
