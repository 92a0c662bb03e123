/*
 * Shows the four playback speeds as a tappable list in a pop-up and applies the one the user
 * picks. The constructor inflates the panel and attaches a SpeedAdapter whose rows come from the
 * static speeds array. Each bound row reads the saved speed index from AppPreferences to choose
 * its text colour. A row tap saves the new index, pushes it to the audio and LiveData layers,
 * calls each registered OnSpeedChangedListener, records a tracking event, posts an audio_speed
 * ActionEvent on EventBus, and dismisses the window.
 */
package com.evmerel.android.app.book.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.book.manager.DrGuoDataManager;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BtSpeedHorizontalPopupWindow extends BasePopupWindow {
    RecyclerView recyclerView;
    /**
     * The adapter position is the index into this array, and that index, not the float, is what
     * gets stored and sent to the audio manager.
     */
    public static float[] speeds = {0.75f, 1f, 1.5f, 2f};
    List<OnSpeedChangedListener> listeners = new ArrayList<>();
    /**
     * Only the two-argument constructor sets this field, so a window built by show() leaves it
     * null. It is passed to the tracking call as the page type.
     */
    String pageType;
    public BtSpeedHorizontalPopupWindow(@NonNull Context context,String pageType) {
        this(context);
        this.pageType=pageType;

    }

    public BtSpeedHorizontalPopupWindow(@NonNull Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_window_speed_book_horizontal, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        SpeedAdapter speedAdapter = new SpeedAdapter(context);
        recyclerView.setAdapter(speedAdapter);

        // A click on the root content view dismisses the window, while the row views register
        // their own click listeners.
        view.setOnClickListener(v -> dismiss());

        setAnimationStyle(R.style.PopWindowRight);

    }

    public static void show(@NonNull View parent) {
        new BtSpeedHorizontalPopupWindow(parent.getContext()).showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_item_horizontal, parent, false);
            ViewHolder rcv = new ViewHolder(view);
            return rcv;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AppPreferences appPreferences = AppPreferences.getInstance();

            // The stored index decides which row is highlighted. After a tap, notifyDataSetChanged
            // rebinds every row so the highlight moves to the new index.
            int x = appPreferences.getAudioSpeedIndex();
            if (x == position) {
                holder.speedText.setTextColor(Color.parseColor("#FFC5002B"));
            } else {
                holder.speedText.setTextColor(Color.parseColor("#333333"));
            }
            // Float concatenation gives labels such as 0.75X, 1.0X, 1.5X and 2.0X.
            holder.speedText.setText(speeds[position] + "X");
            holder.itemView.setOnClickListener(v -> {
                // On a tap, the index is first saved, then sent to the background audio manager,
                // then posted to the shared play-index LiveData. Only after that do listeners get
                // the float speed; for example, row 2 stores 2 and listeners receive 1.5.
                appPreferences.setAudioSpeed(position);
                BackgroundAudioManager.getInstance(context).sendAudioIndex(position);
                DrGuoDataManager.getInstance().getPlayIndexLiveData().postValue(position);
                if (listeners.size() > 0) {
                    for (OnSpeedChangedListener onSpeedChangedListener : listeners) {
                        onSpeedChangedListener.onSpeedChanged(speeds[position]);

                    }
                }
                ZhugeUtil.getInstance().trackWithAttrs("【讲书详情页】切换倍速",
                        "倍速",  speeds[position] + "x",
                        "页面类型", pageType,  "讲书名称", DrGuoDataManager.getInstance().getBookLiveData().getValue().getTitle(), "讲书ID", ""+DrGuoDataManager.getInstance().getBookLiveData().getValue().getGuid());

                notifyDataSetChanged();
                EventBus.getDefault().post(new ActionEvent("audio_speed"));
                dismiss();

            });
        }

        @Override
        public int getItemCount() {
            return speeds.length;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.speed)
        TextView speedText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
