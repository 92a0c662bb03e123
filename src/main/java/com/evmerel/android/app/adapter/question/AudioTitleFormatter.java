/*
 * Builds a styled title for an audio item in a TextView: a red dot image comes first, then a
 * free-audio or free-read badge if the item is free, then the plain title. Each image is an image
 * span laid over a placeholder space, so the span offsets depend on the exact order of the
 * appends.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Audio;

import com.evmerel.android.app.widget.textview.span.CenterVerticalImageSpan;

public class AudioTitleFormatter {
    public static void bindAudioTitle(Context context, Audio audio, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        CenterVerticalImageSpan dotSpan = new CenterVerticalImageSpan(context, R.drawable.ic_red_dot);
        builder.append("  ");
        // The span covers only index 0. The second space stays as plain text, which puts a gap
        // between the dot and whatever follows.
        builder.setSpan(dotSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (audio.is_free()) {
            CenterVerticalImageSpan freeSpan;
            if (audio.isHave_audio()) {
                freeSpan = new CenterVerticalImageSpan(context, R.drawable.ic_free_audio);
            } else {
                freeSpan = new CenterVerticalImageSpan(context, R.drawable.ic_free_read);
            }
            builder.append("  ");
            // Offsets 2 to 3 are right only because the dot's two spaces always take indices 0 and
            // 1 first. Changing the first append would move this badge onto the wrong character.
            builder.setSpan(freeSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(audio.getTitle());

        textView.setText(builder);
    }
}
