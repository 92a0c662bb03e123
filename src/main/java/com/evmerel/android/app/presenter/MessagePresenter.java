/*
 * Loads the message list page by page and keeps it in an adapter. refresh goes back to page 1 and
 * replaces the list, while loadNextPage moves to the next page and appends to it. Both go through
 * load, which fetches on an IO thread and delivers on the main thread. After each page, a handler
 * message stops the view's refresh indicator and redraws the list.
 */
package com.evmerel.android.app.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.RecyclerAdapter;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultFunc;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MessageService;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<OperatorListView> {

	public final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31,
			30, 31, 30, 31};
	int pageSize = 10;
	int pageNum = 1;
	public boolean refreshing = true;

	public List<com.evmerel.android.app.bean.Message> messages = new ArrayList<>();
	public RecyclerAdapter adapter;

	@Override
	public void load() {
		Observable<TResultList<com.evmerel.android.app.bean.Message>> o = Api.createApi(MessageService.class).
				getMessageList(pageSize, pageNum);
		BaseSubscriber<TResultList<com.evmerel.android.app.bean.Message>> subscriber =
				new BaseSubscriber<TResultList<com.evmerel.android.app.bean.Message>>() {
			@Override
			public void onNext(TResultList<com.evmerel.android.app.bean.Message> t) {
				super.onNext(t);
				// refreshing decides replace versus append: after refresh, page 1 replaces the
				// list; after loadNextPage, page 2 is added to the ten items already held.
				if (refreshing)
					messages = t.getResultData();
				else
					messages.addAll(t.getResultData());
				adapter.setMessages(messages);
				// Message code 1 is the one case the handler below acts on: it turns off the
				// view's refresh state and notifies the adapter.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);

			}

			@Override
			public void onComplete() {
				super.onComplete();
			}
		};
		// Only results that pass the ResultFunc filter reach the subscriber's onNext.
		o.filter(new ResultFunc<List<com.evmerel.android.app.bean.Message>>() {
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context)).subscribe(subscriber);

	}

	public void loadNextPage() {
		refreshing = false;
		pageNum++;
		load();
	}

	public void refresh() {
		refreshing = true;
		pageNum = 1;
		load();
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					view.setRefreshing(false);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
}
