/*
 * Shows pushes as a swipeable stack of cards in a CardGroupView and reports what the user does
 * with each one to a CardPresenter. The "type" argument picks the source: 2 pages through
 * favorites, 3 shows the one push named by pushActivityCode, and any other value loads categories
 * first and then recommendations for the selected category. Presenter results arrive in the show*
 * methods and onOperationSaved, which append cards, update the front card's icons and queue reward
 * tips. pushList and pushViews are parallel lists whose index 0 is the front card, and the click,
 * swipe and subscribe handlers act on that entry. When location permission allows, the location is
 * stored in params and sent with recommendation fetches and each saved operation.
 */
package com.braveno.vmall.card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPFragment;
import com.braveno.vmall.card.adapter.HeadContentAdapter;
import com.braveno.vmall.card.adapter.HeadNameAdapter;
import com.braveno.vmall.card.model.CategoryChildModel;
import com.braveno.vmall.card.model.CategoryModel;
import com.braveno.vmall.card.model.CurrentDayViewInfoModel;
import com.braveno.vmall.card.model.RecommendPushModel;
import com.braveno.vmall.card.model.RecommendPushRequest;
import com.braveno.vmall.card.model.RecommendPushResponse;
import com.braveno.vmall.card.model.ShareUrlModel;
import com.braveno.vmall.card.model.ViewRecordModel;
import com.braveno.vmall.card.view.MyAttentionActivity;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.AnimationUtils;
import com.braveno.vmall.utils.BitmapUtils;
import com.braveno.vmall.utils.DeviceUtils;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.ShareUtils;
import com.braveno.vmall.utils.UriUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;
import com.braveno.vmall.utils.dialog.ActivitysShareDialog;
import com.braveno.vmall.utils.dialog.LeaveMakeMoneyDialog;
import com.braveno.vmall.utils.dialog.ShareMakeMoneyDialog;
import com.braveno.vmall.utils.dialog.ShareSuccessDialog;
import com.braveno.vmall.view.CardGroupView;

import app.card.mvp.CardPresenter;
import app.card.mvp.CardView;
import app.callback.LifecycleCallback;
import app.callback.SelectionListener;
import app.model.CommonModel;
import app.model.ValueHolder;
import app.mvp.event.EventBusHelper;
import app.guide.lib.core.callback.GuideCallback;
import app.guide.lib.core.view.GuideDialog;
import app.storage.common.prefs.SharePreferenceTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Presenter results come in through the CardView methods it implements; location permission
 * results come back through the EasyPermissions callbacks.
 */
