/*
 * Lists the questions of one QuestionGroup as vertical course rows, and CourseVerticalViewHolder
 * fills each row from the context, the group and the question. Data arrives only through
 * setQuestionGroup, which stores the group, adopts the group's item list as the backing list and
 * refreshes the whole view.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.CourseVerticalViewHolder;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;

import java.util.ArrayList;
import java.util.List;

public class QuestionVerticalAdapter extends RecyclerView.Adapter<CourseVerticalViewHolder> {
    List<Question> questions = new ArrayList<>();
    QuestionGroup group;
    final Context context;
    public QuestionVerticalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(CourseVerticalViewHolder holder, int position) {
        Question question = questions.get(position);
        // The group is passed with every row so the holder can use group-level data alongside the
        // question.
        holder.bindQuestion(context, group, question);
    }

    @Override
    public CourseVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mini_course_vertical, parent, false);
        CourseVerticalViewHolder holder = new CourseVerticalViewHolder(view);
        return holder;
    }

    public void setQuestionGroup(QuestionGroup group) {
        this.group = group;
        // The group's own list becomes the backing list, so the group must be non-null and the row
        // count follows that list.
        this.questions = group.getItems();
        notifyDataSetChanged();
    }
}
