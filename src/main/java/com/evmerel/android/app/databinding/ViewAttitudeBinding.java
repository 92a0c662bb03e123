/*
 * Turns an inflated view_attitude layout into one immutable holder of typed references to its
 * widgets and to the bindings of five included sub-layouts. inflate creates the view tree and
 * hands its root to bind. bind looks each id up beneath that root in a fixed order, leaves the
 * labelled block at the first one absent and then throws naming that id, so a holder is built only
 * when every reference was found. Included layouts are found as plain Views and then wrapped by
 * their own binding's bind, which runs the same kind of checks on their children.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.square.widget.ChildAttitudeView;
import com.evmerel.android.app.stock.widget.BigConceptPlateTagView;
import com.evmerel.android.app.widget.UserInfoView;
import com.evmerel.android.app.word.widget.IconTextLayout;
import com.evmerel.android.app.word.widget.MyExpandableText;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * Every field is final and set only by the private constructor, which only bind calls after its
 * null checks, so a holder never has a null reference.
 */
public final class ViewAttitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BigConceptPlateTagView bigConceptPlateTag;

  @NonNull
  public final IconTextLayout collect;

  @NonNull
  public final IconTextLayout comment;

  /**
   * This is not a widget but the binding of the included comment_bar layout; reach its children
   * through that binding's own fields.
   */
  @NonNull
  public final ViewRecommendCommentBarBinding commentBar;

  /**
   * This is the same object as the root view, not a separate child: bind takes it by casting
   * rootView instead of by id lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView deleteView;

  @NonNull
  public final MyExpandableText detail;

  @NonNull
  public final TextView edit;

  @NonNull
  public final FrameLayout entityLayout;

  @NonNull
  public final ViewRecommendFromBarBinding fromBar;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final BaseRecyclerView imageRecycler;

  @NonNull
  public final IconTextLayout like;

  @NonNull
  public final RelativeLayout numTimeLayout;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView pendingText;

  @NonNull
  public final IconTextLayout share;

  @NonNull
  public final TextView statement;

  @NonNull
  public final TextView time;

  @NonNull
  public final UserInfoView userInfo;

  @NonNull
  public final ChildAttitudeView viewAttitudeChildAttitude;

  /**
   * Each of these three fields wraps an included layout in its own binding.
   * ViewAttitudeLiveBinding, for one, requires its include root to be a LinearLayout.
   */
  @NonNull
  public final ViewAttitudeLiveBinding viewAttitudeLive;

  @NonNull
  public final ViewAttitudeNormalBinding viewAttitudeNormal;

  @NonNull
  public final ViewAttitudeVideoBinding viewAttitudeVideo;

  private ViewAttitudeBinding(@NonNull LinearLayout rootView,
      @NonNull BigConceptPlateTagView bigConceptPlateTag, @NonNull IconTextLayout collect,
      @NonNull IconTextLayout comment, @NonNull ViewRecommendCommentBarBinding commentBar,
      @NonNull LinearLayout content, @NonNull TextView deleteView, @NonNull MyExpandableText detail,
      @NonNull TextView edit, @NonNull FrameLayout entityLayout,
      @NonNull ViewRecommendFromBarBinding fromBar, @NonNull RatioImageView image,
      @NonNull BaseRecyclerView imageRecycler, @NonNull IconTextLayout like,
      @NonNull RelativeLayout numTimeLayout, @NonNull LinearLayout operateLayout,
      @NonNull TextView pendingText, @NonNull IconTextLayout share, @NonNull TextView statement,
      @NonNull TextView time, @NonNull UserInfoView userInfo,
      @NonNull ChildAttitudeView viewAttitudeChildAttitude,
      @NonNull ViewAttitudeLiveBinding viewAttitudeLive,
      @NonNull ViewAttitudeNormalBinding viewAttitudeNormal,
      @NonNull ViewAttitudeVideoBinding viewAttitudeVideo) {
    this.rootView = rootView;
    this.bigConceptPlateTag = bigConceptPlateTag;
    this.collect = collect;
    this.comment = comment;
    this.commentBar = commentBar;
    this.content = content;
    this.deleteView = deleteView;
    this.detail = detail;
    this.edit = edit;
    this.entityLayout = entityLayout;
    this.fromBar = fromBar;
    this.image = image;
    this.imageRecycler = imageRecycler;
    this.like = like;
    this.numTimeLayout = numTimeLayout;
    this.operateLayout = operateLayout;
    this.pendingText = pendingText;
    this.share = share;
    this.statement = statement;
    this.time = time;
    this.userInfo = userInfo;
    this.viewAttitudeChildAttitude = viewAttitudeChildAttitude;
    this.viewAttitudeLive = viewAttitudeLive;
    this.viewAttitudeNormal = viewAttitudeNormal;
    this.viewAttitudeVideo = viewAttitudeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The root is added
    // afterwards only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_attitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttitudeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so execution falls through to the throw with id
    // still holding the last id looked up, which is the one that came back null.
    missingId: {
      id = R.id.big_concept_plate_tag;
      BigConceptPlateTagView bigConceptPlateTag = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlateTag == null) {
        break missingId;
      }

      id = R.id.collect;
      IconTextLayout collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      IconTextLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      // This is typed only as View because the included layout's root class is checked later by
      // its own binding, not here.
      View commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }
      // Binding the include at this point means a child missing inside comment_bar raises that
      // binding's own exception. That exception names the inner id rather than comment_bar, and it
      // is thrown before any later lookup in this method runs.
      ViewRecommendCommentBarBinding binding_commentBar = ViewRecommendCommentBarBinding.bind(commentBar);

      id = R.id.delete_view;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.detail;
      MyExpandableText detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.entity_layout;
      FrameLayout entityLayout = ViewBindings.findChildViewById(rootView, id);
      if (entityLayout == null) {
        break missingId;
      }

      id = R.id.from_bar;
      View fromBar = ViewBindings.findChildViewById(rootView, id);
      if (fromBar == null) {
        break missingId;
      }
      ViewRecommendFromBarBinding binding_fromBar = ViewRecommendFromBarBinding.bind(fromBar);

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_recycler;
      BaseRecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      // The root itself plays the content role, so no lookup or null check is needed. If the
      // layout root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.like;
      IconTextLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.num_time_layout;
      RelativeLayout numTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (numTimeLayout == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.pending_text;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.share;
      IconTextLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.statement;
      TextView statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_info;
      UserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.view_attitude_child_attitude;
      ChildAttitudeView viewAttitudeChildAttitude = ViewBindings.findChildViewById(rootView, id);
      if (viewAttitudeChildAttitude == null) {
        break missingId;
      }

      id = R.id.view_attitude_live;
      View viewAttitudeLive = ViewBindings.findChildViewById(rootView, id);
      if (viewAttitudeLive == null) {
        break missingId;
      }
      // ViewAttitudeLiveBinding.bind casts this include's root to LinearLayout and checks its
      // thirteen looked-up children, so a mismatch in the live sub-layout fails here.
      ViewAttitudeLiveBinding binding_viewAttitudeLive = ViewAttitudeLiveBinding.bind(viewAttitudeLive);

      id = R.id.view_attitude_normal;
      View viewAttitudeNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewAttitudeNormal == null) {
        break missingId;
      }
      ViewAttitudeNormalBinding binding_viewAttitudeNormal = ViewAttitudeNormalBinding.bind(viewAttitudeNormal);

      id = R.id.view_attitude_video;
      View viewAttitudeVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAttitudeVideo == null) {
        break missingId;
      }
      ViewAttitudeVideoBinding binding_viewAttitudeVideo = ViewAttitudeVideoBinding.bind(viewAttitudeVideo);

      // The nested bindings are passed, not the raw included Views, so commentBar, fromBar and the
      // three view_attitude fields hold binding objects.
      return new ViewAttitudeBinding((LinearLayout) rootView, bigConceptPlateTag, collect, comment,
          binding_commentBar, content, deleteView, detail, edit, entityLayout, binding_fromBar,
          image, imageRecycler, like, numTimeLayout, operateLayout, pendingText, share, statement,
          time, userInfo, viewAttitudeChildAttitude, binding_viewAttitudeLive,
          binding_viewAttitudeNormal, binding_viewAttitudeVideo);
    }
    // For example, if the lookup of R.id.comment returned null, id still equals R.id.comment here
    // and the message ends with its resource name in package:id/comment form. Only the first
    // missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
