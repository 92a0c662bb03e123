/*
 * Offers the four playback speeds as a vertical list of radio rows in a pop-up and applies the
 * chosen one. The constructor inflates the panel, adds a skinned divider, attaches a SpeedAdapter
 * over the static speeds array, and wires the close button and the root to dismiss. Binding checks
 * the row whose position matches the index saved in AppPreferences. A tap runs onSpeedSelected,
 * which saves and broadcasts the index, notifies the speed listeners, tracks the change, rebinds
 * the rows, posts an audio_speed ActionEvent and closes the window.
 */
package com.evmerel.android.app.book.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.book.manager.DrGuoDataManager;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BtSpeedPopupWindow extends BasePopupWindow {
  RecyclerView recyclerView;
  /**
   * The adapter position indexes this array, and the index, not the float, is what gets saved and
   * broadcast.
   */
  public static float[] speeds = {0.75f, 1f, 1.5f, 2f};
  List<OnSpeedChangedListener> listeners = new ArrayList<>();
  TextView titleText;

  /**
   * Only the two-argument constructor sets this field, so show() leaves it null. It is passed to
   * the tracking call as the page type.
   */
  String pageType;

  public BtSpeedPopupWindow(@NonNull Context context, String pageType) {
    this(context);
    this.pageType = pageType;
  }

  public BtSpeedPopupWindow(@NonNull Context context) {
    super(context);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.pop_window_speed_book, null);
    ButterKnife.bind(this, view);
    setContentView(view);
    recyclerView = view.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
    // The divider drawable comes from SkinManager, so it follows the active skin.
    DividerItemDecoration itemDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
    itemDecoration.setDrawable(SkinManager.getInstance().getDrawable(R.drawable.line_divider));
    recyclerView.addItemDecoration(itemDecoration);
    SpeedAdapter speedAdapter = new SpeedAdapter(context);
    recyclerView.setAdapter(speedAdapter);

    // Swallow clicks on the panel so they don't reach the dismissing root listener
    view.findViewById(R.id.bottom_layout).setOnClickListener(view1 -> {
    });
    // The close button dismisses the window, as does a tap on the root outside the panel.
    view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
    view.setOnClickListener(this::onOutsideClick);

  }

  private void onCloseClick(View view) {
    dismiss();
  }

  private void onOutsideClick(View view) {
    dismiss();
  }

  public static void show(@NonNull View parent) {
    new BtSpeedPopupWindow(parent.getContext()).showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
  }

  public void addOnSpeedChangedListener(OnSpeedChangedListener listener) {
    listeners.add(listener);
  }

  public interface OnSpeedChangedListener {
    /**
     * 速度改变回掉函数
     *
     * @param speed 速度
     */
    void onSpeedChanged(float speed);
  }

  class SpeedAdapter extends RecyclerView.Adapter<ViewHolder> {

    Context context;

    public SpeedAdapter(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_item, parent, false);
      ViewHolder rcv = new ViewHolder(view);
      return rcv;
    }

    /**
     * The index goes to preferences, to two BackgroundAudioManager classes and to the play-index
     * LiveData. The imported class receives it as the current audio id, and the book.audioservice
     * class receives it through sendAudioIndex. Listeners then get the float speed; for example,
     * index 0 gives 0.75.
     */
    private void onSpeedSelected(int position, ViewHolder holder, View view) {
      AppPreferences appPreferences = AppPreferences.getInstance();

      appPreferences.setAudioSpeed(position);
      BackgroundAudioManager.getInstance(context).setCurrentAudioId(position);
      com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager.getInstance(context).sendAudioIndex(position);
      // The tapped radio is checked at once. notifyDataSetChanged below then rebinds all rows, so
      // onBindViewHolder unchecks the others.
      holder.checkBox.setChecked(true);
      DrGuoDataManager.getInstance().getPlayIndexLiveData().postValue(position);
      if (listeners.size() > 0) {
        for (OnSpeedChangedListener onSpeedChangedListener : listeners) {

          onSpeedChangedListener.onSpeedChanged(speeds[position]);

        }
      }
      // The tracking event is skipped when no book value is loaded, since the title and id are
      // read from it.
      if (DrGuoDataManager.getInstance().getBookLiveData().getValue() != null) {
        ZhugeUtil.getInstance().trackWithAttrs("【讲书详情页】切换倍速", "倍速", speeds[position] + "x", "页面类型", pageType, "讲书名称", DrGuoDataManager.getInstance().getBookLiveData().getValue().getTitle(), "讲书ID", "" + DrGuoDataManager.getInstance().getBookLiveData().getValue().getGuid());
      }

      notifyDataSetChanged();
      EventBus.getDefault().post(new ActionEvent("audio_speed"));
      dismiss();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // The %s format gives labels such as 0.75X and 1.0X.
      holder.checkBox.setText(String.format("%sX", speeds[position]));
      AppPreferences appPreferences = AppPreferences.getInstance();

      int x = appPreferences.getAudioSpeedIndex();
      // Only the row whose position equals the saved index is checked.
      holder.checkBox.setChecked(x == position);
      holder.itemView.setOnClickListener(v -> {

        onSpeedSelected(position, holder, v);
      });
    }

    @Override
    public int getItemCount() {
      return speeds.length;
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.audio_radio)
    AppCompatRadioButton checkBox;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
