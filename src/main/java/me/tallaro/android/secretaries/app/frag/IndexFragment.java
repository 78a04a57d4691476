/*
 * Drives a home feed screen: a RecyclerView with a header, pull-to-refresh and paged load-more,
 * whose rows are ZhideListEntity.DataListBean wrappers that each carry one kind of content (ad,
 * news, master news, interest categories, hot topics or a recommended spoken topic). Setup waits
 * until the fragment is first visible; it then builds the adapter, reads a cached JSON string and
 * requests page one. requestList fetches the page held in mPage: page one clears the adapter and
 * rebuilds topics, hot topics and news, while later pages only append news. Voice playback is
 * coordinated through currPosition and the AudioPlayer singleton, and item menus show the tags
 * loaded by getTopicMoreTag.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;
import framework.util.ScreenUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.index.HomepageNewsPointDTO;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.AdJumpUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.view.IndexHeaderCompt;
import me.tallaro.android.secretaries.app.view.IndexHotTopicCompt;
import me.tallaro.android.secretaries.app.view.IndexInterestInfoCompt;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.search.acts.SearchActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterContainerActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ZhideADCompt;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ZhideNewsItemCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexFragment extends BaseLazyFragment<MainActivity> {

	/**
	 * Preference key that outerInit reads for a cached first-page IndexDTO stored as JSON.
	 */
	private static final String CACHE_INDEX_FIRST_PAGE = "cache_index_first_page";
	/**
	 * Sent as the page size to getIndex and also compared with the returned news count, so a full
	 * page of 12 means more pages may exist.
	 */
	private static final int DEFAULT_PAGE_SIZE = 12;
	/**
	 * Pages are 1-based; mPage equal to this value marks a refresh rather than a load-more in
	 * requestList and in its error path.
	 */
	private static final int DEFAULT_PAGE_START = 1;
	@BindView(R.id.load_more_recycler_view) LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;
	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	@BindView(R.id.load_more_list_view_ptr_frame) PtrClassicFrameLayout ptrFrameLayout;

	/**
	 * Current page number. refreshBegin and the login/logout events reset it, loadMore increments
	 * it before requesting, and a failed load-more decrements it again.
	 */
	private int mPage = DEFAULT_PAGE_START;

	/**
	 * One adapter holds every feed row; ItemTypeSupport picks each row's kind from whichever field
	 * of its bean is set.
	 */
	private QuickRecyclerAdapter<ZhideListEntity.DataListBean> mNewsAdapter;

	/**
	 * Entries for the per-item "more" popup, replaced in place each time getTopicMoreTag succeeds;
	 * showMoreDialog passes this same list to each popup it creates.
	 */
	private ArrayList<ComplainReportEntity> mListTags = new ArrayList<>();

	private IndexHeaderCompt headerCompt;
	private AudioPlayer mAudioPlayer;
	/**
	 * Adapter position of the spoken-topic row whose voice was last started, or -1 when none;
	 * bindZhishuo animates only that row.
	 */
	private int currPosition = -1;

	@Override
	public int getLayoutRes() {
		return R.layout.frag_index;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.d("onHiddenChanged : " + hidden);
	}

	/**
	 * All view and listener setup happens here on the first visible call; an invisible call
	 * returns before anything is created, so recyclerView has no layout manager or adapter until
	 * then.
	 */
	@Override
	public void onFirstUserVisible(boolean isVisibleToUser) {
		if (!isVisibleToUser) {
			return;
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		outerInit();

		// Pull-to-refresh is allowed only when the list sits exactly at its top: the first visible
		// position is 0 and that child's top edge is at 0. A list scrolled down by even a few
		// pixels scrolls instead of refreshing.
		ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View contentView, View headerView) {
				RecyclerView recyclerView = loadMoreRecyclerViewContainer.getRecyclerView();
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
					View topView = recyclerView.getChildAt(0);
					int childViewTop = topView.getTop();
					return firstVisibleItemPosition == 0 && childViewTop == 0;
				} else {
					// For any other layout manager the library's default check decides.
					return super.checkCanDoRefresh(frame, contentView, headerView);
				}
			}

			@Override public void onRefreshBegin(PtrFrameLayout frame) {
				refreshBegin();
			}
		});

		loadMoreRecyclerViewContainer.useDefaultFooter();
		loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadMore();
			}
		});

		// Guarded because EventBus throws when the same subscriber registers twice; onDestroy
		// removes the registration.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Override public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Builds the adapter, header and row types, attaches them, shows cached data if any, then
	 * fires three independent requests: the feed page, the unread info and the menu tags. It must
	 * run after the layout manager is set, because the request handlers use mNewsAdapter and
	 * headerCompt.
	 */
	void outerInit() {

		mAudioPlayer = AudioPlayer.getInstance();

		// The single-layout bind does nothing; row content comes from the ItemTypeSupport attached
		// below.
		mNewsAdapter = new QuickRecyclerAdapter<ZhideListEntity.DataListBean>(R.layout.compt_index_topic) {
			@Override
			protected void onBindView(View itemView, int position, ZhideListEntity.DataListBean bean) {

			}
		};

		headerCompt = new IndexHeaderCompt(getContext());
		// A header tap switches the activity to tab 2 with parent_index 0; the interest and
		// hot-topic rows open the same tab with parent_index 1.
		headerCompt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("parent_index", 0);
				getActivityCallback().setCurrentTab(2, bundle);
			}
		});
		// Full width and wrap height so the header spans the list.
		headerCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		mNewsAdapter.setHeaderView(headerCompt);

		mNewsAdapter.setMultiItemTypeSupport(new ItemTypeSupport());

		recyclerView.setAdapter(mNewsAdapter);

		//读取缓存中的数据
		String cachedJson = SpUtils.get(getContext(), CACHE_INDEX_FIRST_PAGE, "");
		// An empty or missing cache string skips parsing, and a malformed one only prints its
		// stack trace, so a bad cache does not stop setup or the network requests that follow.
		if (!TextUtils.isEmpty(cachedJson)) {
			try {
				fillValue(new Gson().fromJson(cachedJson, IndexDTO.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//请求最新数据
		requestList();
		getUnreadNum();
		getTopicMoreTag();
	}

	/**
	 * Dims or restores the whole host window through its alpha attribute; showMoreDialog sets 0.8
	 * while its popup is open and 1 on dismiss. It needs the fragment to be attached to an
	 * activity.
	 */
	private void changeWindowAlpha(float alpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		layoutParams.alpha = alpha;
		window.setAttributes(layoutParams);
	}

	/**
	 * Maps each bean to a view type, inflates the matching layout and binds it; the type codes are
	 * used only inside this class.
	 */
	private class ItemTypeSupport implements MultiItemRecyclerTypeSupport {
		// 0: ad, 1: news, 3: master news, 5: interest info, 6: hot topic, 7: zhishuo topic
		@Override
		public int getMultiItemViewType(int position) {
			// Fields are checked in a fixed order and the first non-null one wins. A bean holding
			// both a recommended topic and ad data, like the one built for the seventh topic in
			// handleIndexData, becomes type 0 and shows as an ad. A bean with none of these fields
			// gives -1.
			final ZhideListEntity.DataListBean bean = mNewsAdapter.getData().get(position);
			if (bean.getAdData() != null) {
				return 0;
			} else if (bean.getNews() != null) {
				return 1;
			} else if (bean.getMasterNews() != null) {
				return 3;
			} else if (bean.getClassicConstantEntities() != null) {
				return 5;
			} else if (bean.getTopicList() != null) {
				return 6;
			} else if (bean.getRecommendTopic() != null) {
				return 7;
			}
			return -1;
		}

		@Override
		public View getLayoutView(int viewType) {
			// Types 1 and 3 share one layout; an unknown type yields null.
			View itemView = null;
			if (viewType == 0) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.compt_master_or_ad_news, null));
			} else if (viewType == 1) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.compt_zhide_news_item, null));
			} else if (viewType == 3) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.compt_zhide_news_item, null));
			} else if (viewType == 5) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.item_index_interest_info, null));
			} else if (viewType == 6) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.item_index_hot_topic, null));
			} else if (viewType == 7) {
				itemView = applyFullWidth(View.inflate(getContext(), R.layout.compt_zhishuo, null));
			}
			return itemView;
		}

		/**
		 * Inflating with a null parent leaves no RecyclerView layout params, so each row gets its
		 * own here: full width and wrap height.
		 */
		private View applyFullWidth(View view) {
			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			return view;
		}

		@Override
		public void onBindViewMultiSupport(View convertView, int viewType, int position, Object itemData) {
			ZhideListEntity.DataListBean bean = (ZhideListEntity.DataListBean) itemData;

			bindItem(convertView, viewType, position, bean);
		}

		/**
		 * Dispatches on the same codes as getMultiItemViewType. Each bind method also checks the
		 * view's class, so a view of another class is left untouched.
		 */
		public void bindItem(View convertView, int viewType, final int position, final ZhideListEntity.DataListBean bean) {
			if (viewType == 0) {
				bindAd(convertView, bean);
			} else if (viewType == 1) {
				bindNews(convertView, bean);
			} else if (viewType == 3) {
				bindMasterNews(convertView, bean);
			} else if (viewType == 5) {
				bindInterestInfo(convertView, bean);
			} else if (viewType == 6) {
				bindHotTopic(convertView, bean);
			} else if (viewType == 7) {
				bindZhishuo(convertView, position, bean);
			}
		}

		/**
		 * Shows the interest-category row and collapses it to zero height when its list is empty.
		 * The else branch restores wrap height because a recycled view may have been collapsed by
		 * an earlier bind.
		 */
		private void bindInterestInfo(final View convertView, final ZhideListEntity.DataListBean bean) {
			if (convertView instanceof IndexInterestInfoCompt) {
				final List<ClassicConstantEntity> data = bean.getClassicConstantEntities();
				if (CollectionUtils.isEmpty(data)) {
					convertView.getLayoutParams().height = 0;
				} else {
					convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				((IndexInterestInfoCompt) convertView).setData(data);
				((IndexInterestInfoCompt) convertView).setCallback(new IndexInterestInfoCompt.Callback() {
					// Both callbacks open tab 2 at parent_index 1; a tapped item also passes its
					// name as child_index.
					@Override public void more() {
						Bundle bundle = new Bundle();
						bundle.putInt("parent_index", 1);
						getActivityCallback().setCurrentTab(2, bundle);
					}

					@Override public void itemClick(ClassicConstantEntity item) {
						Bundle bundle = new Bundle();
						bundle.putInt("parent_index", 1);
						bundle.putString("child_index", item.getName());
						getActivityCallback().setCurrentTab(2, bundle);
					}

					// Removes the category from the bean's list. Once the list is empty the whole
					// adapter refreshes so this row rebinds at zero height; otherwise only this
					// view receives the shorter list.
					@Override public void remove(int index) {
						data.remove(index);
						if (CollectionUtils.isEmpty(data)) {
							mNewsAdapter.notifyDataSetChanged();
						} else {
							((IndexInterestInfoCompt) convertView).setData(data);
						}
					}
				});
			}
		}

		/**
		 * Binds a recommended spoken topic. The animation stays on only for the row at
		 * currPosition, so a recycled view stops any animation it showed for another row.
		 */
		private void bindZhishuo(View convertView, final int position, final ZhideListEntity.DataListBean bean) {
			if (convertView instanceof ZhiShuoCompt) {

				final ZhiShuoCompt compt = (ZhiShuoCompt) convertView;

				final ZhishuoListEntity.TopicsBean topic = bean.getRecommendTopic();

				compt.showBaseLine();
				compt.setData(topic);

				if (position != currPosition) {
					compt.stopAnim();
				} else {
					compt.startAnim();
				}

				// The player is a singleton, so each bind replaces its completion listener. Every
				// version does the same work: clear currPosition and refresh all rows so the
				// animation ends.
				mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override public void onCompletion(MediaPlayer mp) {
						currPosition = -1;
						mNewsAdapter.notifyDataSetChanged();
					}
				});

				// A new listener per bind captures this row's position, topic and view.
				compt.setOnChildTypeClickListener(new ZhishuoClickListener(position, topic, compt));

				compt.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
						intent.putExtra("extra_zhishuo_id", topic.getId());
						getContext().startActivity(intent);
					}
				});

			}
		}

		/**
		 * Hot-topics row. One tap target opens tab 2 with parent_index 1; the other starts
		 * MasterContainerActivity.
		 */
		private void bindHotTopic(View convertView, ZhideListEntity.DataListBean bean) {
			if (convertView instanceof IndexHotTopicCompt) {
				((IndexHotTopicCompt) convertView).setData(bean.getTopicList());
				((IndexHotTopicCompt) convertView).setCallback(new IndexHotTopicCompt.Callback() {
					@Override public void onZhiDeClick() {
						Bundle bundle = new Bundle();
						bundle.putInt("parent_index", 1);
						getActivityCallback().setCurrentTab(2, bundle);
					}

					@Override public void onInfoClick() {
						startActivity(new Intent(getContext(), MasterContainerActivity.class));
					}
				});
			}
		}

		/**
		 * The same listener is set on the whole row and passed to setData. A click from the view
		 * with id layoutMore opens the menu popup; any other click opens the article by its news
		 * id.
		 */
		private void bindMasterNews(View convertView, final ZhideListEntity.DataListBean bean) {
			if (convertView instanceof ZhideNewsItemCompt) {
				final ZhideNewsItemCompt newsItem = (ZhideNewsItemCompt) convertView;
				View.OnClickListener listener = new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (v.getId() == R.id.layoutMore) {
							showMoreDialog(bean.getMasterNews(), newsItem.getImgMore(), bean);
						} else {
							Intent intent = new Intent(getContext(), MasterArticleActivity.class);
							intent.putExtra("extra_key_master_id", bean.getMasterNews().getNewsId());
							startActivity(intent);
						}
					}
				};
				newsItem.showBaseLine();
				newsItem.setData(bean.getMasterNews(), listener, false);
				newsItem.setOnClickListener(listener);
			}
		}

		/**
		 * Works like bindMasterNews but reads getNews() instead of getMasterNews().
		 */
		private void bindNews(View convertView, final ZhideListEntity.DataListBean bean) {
			if (convertView instanceof ZhideNewsItemCompt) {
				final ZhideNewsItemCompt newsItem = (ZhideNewsItemCompt) convertView;
				View.OnClickListener listener = new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (v.getId() == R.id.layoutMore) {
							showMoreDialog(bean.getNews(), newsItem.getImgMore(), bean);
						} else {
							Intent intent = new Intent(getContext(), MasterArticleActivity.class);
							intent.putExtra("extra_key_master_id", bean.getNews().getNewsId());
							startActivity(intent);
						}
					}
				};
				newsItem.showBaseLine();
				newsItem.setData(bean.getNews(), listener, false);
				newsItem.setOnClickListener(listener);
			}
		}

		/**
		 * Ad row; a tap hands the bean's ad data to AdJumpUtils.
		 */
		private void bindAd(View convertView, final ZhideListEntity.DataListBean bean) {
			if (convertView instanceof ZhideADCompt) {
				ZhideADCompt compt = (ZhideADCompt) convertView;
				View.OnClickListener listener = new View.OnClickListener() {
					@Override public void onClick(View v) {
						AdJumpUtils.jump(v.getContext(), bean.getAdData());
					}
				};
				compt.setData(bean.getAdData());
				compt.showBaseLine();
				compt.setOnClickListener(listener);
			}
		}

		/**
		 * Shows the item menu anchored at view. The arrow margin is the screen width minus the
		 * anchor's x position on screen, for example 1080 − 1000 = 80 for an icon at x 1000.
		 * Position 0 reports interest, position 1 reports disinterest and removes the row at once,
		 * and position 2 closes the popup, files a "bigNews" complaint with the chosen title as
		 * reason and removes the row.
		 */
		private void showMoreDialog(final ZhideListEntity.DataListBean.NewsBean news, final View view, final ZhideListEntity.DataListBean bean) {
			final ListItemMorePop popup = new ListItemMorePop(getActivity(), mListTags, null, "不感兴趣");
			int[] location1 = new int[2];
			view.getLocationOnScreen(location1);
			popup.setImageArrowMargin(ScreenUtils.getScreenWidth(getContext()) - location1[0]);
			popup.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
				@Override public void onItemClick(int position, ComplainReportEntity item) {

					// For positions 0 and 1 the popup stays open until doInterest's _onComplete
					// dismisses it.
					if (position == 0) {
						doInterest(popup, news.getNewsId(), news.getTagsId(), true);
					} else if (position == 1) {
						doInterest(popup, news.getNewsId(), news.getTagsId(), false);
						mNewsAdapter.remove(bean);
					}
					if (position == 2) {//投诉
						popup.dismiss();
						doComplaint(news.getNewsId(), "bigNews", item.getTitle());
						mNewsAdapter.remove(bean);
					}
				}
			});
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override public void onDismiss() {
					changeWindowAlpha(1f);
				}
			});
			popup.showPopupWindow(view);
			// The window dims after the popup shows; the dismiss listener above restores full
			// opacity.
			changeWindowAlpha(0.8f);
		}
	}

	/**
	 * Handles taps inside one spoken-topic row, using the position, topic and view captured when
	 * the row was bound.
	 */
	private class ZhishuoClickListener implements ZhiShuoCompt.OnChildTypeClickListener {
		ZhishuoListEntity.TopicsBean topic;
		int position;
		ZhiShuoCompt compt;

		public ZhishuoClickListener(int position, ZhishuoListEntity.TopicsBean topic, ZhiShuoCompt compt) {
			this.position = position;
			this.topic = topic;
			this.compt = compt;
		}

		/**
		 * Tapping the current row toggles the shared player between pause and start, and the
		 * animation follows. Tapping another row makes it current, parses the topic's voices JSON
		 * into a VoiceBean, starts its URL and refreshes all rows, so the old row stops animating
		 * and the new one starts. When parsing gives null, playback is not started.
		 */
		@Override public void onPlayVoice(View view) {
			if (mAudioPlayer != null) {
				if (position == currPosition) {
					if (mAudioPlayer.getPlayer() != null) {
						if (mAudioPlayer.getPlayer().isPlaying()) {
							mAudioPlayer.getPlayer().pause();
							compt.stopAnim();
						} else {
							mAudioPlayer.getPlayer().start();
							compt.startAnim();
						}
					}
				} else {
					currPosition = position;
					String voice = topic.getVoices();
					ZhishuoListEntity.VoiceBean voiceBean = new Gson().fromJson(voice, ZhishuoListEntity.VoiceBean.class);
					if (voiceBean != null) {
						mAudioPlayer.start(voiceBean.getUrl());
					}
					mNewsAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override public void onHead() {

		}

		/**
		 * realNameType 3 follows as "COMPANY"; any other value follows as "PERSON".
		 */
		@Override public void onAttention() {
			if (topic.getRealNameType() == 3) {
				attention(position, topic.getGoalId(), "COMPANY");
			} else {
				attention(position, topic.getGoalId(), "PERSON");
			}
		}

		/**
		 * The intent carries the bound topic's theme name as the search term.
		 */
		@Override public void onTopic(String topicName) {
			Intent intent = new Intent(getContext(), ZhishuoSearchActivity.class);
			intent.putExtra("extra_topic_name", topic.getThemeName());
			getContext().startActivity(intent);
		}

		@Override public void onLike() {

		}

		@Override public void onShare() {

		}

		@Override public void onMessage() {

		}

		/**
		 * An origin of type "BIGNEWS" opens as an article and any other origin type opens as a
		 * spoken topic; both use the origin topic id.
		 */
		@Override public void onOriginal() {
			if ("BIGNEWS".equals(topic.getOriginType())) {
				Intent intent = new Intent(getContext(), MasterArticleActivity.class);
				intent.putExtra("extra_key_master_id", topic.getOriginTopicId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
				intent.putExtra("extra_zhishuo_id", topic.getOriginTopicId());
				startActivity(intent);
			}
		}

		/**
		 * Opens the mentioned user's profile with its goal id and goal type.
		 */
		@Override public void onUser(MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo) {
			Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
			intent.putExtra("goalId", mentionSpanInfo.goalId);
			intent.putExtra("goalType", mentionSpanInfo.goalType);
			getContext().startActivity(intent);
		}

		@Override public void onDelete() {
		}

		@Override public void onMenu(View v) {

		}
	}

	/**
	 * Files a complaint and shows a toast for the outcome. A false result is routed through
	 * _onError, so both success and failure produce a toast.
	 */
	private void doComplaint(long newsId, String newsType, String reason) {
		showLoading();
		RepoProvider.getInstance().getBizRepo().doComplain(newsType, newsId, reason)
				.subscribe(new RxSubscribe<Boolean>() {
					@Override protected void _onNext(Boolean aBoolean) {
						handleComplaintResult(aBoolean);
					}

					@Override protected void _onError(String code, String message) {
						ToastUtils.show(getContext(), message);
					}

					// The loading indicator shown at the start is hidden here.
					@Override protected void _onComplete() {
						dismissLoading();
					}

					@Override public void onSubscribe(Disposable disposable) {
						addSubscription(disposable);
					}

					protected void handleComplaintResult(Boolean aBoolean) {
						if (aBoolean) {
							ToastUtils.show(getContext(), "投诉成功~");
						} else {
							_onError("", "投诉失败~");
						}
					}
				});
	}

	/**
	 * Reports interest (true) or disinterest (false) for a news item and its tag. Completion hides
	 * the loading indicator and closes the popup that started the request.
	 */
	private void doInterest(final ListItemMorePop popup, long newsId, long tagsId, boolean result) {
		showLoading();
		RepoProvider.getInstance().getIndexRepo().doInterest(newsId,tagsId,result)
				.subscribe(new RxSubscribe<ResultEntity<Boolean>>() {
					@Override protected void _onNext(ResultEntity<Boolean> booleanResultEntity) {
						handleInterestResult(booleanResultEntity);
					}

					@Override protected void _onError(String code, String message) {
						ToastUtils.show(getActivity(), message);
					}

					@Override protected void _onComplete() {
						dismissLoading();
						popup.dismiss();
					}

					@Override public void onSubscribe(Disposable disposable) {
						addSubscription(disposable);
					}

					protected void handleInterestResult(ResultEntity<Boolean> booleanResultEntity) {
						// The toast text depends only on isResult of the returned entity.
						ToastUtils.show(getActivity(), booleanResultEntity.isResult() ? "操作成功" : "操作失败");
					}
				});
	}

	/**
	 * Returns early for guests, so only signed-in users make this request; the subscription is
	 * registered through addSubscription like the other feed requests.
	 */
	private void getUnreadNum() {
		if (UserManager.getInstance().isGuest()) {
			return;
		}
		RepoProvider.getInstance().getIndexRepo().readInfo()
				.subscribe(new RxSubscribe<HomepageNewsPointDTO>() {
					@Override protected void _onNext(HomepageNewsPointDTO homepageNewsPointDTO) {
						handleUnreadInfo(homepageNewsPointDTO);
					}

					@Override protected void _onError(String code, String message) {

					}

					@Override protected void _onComplete() {

					}

					@Override public void onSubscribe(Disposable disposable) {
						addSubscription(disposable);
					}

					protected void handleUnreadInfo(HomepageNewsPointDTO unreadNum) {
					}
				});
	}

	/**
	 * Requests page mPage with 12 items. On error it shows the message, ends the pull refresh for
	 * page one or steps mPage back for later pages, and resets the load-more footer. For example,
	 * loadMore moves the page from 2 to 3 and a failure returns it to 2, so the next load-more
	 * asks for page 3 again.
	 */
	public void requestList() {
		RepoProvider.getInstance().getIndexRepo().getIndex(mPage, DEFAULT_PAGE_SIZE)
				.subscribe(new RxSubscribe<IndexDTO>() {
					@Override protected void _onNext(IndexDTO indexDTO) {
						handleIndexData(indexDTO);
					}

					@Override protected void _onError(String code, String message) {
						ToastUtils.show(getContext(), message);
						if (mPage == DEFAULT_PAGE_START) refreshComplete(); else mPage--;
						loadMoreFinish(true, true);
					}

					@Override protected void _onComplete() {

					}

					@Override public void onSubscribe(Disposable disposable) {
						addSubscription(disposable);
					}

					// Page one replaces the adapter contents in this order: recommended topics,
					// one hot-topic row if any, then news. Later pages only append news.
					protected void handleIndexData(IndexDTO indexDTO) {
						if (indexDTO == null)
							return;
						refreshComplete();
						if (mPage == DEFAULT_PAGE_START) {
							List<ZhishuoListEntity.TopicsBean> recommendTopics = indexDTO.getHomeTopics();

							headerCompt.setZhishuoLabelVisible(CollectionUtils.isEmpty(recommendTopics));

							mNewsAdapter.clear();

							List<ZhideListEntity.DataListBean> topics = new ArrayList<>();
							for (ZhishuoListEntity.TopicsBean recommendTopic : recommendTopics) {
								ZhideListEntity.DataListBean bean = new ZhideListEntity.DataListBean();
								bean.setRecommendTopic(recommendTopic);
								// The seventh recommended topic (index 6) also carries the page's
								// ad, which makes ItemTypeSupport show that row as an ad.
								if (recommendTopics.indexOf(recommendTopic) == 6) {
									bean.setAdData(indexDTO.getAd());
								}
								topics.add(bean);
							}

							mNewsAdapter.addAll(topics);

							//如果有话题，添加话题
							if (!CollectionUtils.isEmpty(indexDTO.getTopicList())) {
								ZhideListEntity.DataListBean topicDataList = new ZhideListEntity.DataListBean();
								topicDataList.setTopicList(indexDTO.getTopicList());
								mNewsAdapter.add(topicDataList);
							}

							// This footer state is provisional; databindNewsData below sets the
							// final one from the news count.
							loadMoreFinish(true, true);

							// Friend heads shown in the header come from page one only.
							headerCompt.setFriends(indexDTO.getFirendHeardList());
							databindNewsData(indexDTO);
						} else {
							databindNewsData(indexDTO);
						}
					}
				});

	}

	private void fillValue(IndexDTO indexDTO) {
	}

	/**
	 * Appends one row per news item and sets the load-more state. hasMore is true only for a full
	 * page, so 12 items give true and 5 give false; an empty list ends load-more at once. When the
	 * response has classifys, an interest row is inserted before the eighth news item (index 7),
	 * on every page that reaches that size.
	 */
	private void databindNewsData(IndexDTO indexDTO) {
		List<ZhideListEntity.DataListBean.NewsBean> datas = indexDTO.getNewsList();
		if (CollectionUtils.isEmpty(datas)) {
			loadMoreFinish(false, false);
			return;
		}

		boolean hasMore = datas.size() == DEFAULT_PAGE_SIZE;

		List<ZhideListEntity.DataListBean> newsList = new ArrayList<>();
		for (ZhideListEntity.DataListBean.NewsBean news : datas) {
			ZhideListEntity.DataListBean bean = new ZhideListEntity.DataListBean();
			bean.setNews(news);
			// Attaching ad data makes ItemTypeSupport show this news row as an ad.
			if (datas.indexOf(news) == 12) {
				bean.setAdData(indexDTO.getAd());
			}
			if (datas.indexOf(news) == 7 && indexDTO.getClassifys() != null) {
				ZhideListEntity.DataListBean infoBean = new ZhideListEntity.DataListBean();
				infoBean.setClassicConstantEntities(indexDTO.getClassifys());
				newsList.add(infoBean);
			}
			newsList.add(bean);
		}

		mNewsAdapter.addAll(newsList);

		loadMoreFinish(hasMore, hasMore);
	}

	/**
	 * 获取更多菜单栏数据
	 */
	private void getTopicMoreTag() {
		// Loads the "bigNews" menu entries used by showMoreDialog. Success replaces the contents
		// of mListTags in place, so popups created afterwards see the new entries.
		RepoProvider.getInstance().getBizRepo().getClassifys("bigNews").subscribe(new RxSubscribe<List<ComplainReportEntity>>() {
			@Override protected void _onNext(List<ComplainReportEntity> complainReportEntities) {
				handleTopicTags(complainReportEntities);
			}

			@Override protected void _onError(String code, String message) {
				ToastUtils.show(getContext(), message);
			}

			@Override protected void _onComplete() {
				dismissLoading();
			}

			@Override public void onSubscribe(Disposable disposable) {

			}

			protected void handleTopicTags(List<ComplainReportEntity> complaintTypes) {
				mListTags.clear();
				mListTags.addAll(complaintTypes);
			}
		});
	}

	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		// Each later visible call refreshes the unread info.
		if (isVisibleToUser) {
			getUnreadNum();
		}
	}

	/**
	 * 下拉刷新主界面
	 */
	public void refreshBegin() {
		// Pull-to-refresh returns to page one and repeats the three startup requests; the page-one
		// result then clears and rebuilds the adapter.
		mPage = DEFAULT_PAGE_START;
		requestList();
		getUnreadNum();
		getTopicMoreTag();
	}

	public void loadMore() {
		// The page advances before requesting; requestList's error path undoes the step.
		mPage++;
		requestList();
	}

	public void refreshComplete() {
		ptrFrameLayout.refreshComplete();
	}

	public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
		// Both flags go straight to the container; the callers pass (true, true) to keep loading
		// open and (false, false) or the hasMore result to end it.
		loadMoreRecyclerViewContainer.loadMoreFinish(emptyResult, hasMore);
	}

	@Subscribe
	public void onMessageEvent(LoginEvent event) {
		// Login reloads page one and the unread info for the new user.
		mPage = DEFAULT_PAGE_START;
		requestList();
		getUnreadNum();
	}

	@Subscribe
	public void onMessageEvent(LogoutEvent event) {
		// Logout reloads page one only.
		mPage = DEFAULT_PAGE_START;
		requestList();
	}

	@OnClick(R.id.btn_search)
	public void onSerch() {
		startActivity(new Intent(getContext(), SearchActivity.class));
	}

	@OnLongClick(R.id.btn_search)
	public boolean switchEnv() {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	/**
	 * Follows the given id as "PERSON". On a result it sets attentionType to 2 for true or 0 for
	 * false on the masterList entry at position, inside the adapter row at index, then refreshes
	 * all rows.
	 */
	private void attention(final long zhuanjiaGoalId, final int index, final int position) {
		RepoProvider.getInstance().getCircleSquareRepo()
				.attention(zhuanjiaGoalId, "PERSON")
				.subscribe(new RxSubscribe<Boolean>() {
					@Override protected void _onNext(Boolean aBoolean) {
						handleAttentionResult(aBoolean);
					}

					@Override protected void _onError(String code, String message) {
						ToastUtils.show(getContext(), message);
					}

					@Override protected void _onComplete() {

					}

					@Override public void onSubscribe(Disposable disposable) {
						addSubscription(disposable);
					}

					protected void handleAttentionResult(Boolean aBoolean) {
						ZhideListEntity.DataListBean user = mNewsAdapter.getData().get(index);
						user.getMasterList().get(position)
								.setAttentionType(aBoolean ? 2 : 0);
						mNewsAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Follows goalId with the given type. On a result it updates every recommended-topic row whose
	 * goal id matches to attentionType 2 for true or 0 for false, because the same author can
	 * appear in several rows, and refreshes the adapter after each match.
	 */
	private void attention(final int position, final long goalId, final String type) {
		RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, type)
				.subscribe(new RxSubscribe<Boolean>() {
					@Override protected void _onNext(Boolean aBoolean) {
						handleAttentionResult(aBoolean);
					}

					@Override protected void _onError(String code, String message) {
						ToastUtils.show(getContext(), message);
					}

					@Override protected void _onComplete() {

					}

					@Override public void onSubscribe(Disposable disposable) {

					}

					protected void handleAttentionResult(Boolean aBoolean) {
						for (int i = 0; i < mNewsAdapter.getData().size(); i++) {
							ZhideListEntity.DataListBean user = mNewsAdapter.getData().get(i);
							ZhishuoListEntity.TopicsBean recommendTopic = user.getRecommendTopic();
							if (recommendTopic != null) {
								long goalId1 = recommendTopic.getGoalId();
								if (goalId1 == goalId) {
									recommendTopic.setAttentionType(aBoolean ? 2 : 0);
									mNewsAdapter.notifyDataSetChanged();
								}
							}

						}
					}
				});
	}

}