public class CardFragment
		extends BaseMVPFragment<CardPresenter>
		implements CardView, EasyPermissions.PermissionCallbacks {

	@BindView(R.id.rv_card) public RelativeLayout rvCard;
	@BindView(R.id.cardGroupView) public CardGroupView mCardGroupView;
	@BindView(R.id.tvCount) public TextView tvCount;
	@BindView(R.id.head) public RecyclerView mHead;
	@BindView(R.id.headContent) public RecyclerView mHeadContent;
	@BindView(R.id.ll_head) public LinearLayout mLLHead;
	@BindView(R.id.ll_null) public LinearLayout mLLNull;
	@BindView(R.id.ll_small_red) public LinearLayout mLLSmallRed;
	@BindView(R.id.earnShare) public ImageView mEarnShare;//[分享赚钱]
	@BindView(R.id.earnMy) public ImageView mEarnMy;

	/**
	 * In pixels, read once in onCreate and passed to the activity share dialog.
	 */
	public int screenWidth;//手机屏幕宽
	/**
	 * Sent on the EventBus, wrapped in a ValueHolder, by onPlateReturned.
	 */
	public int menuType;
	public LeaveMakeMoneyDialog leaveDialog;//[分享赚钱离开弹框]

	public HeadContentAdapter headContentAdapter;
	public HeadNameAdapter headNameAdapter;

	public List<CategoryModel> categories = new ArrayList<>();
	public List<CategoryChildModel> categoryChildren = new ArrayList<>();

	/**
	 * Holds the placemark, latitude, longitude and ip keys filled by reportLocation; passed with
	 * recommendation fetches and every saveOperation call.
	 */
	public Map<String, String> params = new HashMap<>();

	/**
	 * Current category and subcategory selection, set by showCategories and the head select
	 * listeners and sent with each recommendation fetch.
	 */
	public RecommendPushRequest request = new RecommendPushRequest();
	/**
	 * 2 means favorites, 3 a single push, anything else category recommendations; read from the
	 * "type" argument in onCreate.
	 */
	public int cardType;
	/**
	 * Only used for the single-push type; stays null when the fragment was made with newInstance.
	 */
	public String pushActivityCode;
	public CurrentDayViewInfoModel currentDayViewInfo;

	public ShareUrlModel shareUrl;
	/**
	 * pushList and pushViews grow and shrink together: appendPushes adds to both, a swipe removes
	 * index 0 from both and resetPushList clears both, so one index names a push and its card
	 * view.
	 */
	public List<RecommendPushModel> pushList = new ArrayList<>();
	public List<View> pushViews = new ArrayList<>();
	/**
	 * True until the first response after a reset; while true, the next response removes the
	 * group's top card and favorites restart at page 1.
	 */
	public boolean firstLoad = true;
	/**
	 * Last favorites page requested; only requestPushList changes it.
	 */
	public int favoritePage = 1;
	public LifecycleCallback listener;

	/**
	 * tipShowing is true while one tip animates; tipQueue holds tips not yet finished, including
	 * the one on screen, which is removed only when its animation ends.
	 */
	public boolean tipShowing;
	public List<String> tipQueue = new ArrayList<>();

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment; each
	 * message carries one tip string in obj and is sent only by showNextTip.
	 */
	public Handler tipHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			final String content = (String) msg.obj;
			tvCount.setVisibility(View.VISIBLE);
			// The shown text is "+ " plus the tip, e.g. "+ 5 微币".
			tvCount.setText("+ " + content);

			//渐现
			AlphaAnimation in = new AlphaAnimation(0, 1);
			in.setDuration(1000);
			tvCount.startAnimation(in);

			//停顿
			AlphaAnimation stop = new AlphaAnimation(1, 1);
			// An alpha going from 1 to 1 changes nothing visible; it only holds the text for one
			// second between the two fades.
			stop.setDuration(1000);

			//渐隐
			AlphaAnimation out = new AlphaAnimation(1, 0);
			out.setDuration(1000);

			List<Animation> list = new ArrayList<>();
			list.add(in);
			list.add(stop);
			list.add(out);

			// Each tip runs fade in, hold and fade out at 1000 ms apiece. When it finishes, the
			// entry it showed is removed and the flag is cleared, and only then can the next tip
			// start.
			AnimationUtils.showAnimation(tvCount, list, new AnimationUtils.AnimationCallBack() {
				@Override
				public void finish() {
					tvCount.setVisibility(View.GONE);
					tipQueue.remove(content);
					tipShowing = false;
					if (tipQueue.size() > 0) {
						showNextTip();
					}
				}
			});
		}
	};

	/**
	 * Receives the thumbnail bytes in obj (null when the download failed) and the share type in
	 * arg1 from the worker thread in loadShareImage. It then shares on this handler's thread using
	 * the shareUrl stored by showShareUrl before the download began.
	 */
	public Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ShareUtils.share(getActivity(), shareUrl.getViewShareTitle(), shareUrl.getViewShareDoc(),
					shareUrl.getViewShareUrl(), (byte[]) msg.obj, msg.arg1);
		}
	};

	/**
	 * onCreate reads "type" back from the arguments; pushActivityCode stays null for this factory.
	 */
	public static CardFragment newInstance(int type) {
		CardFragment fragment = new CardFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The code is needed for type 3, where initData fetches that single push by it.
	 */
	public static CardFragment newInstanceWithCode(int type, String code) {
		CardFragment fragment = new CardFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("pushActivityCode", code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_card;
	}

	@Override
	public void onPlateReturned() {
		EventBusHelper.post(new ValueHolder(menuType));
	}

	@Override
	public CardPresenter createPresenter() {
		return new CardPresenter();
	}

	@Override
	public void initView(View root) {
		// Registered with the first initView and unregistered in onDestroy; a recreated view keeps it.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		// Configures the card group and rebuilds the head adapters with fresh category lists each
		// time the view is created.
		initCardGroup();
		// A recreated view has none of the cards held, so they are loaded anew.
		resetPushList();
	}

	@Override
	public void initData() {
		// The card listeners are set before any request is made.
		bindCardListeners();
		if (cardType == CARD_TYPE_FAVORITE) {
			requestPushList();
		} else if (cardType == CARD_TYPE_SINGLE) {
			presenter.fetchSinglePush(pushActivityCode);
		} else {
			// Category mode does not request cards here; showCategories does once the categories
			// arrive.
			presenter.fetchCategories();
			presenter.checkUnreadMessages();
		}
	}

	@OnClick({ R.id.earnShare, R.id.earnMy, R.id.ll_go})
	public void clickButton(View view) {
		switch (view.getId()) {
			case R.id.ll_go:
				if (listener != null) listener.onHeadClick();
				break;
			case R.id.earnShare://分享
				new ShareMakeMoneyDialog.Builder()
						.OnRecordMessageListener(0, new ShareMakeMoneyDialog.OnRecordMessageListener() {
							@Override
							public void onSaveImage() {
								if (pushList.size() > 0) {
									presenter.fetchShareUrl(0, 3,
											pushList.get(0).getPushActivityCode(), false);
								}
							}

							@Override public void onShare(int type) {
								if (pushList.size() > 0) {
									presenter.fetchShareUrl(0, type,
											pushList.get(0).getPushActivityCode(), false);
								}
							}
						})
						.setContext(getActivity())
						.build()
						.show();
				break;

			case R.id.earnMy:
				getActivity().startActivity(new Intent(getActivity(), MyAttentionActivity.class));
				break;

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onChangeMenuEvent(CommonModel event) {
		throw null;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments cardType stays 0, which selects category mode.
			cardType = getArguments().getInt("type");
			pushActivityCode = getArguments().getString("pushActivityCode");
		}
		// When permission is already held, params is filled here, before any card fetch is made.
		checkLocationPermission();

		WindowManager wm = getActivity().getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView.
		EventBus.getDefault().unregister(this);
	}

	// ========================== Permission ===============================

	public final void checkLocationPermission() {
		// Either fine or coarse location is enough. Otherwise both are requested with request code
		// 10001.
		if ((ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			locateAndReport();
		} else {
			// 需要获取您的位置权限才能继续下面的操作，是否允许？
			EasyPermissions.requestPermissions(this, "需要获取您的位置权限才能继续下面的操作，是否允许？",
					10001, Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION);
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into the onPermissionsGranted or
		// onPermissionsDenied calls below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Called with the permissions that were granted; the location lookup then fills params.
		locateAndReport();
	}

	/**
	 * A refusal leaves params without location fields; cards still load.
	 */
	@Override public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

	}

	// ===================== Share =========================

	public void setLifecycleCallback(LifecycleCallback listener) {
		this.listener = listener;
	}

	/**
	 * Downloads the share picture on a new thread so the network call stays off the caller's
	 * thread, then hands the result to shareHandler. Any failure while connecting or decoding
	 * leaves the bitmap null, and the share still goes ahead with null image bytes.
	 */
	public void loadShareImage(final String uri, final int shareType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				Bitmap bitmap = null;
				HttpURLConnection conn = null;
				try {
					myFileUrl = new URL(uri);
					conn = (HttpURLConnection) myFileUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
				} finally {
					// Closes the connection whether or not the download succeeded.
					if (conn != null) conn.disconnect();
				}
				byte[] img = null;
				if (bitmap != null) {
					// The picture is scaled to 100 by 100 pixels before it is compressed, and the
					// full-size bitmap is recycled once the copy exists.
					img = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 100, 100, true), 10, true);
					bitmap.recycle();
				}
				Message message = new Message();
				message.obj = img;
				message.arg1 = shareType;
				shareHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Builds one card view from a push. The name, channel and subscribe-title clicks read
	 * pushList's front entry at click time rather than the push passed in. The subscribe icons
	 * call requestSubscribe(true).
	 */
	public final View createPushView(final RecommendPushModel push) {
		View card = LayoutInflater.from(getActivity()).inflate(R.layout.item_card, null);
		((TextView) card.findViewById(R.id.tv_channel)).setText(push.getMchtName());
		((TextView) card.findViewById(R.id.tv_subscribe)).setText(push.getMchtName());
		ImageView topName = card.findViewById(R.id.iv_name_top);
		ImageView bottomName = card.findViewById(R.id.iv_name_bottom);
		ImageView topSubscribe = card.findViewById(R.id.iv_subscribe_top);
		ImageView bottomSubscribe = card.findViewById(R.id.iv_subscribe_bottom);
		ImageView image = card.findViewById(R.id.iv_image);
		((TextView) card.findViewById(R.id.tv_title)).setText(push.getPushActivityTitle());

		// A zero amount hides the row with INVISIBLE, so it keeps its space and the card layout
		// does not shift.
		if (push.getExposureAmount() == 0) {
			card.findViewById(R.id.ll_return_count).setVisibility(View.INVISIBLE);
		} else {
			((TextView) card.findViewById(R.id.tv_return_count)).setText("￥" + push.getExposureAmount() );
		}

		if (push.getCommissionAmount() == 0) {
			card.findViewById(R.id.ll_earn).setVisibility(View.INVISIBLE);
		} else {
			((TextView) card.findViewById(R.id.tv_earn)).setText("￥" + push.getCommissionAmount());
		}

		GlideManage.load(getContext(), image, push.getMediaUrl());
		GlideManage.load(topName, push.getMchtAvatarUrl());
		GlideManage.load(bottomName, push.getMchtAvatarUrl());
		// Flag 0 means not subscribed and 1 subscribed; any other value leaves the layout's
		// default background.
		if (push.getSubscribeMchtFlag() == 0) {
			topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg_not));
			bottomSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg_not));
		} else if (push.getSubscribeMchtFlag() == 1) {
			topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg));
			bottomSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg));
		}
		topName.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (pushList.size() > 0) {
					X5WebActivity.launch(getActivity(),
							UriUtils.getURL(pushList.get(0).getMchtPageUri()), true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		topSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A tap on either subscribe icon toggles: it unsubscribes when the flag is 1 and
				// subscribes otherwise.
				requestSubscribe(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bottomName.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (pushList.size() > 0) {
					X5WebActivity.launch(getActivity(),
							UriUtils.getURL(pushList.get(0).getMchtPageUri()), true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bottomSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				requestSubscribe(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		card.findViewById(R.id.tv_channel).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (pushList.size() > 0) {
					X5WebActivity.launch(getActivity(),
							UriUtils.getURL(pushList.get(0).getMchtPageUri()), true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		card.findViewById(R.id.tv_subscribe).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			@SensorsDataInstrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (pushList.size() > 0) {
					X5WebActivity.launch(getActivity(),
							UriUtils.getURL(pushList.get(0).getMchtPageUri()), true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return card;
	}

	private static final int CARD_TYPE_FAVORITE = 2;
	private static final int CARD_TYPE_SINGLE = 3;

	/**
	 * For the favorite type, page 1 is requested first and the next page on each load-more.
	 * Otherwise the codes of every push already held
	 * are sent as exclusions, so cards already in the stack are not returned again.
	 */
	public final void requestPushList() {
		// The load indicator and the hidden share button are only set for the first page after a
		// reset; load-more calls leave them as they are.
		if (firstLoad) {
			mEarnShare.setVisibility(View.INVISIBLE);
			mCardGroupView.showLoadStatus(true);
		}
		if (cardType == CARD_TYPE_FAVORITE) {
			// favoritePage is assigned inside the call: after a reset it is 1, then onLoadMore
			// clears firstLoad so the next calls ask for 2, 3 and so on.
			presenter.fetchFavoritePushes(favoritePage = firstLoad ? 1 : favoritePage + 1);
		} else {
			List<String> exceptCodes = new ArrayList<>();
			if (pushList.size() > 0) {
				for (RecommendPushModel push : pushList) {
					exceptCodes.add(push.getPushActivityCode());
				}
			}
			presenter.fetchRecommendPush(request, params, exceptCodes, 1);
		}
	}

	public final void reportLocation(double[] result) {
		Geocoder geoCoder = new Geocoder(getActivity());
		try {
			//利用参数反编译经纬度
			List<Address> address = geoCoder.getFromLocation(result[0], result[1], 1);
			if (!CollectionsUtil.isEmpty(address)) {
				Address ads = address.get(0);
				// Parts missing from the address are joined as the text "null", e.g. an address
				// with no sub-locality yields a third field of "null".
				params.put("placemark", ads.getAdminArea() + "|"//省
						+ ads.getLocality() + "|"            //市
						+ ads.getSubLocality() + "|"        //县
						+ ads.getFeatureName());            //路
			}
			// These puts come after the geocoder call, so if it throws an IOException, no
			// latitude, longitude or ip is stored. With no matching address, only the placemark is
			// skipped.
			params.put("latitude", result[0] + "");
			params.put("longitude", result[1] + "");
			params.put("ip", DeviceUtils.getIP(getActivity()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override public void showFavorite(boolean isFavorite) {
		// Only the front card's top subscribe icon changes; the bottom icon and the push's flag
		// stay as they were.
		if (pushViews.size() == 0) {
			return;
		}
		ImageView topSubscribe = pushViews.get(0).findViewById(R.id.iv_subscribe_top);
		if (isFavorite) {
			topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg));
		} else {
			topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg_not));
		}
	}

	public final void bindCardListeners() {
		mCardGroupView.setLoadMoreListener(new CardGroupView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Clearing firstLoad makes requestPushList ask for the next favorites page and
				// skip the first-load indicator.
				firstLoad = false;
				requestPushList();
			}
		});

		mCardGroupView.setLeftOrRightListener(new CardGroupView.LeftOrRightListener() {
			@Override public void onSwipeDirection(boolean left) {
				int operation;
				// Sends 2 for a left swipe and 1 for a right swipe on the card leaving the front,
				// then 0 for whichever push is at the front afterwards.
				if (ListUtil.isEmpty(pushList))
					return;

				if (left) {
					operation = 2;
					presenter.saveOperation(pushList.get(0).getPushActivityCode(), operation, params);
				} else {
					operation = 1;
					presenter.saveOperation(pushList.get(0).getPushActivityCode(), operation, params);
				}

				// The swiped card is dropped only while another remains. With one left it stays at
				// index 0, so the 0 operation and the favorite check go to that same push.
				if (pushList.size() > 1) {
					pushList.remove(0);
					pushViews.remove(0);
					presenter.fetchViewRecords(pushList.get(0).getPushActivityCode());
				}
				operation = 0;
				presenter.saveOperation(pushList.get(0).getPushActivityCode(), operation, params);
				presenter.checkFavorite(pushList.get(0).getMchtNo());
			}
		});

		mCardGroupView.setLikeOrDeleteListener(new CardGroupView.LikeOrDeleteListener() {
			@Override
			public void onDragProgress(View root, boolean swipedLeft, float progress) {
				//左右图标的透明度
				ImageView like = root.findViewById(R.id.txtLike);
				ImageView delete = root.findViewById(R.id.txtDelete);
				// A left drag fades in the like icon and a right drag the delete icon, with
				// progress used directly as the alpha.
				if (swipedLeft) {
					like.setVisibility(View.VISIBLE);
					delete.setVisibility(View.INVISIBLE);
					like.setAlpha(progress);
				} else {
					like.setVisibility(View.INVISIBLE);
					delete.setVisibility(View.VISIBLE);
					delete.setAlpha(progress);
				}
			}

			@Override public void onDoubleTap() {
				// A double tap can only subscribe: requestSubscribe(false) does nothing when the
				// front push is already subscribed.
				requestSubscribe(false);
			}

			@Override
			public void onTap() {
				// Opens the detail page of the front push.
				if (pushList.size() > 0) {
					X5WebActivity.launch(getActivity(),
							UriUtils.getURL(pushList.get(0).getDetailUri()), true);
				}
			}

			@Override
			public void onLastCard() {
				mEarnShare.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onRelease(View root) {
				//隐藏左右图标
				ImageView like = root.findViewById(R.id.txtLike);
				ImageView delete = root.findViewById(R.id.txtDelete);
				like.setVisibility(View.INVISIBLE);
				delete.setVisibility(View.INVISIBLE);
			}

		});

		mCardGroupView.setHeadListener(new CardGroupView.HeadListener() {
			@Override
			public void onHeadSwipeUp(View view) {
				mLLHead.setVisibility(View.GONE);
			}

			@Override
			public void onHeadSwipeDown(View view) {
				mLLHead.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Creates new category lists and hands those same objects to the two adapters. All later
	 * changes to them are made in place and followed by notifyDataSetChanged.
	 */
	public final void initHeadAdapters() {
		categories = new ArrayList<>();
		categoryChildren = new ArrayList<>();
		LinearLayoutManager navigationManager = new LinearLayoutManager(getActivity());
		navigationManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mHead.setLayoutManager(navigationManager);
		headNameAdapter = new HeadNameAdapter(getActivity(), categories);
		headNameAdapter.setItemSelectListener(new SelectionListener() {
			@Override public void onSelect(int position) {
				//一级列表监听
				//全部置false
				for (CategoryChildModel model : categories.get(position).getCategoryChildList()) {
					model.setCheck(false);
				}
				CategoryModel selectedHead = categories.get(position);
				// A category with no subcategories stops here, leaving the request and the cards
				// unchanged.
				if (ListUtil.isEmpty(selectedHead.getCategoryChildList())) return;
				CategoryChildModel selectedChild = selectedHead.getCategoryChildList().get(0);
				selectedChild.setCheck(true);

				headContentAdapter.clearSelection();
				categoryChildren.clear();
				categoryChildren.addAll(categories.get(position).getCategoryChildList());

				headContentAdapter.notifyDataSetChanged();

				request.setCategoryName(selectedHead.getCategoryName());
				request.setCategoryCode(selectedHead.getCategoryCode());
				request.setSubCategoryName(selectedChild.getCategoryName());
				request.setSubCategoryCode(selectedChild.getCategoryCode());

				// The reset comes before the request, so firstLoad is true and no held codes are
				// sent as exclusions.
				resetPushList();
				requestPushList();
			}
		});
		mHead.setAdapter(headNameAdapter);

		LinearLayoutManager containerManager = new LinearLayoutManager(getActivity());
		containerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mHeadContent.setLayoutManager(containerManager);
		headContentAdapter = new HeadContentAdapter(getActivity(), categoryChildren);
		headContentAdapter.setItemSelectListener(new SelectionListener() {
			@Override public void onSelect(int position) {
				//二级列表
				CategoryChildModel selectedChild = categoryChildren.get(position);
				request.setSubCategoryName(selectedChild.getCategoryName());
				request.setSubCategoryCode(selectedChild.getCategoryCode());

				resetPushList();
				requestPushList();
			}
		});
		mHeadContent.setAdapter(headContentAdapter);
	}

	public final void initCardGroup() {
		mCardGroupView.setLoadSize(2);
		mCardGroupView.setMargin(.15);
		mCardGroupView.setCardType(cardType);

		// The favorites view hides the earnMy button.
		if (cardType == CARD_TYPE_FAVORITE) {
			mEarnMy.setVisibility(View.GONE);
		}

		initHeadAdapters();
	}

	@Override
	public void showFavoritePushes(RecommendPushResponse response) {
		// A null response is ignored.
		if (response != null) {
			// With no favorites at all, the empty layout replaces the stack, the share button is
			// hidden and the LifecycleCallback is told through onOpen.
			if (response.getTotal() == 0) {
				if (firstLoad) {
					mCardGroupView.removeTopCard();
					firstLoad = false;
				}
				mLLNull.setVisibility(View.VISIBLE);
				mEarnShare.setVisibility(View.GONE);

				if (listener != null) listener.onOpen();
			} else {
				handlePushResponse(response);
			}
		}
	}

	@Override public void showRecommendList(RecommendPushResponse response) {
		handlePushResponse(response);
	}

	@Override public void showSinglePush(RecommendPushModel push) {
		// Wraps the one push in a list so it follows the same append path as a page of results.
		List<RecommendPushModel> list = new ArrayList<>();
		list.add(push);
		appendPushes(list);
	}

	@Override
	public void showViewRecords(List<ViewRecordModel> viewRecords) {
		// View records apply to the front card only; with no card held they are dropped.
		if (pushViews.size() > 0) {
			mCardGroupView.bindViews(viewRecords, pushViews.get(0));
		}
	}

	/**
	 * Shared by recommendation responses and non-empty favorite responses.
	 */
	public final void handlePushResponse(RecommendPushResponse response) {
		// The first response after a reset removes the group's top card before adding any.
		if (firstLoad) {
			mCardGroupView.removeTopCard();
			firstLoad = false;
		}
		if (response.getTotal() == 0) {
			mEarnShare.setVisibility(View.INVISIBLE);
			mCardGroupView.showLoadStatus(false);
		} else {
			mEarnShare.setVisibility(View.VISIBLE);
			appendPushes(response.getRows());

			// Loading stops once one response holds every row its total counts, e.g. 5 rows with a
			// total of 5. With 2 rows of 5, loading stays on for another load-more. The
			// single-push type never turns it off here.
			if (response.getRows().size() == response.getTotal() && cardType != CARD_TYPE_SINGLE) {
				mCardGroupView.showLoadStatus(false);
			}
		}
	}

	@Override
	public void showHasUnread(boolean hasUnread) {
		if (hasUnread) {
			mLLSmallRed.setVisibility(View.VISIBLE);
		} else {
			mLLSmallRed.setVisibility(View.GONE);
		}
	}

	@Override public void showCategories(List<CategoryModel> categoryModels) {
		// Marks the first category and its first subcategory as checked, shows its subcategories
		// in the second row and sets the request's category code and name before the first card
		// request.
		categories.addAll(categoryModels);
		if (categoryModels.get(0) != null) {
			categoryModels.get(0).setCheck(true);
			categoryModels.get(0).getCategoryChildList().get(0).setCheck(true);
			categoryChildren.addAll(categoryModels.get(0).getCategoryChildList());
			request.setCategoryCode(categoryModels.get(0).getCategoryCode());
			request.setCategoryName(categoryModels.get(0).getCategoryName());
		}
		headNameAdapter.notifyDataSetChanged();
		headContentAdapter.notifyDataSetChanged();
		requestPushList();
	}

	@Override
	public void showShareUrl(ShareUrlModel shareUrl, int shareType, boolean autoShare) {
		this.shareUrl = shareUrl;
		// Types 0 and 1 download the share picture and share once the bytes arrive. Type 3 opens
		// the activity share dialog for the front push. Other types only take the autoShare path.
		if (shareType == 1 || shareType == 0) {
			loadShareImage(shareUrl.getViewSharePic(), shareType);
		} else if (shareType == 3) {
			ActivitysShareDialog dialog = new ActivitysShareDialog(getActivity(),
					new ScreenShoot.SaveListener() {
						@Override public void onSuccess() {
						}

						@Override public void onFail() {
						}
					});
			if (!ListUtil.isEmpty(pushList)) {
				dialog.showDialog(pushList.get(0), shareUrl, screenWidth);
			}
		}
		// With autoShare, one second later the share success dialog is shown and the leave dialog,
		// if open, is closed. Its success callback calls the presenter's returnPlate and
		// shareToWechat.
		if (autoShare) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override public void run() {
					new ShareSuccessDialog(getActivity(), new ScreenShoot.SaveListener() {
						@Override
						public void onSuccess() {
							presenter.returnPlate();
							presenter.shareToWechat();
						}

						@Override
						public void onFail() {

						}
					})
							.showDialog(currentDayViewInfo);
					dismissLeaveDialog();
				}
			}, 1000);
		}
	}

	@Override public void onResume() {
		super.onResume();
		showGuideIfFirstRun();
	}

	/**
	 * An empty message changes nothing. "0" skips the tip but still updates the icons. Operation 3
	 * sets the front push's flag to 1 and 4 sets it to 0. With no card held, as after a category
	 * switch, only the tip is shown.
	 */
	@Override
	public void onOperationSaved(int operation, String message) {
		// Example: message "5" queues the tip "5 微币", shown as "+ 5 微币".
		if (!TextUtils.isEmpty(message)) {
			if (!message.equals("0")) {
				addTip(message + " 微币");
			}
			if (pushViews.size() == 0) {
				return;
			}
			ImageView topSubscribe = pushViews.get(0).findViewById(R.id.iv_subscribe_top);
			ImageView bottomSubscribe = pushViews.get(0).findViewById(R.id.iv_subscribe_bottom);
			if (operation == 3) {
				pushList.get(0).setSubscribeMchtFlag(1);
				topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg));
				bottomSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg));
			} else if (operation == 4) {
				pushList.get(0).setSubscribeMchtFlag(0);
				topSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg_not));
				bottomSubscribe.setBackground(getResources().getDrawable(R.drawable.subscribe_bg_not));
			}
		}
	}

	@Override
	public void showShareResult(int success) {

	}

	/**
	 * With the subscribe flag at 1, a tap sends 4 and a double tap sends nothing. With any other
	 * flag, both send 3. The icons and the flag change only once onOperationSaved reports the
	 * result.
	 */
	public final void requestSubscribe(boolean isSubscribe) {
		if (pushList.size() == 0)
			return;
		int operation;
		if (pushList.get(0).getSubscribeMchtFlag() == 1) {
			if (isSubscribe) {
				operation = 4;
			} else {
				return;
			}
		} else {
			operation = 3;
		}
		presenter.saveOperation(pushList.get(0).getPushActivityCode(), operation, params);
	}

	/**
	 * Called before loading a new set of cards. Setting firstLoad makes the next request restart
	 * favorites at page 1 and the next response remove the group's top card. Clearing both lists
	 * keeps them aligned and empties the exclusion codes.
	 */
	public final void resetPushList() {
		firstLoad = true;
		mCardGroupView.clearCards();
		pushList.clear();
		pushViews.clear();
	}

	public final void showNextTip() {
		// The newest queued tip is taken, so tips show newest first. With ["5 微币", "3 微币"] queued
		// and none showing, "3 微币" appears, and when its animation ends the finish callback shows
		// "5 微币".
		if (tipQueue.size() > 0 && !tipShowing) {
			tipShowing = true;
			Message message = new Message();
			message.obj = tipQueue.get(tipQueue.size() - 1);
			tipHandler.sendMessage(message);
		}
	}

	public final void addTip(String tip) {
		// Queues the tip and starts it at once if none is on screen; otherwise the finish callback
		// picks it up.
		tipQueue.add(tip);
		showNextTip();
	}

	public final void appendPushes(List<RecommendPushModel> pushes) {
		// Builds the views in the order of the pushes, so pushViews and pushList stay aligned when
		// both are extended below.
		List<View> pushViews = new ArrayList<>();
		if (!CollectionsUtil.isEmpty(pushes)) {
			for (RecommendPushModel push : pushes) {
				pushViews.add(createPushView(push));
			}
		}

		mCardGroupView.addCardViews(pushViews);
		this.pushList.addAll(pushes);
		this.pushViews.addAll(pushViews);
		// Runs after every append, so a load-more also requests view records again and sends
		// operation 0 again for the push already at the front.
		if (this.pushList.size() > 0) {
			presenter.fetchViewRecords(this.pushList.get(0).getPushActivityCode());
			presenter.saveOperation(this.pushList.get(0).getPushActivityCode(), 0, params);
		}
	}

	public final void locateAndReport() {
		// The returned array is read as latitude at index 0 and longitude at index 1.
		double[] result = VmallWebViewUtils.getLocation(getActivity());
		reportLocation(result);
	}

	/**
	 * Read on every resume; the flag is cleared once the guide has shown.
	 */
	public final void showGuideIfFirstRun() {
		// The guide opens with an empty callback. Afterwards the category bar is shown and the
		// card group is told to show the head.
		if (SharePreferenceTool.getBoolean(getActivity(), "key_is_first")) {
			// 首次进入时显示操作引导
			new GuideDialog.Builder(getActivity()).setCallback(new GuideCallback() {
			}).show();
			SharePreferenceTool.putBoolean(getActivity(), "key_is_first", false);
			mLLHead.setVisibility(View.VISIBLE);
			mCardGroupView.setIsShowHead(true);
		}
	}

	public final void dismissLeaveDialog() {
		// Does nothing when no leave dialog exists or it is already closed.
		if (leaveDialog != null && leaveDialog.isShowing()) {
			leaveDialog.dismiss();
		}
	}
}
