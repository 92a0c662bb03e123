/*
 * Connects the audio player fragment's widgets to its fields and routes taps on five of them
 * (back, course title, list, document, speed) to fragment methods; unbind undoes both. The
 * constructor looks up each required view under the given root and checks it against the declared
 * widget type. It also keeps the five clickable views in private fields, so unbind can still
 * detach their listeners after the fragment's own fields are nulled. unbind may run only once: a
 * second call finds target null and throws.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AudioMainFragment_ViewBinding implements Unbinder {
  private AudioMainFragment target;

  private View viewBack;

  private View viewCourseTitle;

  private View viewList;

  private View viewDocument;

  private View viewSpeed;

  @UiThread
  public AudioMainFragment_ViewBinding(final AudioMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names both
    // the field and the click method, so that failure message says what was required.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    // castView throws unless the found view is an ImageView. The same object is then kept in
    // viewBack, because target.back is nulled before the listener is cleared in unbind.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one is handled, so
    // a double tap runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // share is looked up by a numeric id literal rather than an R constant. It gets a field only,
    // with no click handler.
    target.share = Utils.findRequiredViewAsType(source, 2131363115, "field 'share'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // idColorLine is kept as a plain View, so no type check applies to it.
    target.idColorLine = Utils.findRequiredView(source, R.id.id_color_line, "field 'idColorLine'");
    view = Utils.findRequiredView(source, R.id.id_course_title, "field 'idCourseTitle' and method 'gotoAlbum'");
    target.idCourseTitle = Utils.castView(view, R.id.id_course_title, "field 'idCourseTitle'", TextView.class);
    viewCourseTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAlbum();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Position text, progress bar and duration text get fields only; this binding attaches no
    // listeners to them.
    target.exoPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'exoPosition'", TextView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'exoProgress'", SeekBar.class);
    target.exoDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'exoDuration'", TextView.class);
    // The previous, play, pause and next buttons are bound without click handlers here, unlike
    // back, list, document and speed.
    target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", ImageView.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    target.audioPause = Utils.findRequiredViewAsType(source, R.id.audio_pause, "field 'audioPause'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.list, "field 'list' and method 'gotoList'");
    target.list = Utils.castView(view, R.id.list, "field 'list'", LinearLayout.class);
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoList();
      }
    });
    view = Utils.findRequiredView(source, R.id.document, "field 'document' and method 'gotoDocument'");
    target.document = Utils.castView(view, R.id.document, "field 'document'", LinearLayout.class);
    viewDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDocument();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed, "field 'speed' and method 'changeSpeed'");
    target.speed = Utils.castView(view, R.id.speed, "field 'speed'", TextView.class);
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSpeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared first, so a repeated unbind hits the null
    // check and throws instead of nulling fields twice.
    AudioMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields all read null, so any code touching them after
    // unbind must check for null.
    target.back = null;
    target.share = null;
    target.title = null;
    target.idColorLine = null;
    target.idCourseTitle = null;
    target.image = null;
    target.exoPosition = null;
    target.exoProgress = null;
    target.exoDuration = null;
    target.pre = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.next = null;
    target.list = null;
    target.document = null;
    target.speed = null;

    // Each anonymous listener captured target, so clearing it stops a late tap from calling into
    // the fragment and drops that reference.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCourseTitle.setOnClickListener(null);
    viewCourseTitle = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewDocument.setOnClickListener(null);
    viewDocument = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
  }
}
