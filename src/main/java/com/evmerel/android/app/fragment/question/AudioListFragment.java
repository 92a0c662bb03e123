/*
 * Shows a scrollable list of audio items, with one item marked as selected and scrolled into view,
 * plus a back action that dismisses a fragment. newInstance stores the list and start position
 * through the setters; onChildCreateView then inflates the layout, binds the views and calls
 * initView, which passes both values to an AudioListAdapter. The adapter reads them only at that
 * point, so the setters must run before the view is created.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.question.AudioListAdapter;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AudioListAdapter mAdapter;
    /**
     * Starts empty so initView has a list even if setList is never called; setList swaps in the
     * caller's list reference.
     */
    private List<AudioInterface> mList = new ArrayList<AudioInterface>();
    /**
     * Index to highlight and scroll to; defaults to 0 when setPosition is not called.
     */
    private int mPosition;
    private View mView;

    public static AudioListFragment newInstance(int position, List<AudioInterface> audioInterfaces){
        AudioListFragment audioListFragment = new AudioListFragment();
        audioListFragment.setPosition(position);
        audioListFragment.setList(audioInterfaces);
        return audioListFragment;
    }

    @OnClick
    public void back() {
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException.
        BaseActivity ffa = (BaseActivity) getContext();
        ffa.getLastFragment().dismiss();
    }

    public void initView(){
        mTitle.setText(getContext().getResources().getString(R.string.more_audio));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AudioListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setAudios(mList);
        // The selection is set before notifyDataSetChanged so the first bind already shows it.
        mAdapter.setSelectedPosition(mPosition);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mPosition);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_audio_list, container, false);
        // Binding must come before initView, which uses mTitle and mRecyclerView.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    public void setList(List<AudioInterface> list) {
        this.mList = list;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

}
