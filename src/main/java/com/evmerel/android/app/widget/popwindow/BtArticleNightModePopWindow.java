/*
 * Builds a popup that lets the reader switch between day and night mode and pick a text size for
 * articles. The constructor inflates the layout, binds the annotated fields, and then sets both
 * checkboxes from NightModeHelper and the seek bar from the stored text size. A mode click updates
 * both checkboxes and saves the choice through NightModeHelper with mContext, which must be a
 * BaseActivity. Seek bar changes go to the shared TextSizeManager, which hands them to whatever
 * listener was registered.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.nightmode.NightModeHelper;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.TextSizeManager;
import com.evmerel.android.app.widget.popwindow.share.BasePopWindow;

/**
 * 普通文章 夜间模式
 */
public class BtArticleNightModePopWindow extends BasePopWindow {

  @BindView(R.id.day_mode_checkbox)
  AppCompatCheckBox dayModeCheckbox;
  @BindView(R.id.night_mode_checkbox)
  AppCompatCheckBox nightModeCheckbox;
  @BindView(R.id.seekbar)
  SeekBar seekBar;
  @BindView(R.id.bottom_layout)
  LinearLayout bottomLayout;

  /**
   * Kept so that syncTextSizeSeekBar can register it on the manager again; it stays null until
   * setOnTextSizeChangeListener is called.
   */
  TextSizeManager.OnTextSizeChangeListener textSizeListener;
  TextSizeManager textSizeManager = new TextSizeManager();

  public BtArticleNightModePopWindow(final Context context) {
    super(context);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(R.layout.popwindow_article_night_mode, null);
    ButterKnife.bind(this, rootView);
    setContentView(rootView);
    // Taps on the root, outside the panel, dismiss the popup.
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    syncNightModeCheckboxes();
    syncTextSizeSeekBar();

    // 内容区域自己消费点击，点击时不关闭弹窗
    bottomLayout.setClickable(true);
  }

  public void syncNightModeCheckboxes() {
    dayModeCheckbox.setChecked(!NightModeHelper.isNightModeEnabled());
    nightModeCheckbox.setChecked(NightModeHelper.isNightModeEnabled());
  }

  public void syncTextSizeSeekBar() {
    // Maps the stored size to a seek bar position: small gives 0, big gives 100, and anything
    // else, including null, gives 50.
    if ("small".equals(AppPreferences.getInstance().getTextSize())) {
      seekBar.setProgress(0);
    } else if ("big".equals(AppPreferences.getInstance().getTextSize())){
      seekBar.setProgress(100);
    } else {
      seekBar.setProgress(50);
    }
    if (textSizeListener != null) {
      textSizeManager.setOnTextSizeChangeListener(textSizeListener);
    }
    // The manager itself acts as the seek bar's change listener, so progress changes reach it
    // directly.
    seekBar.setOnSeekBarChangeListener(textSizeManager);
  }

  @OnClick public void close() {
    dismiss();
  }

  @OnClick public void setDayMode() {
    dayModeCheckbox.setChecked(true);
    nightModeCheckbox.setChecked(false);
    // The cast throws ClassCastException unless mContext is a BaseActivity.
    NightModeHelper.saveNightMode("night_mode_no", (BaseActivity) mContext);
  }

  @OnClick public void setNightMode() {
    dayModeCheckbox.setChecked(false);
    nightModeCheckbox.setChecked(true);
    NightModeHelper.saveNightMode("night_mode_yes", (BaseActivity) mContext);
  }

  public void setOnTextSizeChangeListener(TextSizeManager.OnTextSizeChangeListener listener) {
    this.textSizeListener = listener;
    textSizeManager.setOnTextSizeChangeListener(listener);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.checkbox)
    AppCompatRadioButton checkBox;

    protected ViewHolder() {
      super(null);
    }
  }
}
