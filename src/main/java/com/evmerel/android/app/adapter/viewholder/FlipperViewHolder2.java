/*
 * Shows a rotating list of words inside a ViewFlipper in a RecyclerView row, using only two child
 * views. showWords fills both children from the first two words. Each time the in-animation ends,
 * it rebinds the child now off screen with the next word, cycling through the list by modulo.
 * bindWord fills one child view and attaches a click handler that opens the word's screen by guid
 * and sends an analytics event.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.fragment.ShunYanFragment;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.Analytics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlipperViewHolder2 extends RecyclerView.ViewHolder {
    private Context context;
    @BindView(2131362615)
    ViewFlipper mViewFlipper;

    public FlipperViewHolder2(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills one word view. The time is stored in seconds and multiplied by 1000 for formatting,
     * and the content shows detail, falling back to main when detail is empty. Rebinding a reused
     * child replaces its earlier click listener, so a click always acts on the word currently
     * shown.
     */
    private void bindWord(View view, Word word, String type) {
        TextView tv_author = view.findViewById(2131362622);
        TextView tv_published_time = view.findViewById(2131362592);
        TextView tv_title = view.findViewById(2131362484);
        TextView tv_content = view.findViewById(2131362560);
        tv_author.setText(type);
        tv_published_time.setText(DateUtil.formatTime(word.getTime_published() * 1000L));
        tv_title.setText(word.getTitle());
        tv_content.setText(TextUtils.isEmpty(word.getDetail()) ? word.getMain() : word.getDetail());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShunYanFragment.Companion.start(context, true, word.getGuid());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("瞬眼标题", word.getTitle());
                    jsonObject.put("guid", word.getGuid());
                    Analytics.getInstance().sendEvent("首页-瞬眼点击", jsonObject);
                } catch (JSONException e) {
                    // A JSON failure only prints a stack trace; the navigation call before it has
                    // already run.
                    e.printStackTrace();
                }

            }
        });
    }

    private View createWordView(Word word, String type) {
        View view = View.inflate(context, R.layout.item_home_recomment_words, null);
        bindWord(view, word, type);
        return view;
    }


    public void showWords(final List<Word> words, final String type) {
        // Clearing old children keeps the flipper at exactly two views when the holder is bound
        // again. The words list must hold at least two entries, or get(1) throws.
        if (mViewFlipper.getChildCount() > 0) {
            mViewFlipper.removeAllViews();
        }
        mViewFlipper.addView(createWordView(words.get(0), type));
        mViewFlipper.addView(createWordView(words.get(1), type));

        // A one-element array lets the anonymous listener change the counter. It holds the index
        // of the last word bound, starting at 1 for the second child.
        final int[] index = {1};
        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_top);
        mViewFlipper.setInAnimation(in);
        mViewFlipper.setOutAnimation(out);

        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int displayIndex = mViewFlipper.getDisplayedChild();
                index[0] += 1;
                // With two children, 1 - displayIndex is the one off screen. Example with three
                // words: after the first flip child 1 shows, index becomes 2 and child 0 gets word
                // 2; after the next flip child 0 shows, index becomes 3 and child 1 gets word 0 (3
                // % 3).
                View viewAt = mViewFlipper.getChildAt(1 - displayIndex);
                bindWord(viewAt, words.get(index[0] % words.size()), type);
            }
        });
    }
}
