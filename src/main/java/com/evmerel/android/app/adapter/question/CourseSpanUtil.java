/*
 * Builds a course title for a TextView: a red-dot icon span always comes first, free items also
 * get an audio or read icon, and the title text follows.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.widget.textview.span.CenterVerticalImageSpan;

public class CourseSpanUtil {

    public static void setCourseTitleWithSpan(Context context, Audio audio, TextView title){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        CenterVerticalImageSpan centerVerticalImageSpan;
        centerVerticalImageSpan = new CenterVerticalImageSpan(context, R.drawable.ic_red_dot);
        builder.append("  ");
        // The icon covers only the first of the two spaces, so the second space separates it from
        // what follows.
        builder.setSpan(centerVerticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (audio.is_free()) {
            if (audio.isHave_audio()) {
                centerVerticalImageSpan = new CenterVerticalImageSpan(context, R.drawable.ic_free_audio);
            } else {
                centerVerticalImageSpan = new CenterVerticalImageSpan(context, R.drawable.ic_free_read);
            }
            builder.append("  ");
            // Offsets 2 to 3 assume the first pair of spaces fills 0 to 1; this icon covers the
            // first new space.
            builder.setSpan(centerVerticalImageSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(audio.getTitle());
        title.setText(builder);
    }
}
