/*
 * Hosts a recorded-class playback inside a React Native screen: HtSdk draws the whiteboard, camera
 * and desktop video into this fragment's containers, and this code drives the seek bar, speed,
 * line choice, offline download, a chat/question/chapter pager, and in landscape a chat list with
 * danmaku. onCreateView sets things up in a fixed order, and initSuccess finishes the setup once
 * the PlaybackViewModel reports a successful init. Rotation runs through onConfigurationChanged,
 * updateByOrientation and updateLayout, which move the video view between containers and report
 * the orientation to JavaScript through emitToJs. Play position is cached per live id in an ACache
 * file. For local playback, watch time is summed between startTime marks across play, pause and
 * lifecycle calls and saved through PlaybackWatchData.
 */
package com.rn.zalrerex.classiclive;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.adapter.LiveLandChatAdapter;
import com.rn.zalrerex.classiclive.bean.SpeedBean;
import com.rn.zalrerex.classiclive.constants.DownloadDisplayStatus;
import com.rn.zalrerex.classiclive.event.PlaybackInitStatus;
import com.rn.zalrerex.classiclive.fragment.PlaybackLandSectionDialogFragment;
import com.rn.zalrerex.classiclive.fragment.PlaybackSectionFragment;
import com.rn.zalrerex.classiclive.fragment.SpeedLandDialogFragment;
import com.rn.zalrerex.classiclive.viewmodel.PlaybackViewModel;
import com.rn.zalrerex.classiclive.widget.SpeedAttachPopup;
import com.rn.zalrerex.classiclive.widget.recycleview.SpaceItemDecoration;
import com.rn.zalrerex.commonui.adapter.ViewPagerAdapter;
import com.rn.zalrerex.commonui.danmuku.DanmuManager;
import com.rn.zalrerex.commonui.emoticon.EmoticonUtil;
import com.rn.zalrerex.commonui.gesturelayout.GestureLayoutWrapper;
import com.rn.zalrerex.commonui.gesturelayout.SimpleGestureLayoutListener;
import com.rn.zalrerex.commonui.util.ACache;
import com.rn.zalrerex.commonui.util.AudioManagerHelper;
import com.rn.zalrerex.commonui.util.AutoHideBarUtil;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.rn.zalrerex.commonui.util.ScreenSwitchUtils;
import com.rn.zalrerex.commonui.util.SeekBarHelper;
import com.rn.zalrerex.commonui.util.StringUtils;
import com.rn.zalrerex.databinding.FragmentPlaybackBinding;
import com.rn.zalrerex.libwidget.util.PlaySetting;
import com.rn.zalrerex.libwidget.util.PlaybackSettingData;
import com.rn.zalrerex.libwidget.util.PlaybackWatchData;
import com.zalrerex.common.utils.AnimatorUtils;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.common.utils.StatusBarUtils;
import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.AutoScrollListener;
import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.sdk.offline.PlaybackDownloader;
import com.zalrerex.sdk.offline.http.DownLoadManager;
import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PbFragment extends Fragment implements AutoHideBarUtil.OnHideBarListener
        , OnVideoStatusChangeListener, OnVideoChangeListener, PlaybackSectionFragment.PlaybackSectionInterface {
    /**
     * React context used for JavaScript events, the cache directory, the downloader's application
     * context and the two settings/watch data stores.
     */
    ReactApplicationContext reactContext;

    /**
     * Playback token and id; both stay empty strings unless setInitData runs before onCreateView,
     * because initViewModel reads them there.
     */
    private String mToken = "";
    private String mId = "";

    /**
     * Tracks whether the top and bottom bars are shown; showOrDismissBar flips it before
     * animating, so it starts true to match the initial layout.
     */
    private boolean isShowBar = true;

    private PlaybackViewModel mViewModel;
    private FragmentPlaybackBinding mViewBinding;

    /**
     * -1 means no play-time update has arrived yet; the first update caches the position and then
     * stores the current time here.
     */
    private int lastCachePlayTime = -1;
    /**
     * The play-time cache has no entry count limit, a 50,000,000 size limit, and lives in this
     * folder under the app cache directory.
     */
    private static final int CACHE_VOD_PLAY_TIME_MAX_COUNT = Integer.MAX_VALUE;
    private static final int CACHE_VOD_PLAY_TIME_MAX_SIZE = 50 * 1000 * 1000;
    private static final String CACHE_VOD_PLAY_TIME_FILE_NAME = "vod_cache_play_time";
    private ACache aCache;
    /**
     * Starts true and is changed only by setPlayingStatus and setPauseStatus; it picks play or
     * pause on button clicks and gates bar hiding and watch timing.
     */
    private boolean mIsPlaying = true;//播放器的播放状态

    //屏幕切换
    private boolean isPortrait = true;//是否竖屏
    /**
     * Chosen by the control that enters landscape: the bottom full-screen button sets PPT, and the
     * video window's double tap or full button sets VIDEO.
     */
    private int fullScreenType = TYPE_PPT; // 0：PPT全屏 1：视频全屏
    private static final int TYPE_PPT = 0;
    private static final int TYPE_VIDEO = 1;
    private AudioManagerHelper audioManagerHelper;
    private SeekBarHelper seekBarHelper;

    private GestureLayoutWrapper gestureLayoutWrapper;
    /**
     * Speed labels in display order; init builds speedData from them with "1x" marked selected.
     */
    private final String[] speed = {"2x", "1.5x", "1.25x", "1x", "0.5x"};
    private final List<SpeedBean> speedData = new ArrayList<>();
    private SpeedAttachPopup speedAttachPopup;//速度

    /**
     * Time in ms of the last download progress redraw, used to throttle redraws to one per 3000
     * ms.
     */
    private long lastProgressTime = 0;

    //互动布局
    private List<String> tabTitleList;
    private ViewPagerAdapter viewPagerAdapter;

    //0：高度未获取  1：正在计算高度中  2：高度获取完成
    private int isCalcInteractionHeight = 0;

    /**
     * Start in ms of the current timing interval, or 0 when no interval is open; pause and onPause
     * add the interval to watchDuration and reset it to 0.
     */
    private long startTime;
    private long watchDuration;
    /**
     * Time the local watch session began; set together with startTime in initSuccess.
     */
    private long enterTime;
    private long serverTimeDiff;
    private long userId;
    private String userName;
    /**
     * Null until initSuccess runs with local playback; every timing path checks it, so only local
     * playback records watch time.
     */
    private String watchId;
    private PlaybackWatchData playbackWatchData;
    private PlaybackSettingData playbackSettingData;
    /**
     * Start at -1 so the first scroll and first danmaku for index 0 are not skipped as repeats.
     */
    private int lastScrollIndex = -1;
    private int lastDanmuIndex = -1;
    /**
     * Chat list last given to the landscape adapter; landChatScrollListen compares its size with
     * the current list to decide whether to reload.
     */
    private List<ChatEntity> tempLandDataList;

    private LiveLandChatAdapter landChatAdapter;
    private DanmuManager danmuManager;
    private View loadFailView;

    private SpeedLandDialogFragment speedLandDialogFragment;

    /**
     * Must be called before the view is created, since initViewModel passes mToken and mId to the
     * SDK and the view model there.
     */
    public void setInitData(String mToken, String mId, long serverTimeDiff, long userId, String userName) {
        this.mToken = mToken;
        this.mId = mId;
        this.serverTimeDiff = serverTimeDiff;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Keeps the React context, which emitToJs, the cache and the data stores need.
     */
    public PbFragment(ReactApplicationContext reactContext) {
        super();
        this.reactContext = reactContext;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment.onCreateView requires; the returned root is
        // attached by the fragment manager.
        mViewBinding = FragmentPlaybackBinding.inflate(inflater, container, false);

        View view = mViewBinding.getRoot();

        // Order matters: init calls mViewModel.setSeekBarHelper, so initViewModel must come first,
        // and initEvent uses the helpers and settings data that init creates.
        initInteraction();
        initViewModel();
        init();
        initLandChatAdapter();
        initEvent();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view tree is gone so it is not kept in memory.
        mViewBinding = null;
        Log.i("zwh", "onDestroyView");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the SDK, as onPause, onStop and onDestroy do too.
        HtSdk.getInstance().onResume();
        Log.i("zwh", "onResume");

        // Keeps the screen on while the fragment is resumed; onPause clears the flag.
        Window window = getActivity().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The interval that onPause closed starts again while the playback plays.
        if (watchId != null && mIsPlaying) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenSwitchUtils.getInstance(getContext()).start(getActivity());
        Log.i("zwh", "onStart");

        // Restarts the timing interval only when a tracking session exists, which requires local
        // playback to have initialised, and the playback is playing.
        if (watchId != null && mIsPlaying) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
        Log.i("zwh", "onPause");

        // Adds the time since the last start to the accumulated watch duration. startTime is 0
        // until a session begins and after each interval is added, so nothing is counted twice.
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            watchDuration += endTime - startTime;
            startTime = 0;
        }
        // Lets the screen turn off again while the fragment is not in the foreground.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        HtSdk.getInstance().onStop();
        ScreenSwitchUtils.getInstance(getContext()).stop();
        Log.i("zwh", "onStop");

        // Saves the current video time under the live id, which initSuccess reads back to seek to
        // on the next open.
        cachePlayTime();

        // Saves the watch session only when one exists and some time has been counted.
        if (watchId != null && watchDuration > 0) {
            playbackWatchData.cacheWatchData(mId, watchId, watchDuration, enterTime, serverTimeDiff, userId, userName);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("zwh", "onDestroy");

        // Stores the position before the SDK is released below, while getVideoCurrentTime can
        // still report it.
        cachePlayTime();
        super.onDestroy();
        // After release, listeners, the download observer for mId, the chat listener and
        // auto-scroll are all detached so none of them call back into this fragment.
        HtSdk.getInstance().release();
        AutoHideBarUtil.getInstance().setOnHideBarListener(null);
        onSeekBarChangeListener = null;
        ScreenSwitchUtils.getInstance(getContext()).isOpenSwitchAuto(false);
        ScreenSwitchUtils.getInstance(getContext()).destroy();
        PlaybackDownloader.getInstance().removeObserver(mId);
        PlaybackDataManage.getInstance().setChatListener(null);
        PlaybackDataManage.getInstance().stopAutoScroll();
        if (danmuManager != null) {
            danmuManager.destory();
        }

        if (watchId != null && watchDuration > 0) {
            playbackWatchData.cacheWatchData(mId, watchId, watchDuration, enterTime, serverTimeDiff, userId, userName);
        }
    }

    private void init() {
        // Created only once per fragment and hidden until initSuccess reads the barrage setting.
        if (danmuManager == null) {
            danmuManager = new DanmuManager(getContext(), mViewBinding.landLayout.danmakuView);
            danmuManager.setDanmuIsShow(false);
        }
        // This fragment receives hideBar callbacks, and the timer starts with the bars visible.
        AutoHideBarUtil.getInstance().setOnHideBarListener(this);
        AutoHideBarUtil.getInstance().startHideTimer();
        // Gestures are read on the PPT area; initEvent sets the listener that drives volume, fast
        // seek and taps.
        gestureLayoutWrapper = new GestureLayoutWrapper(getContext(), mViewBinding.pptLayout);
        audioManagerHelper = new AudioManagerHelper(getContext());
        seekBarHelper = new SeekBarHelper(getContext(), mViewBinding.bottomLayout.seekbar);
        // The view model gets the same helper, so both update one seek bar state.
        mViewModel.setSeekBarHelper(seekBarHelper);

        setVideoLocation();
        DownLoadManager.getInstance(getContext());
        // If the activity is already landscape when the view is made, the landscape layout is
        // applied at once; otherwise ScreenSwitchUtils is told the screen is portrait.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (isPortrait && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateByOrientation(false);
        } else {
            ScreenSwitchUtils.getInstance(getContext()).setIsPortrait(true);
        }

        // The downloader is a shared singleton, so it is initialised only once, with the
        // application context.
        if (!PlaybackDownloader.getInstance().isInited()) {
            PlaybackDownloader.getInstance().init(reactContext.getApplicationContext());
            Log.i("zwh", "初始化下载事件");
        }


        // Builds one SpeedBean per label, e.g. "1x" gets selected true and "2x" false; the
        // portrait popup and landscape dialog share this list.
        for (String s : speed) {
            speedData.add(new SpeedBean(s, "1x".equals(s)));
        }

        // Local stores for watch sessions and for the landscape chat and barrage switches.
        playbackWatchData = new PlaybackWatchData(reactContext);
        playbackSettingData = new PlaybackSettingData(reactContext);
    }


    private void initInteraction() {
        // State 1 while waiting for a layout pass that gives the interaction area its height.
        isCalcInteractionHeight = 1;
        mViewBinding.interactionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止多次调用
                mViewBinding.interactionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取互动布局的高度
                int tabLayoutHeight = mViewBinding.interactionLayout.getHeight();
                // 40dp in pixels, rounded; with density 3.0 this is 120 px.
                int dpTabHeight = Math.round(40 * getActivity().getResources().getDisplayMetrics().density);
                // 获取ViewPager2的布局参数
                ViewGroup.LayoutParams layoutParams = mViewBinding.viewPager.getLayoutParams();

                // ViewPager2的高度为互动布局高度减去40dp的Tab高度
                layoutParams.height = tabLayoutHeight - dpTabHeight;

                // 设置新的布局参数
                if (layoutParams.height > 0) {
                    isCalcInteractionHeight = 2;
                    mViewBinding.viewPager.setLayoutParams(layoutParams);
                } else {
                    isCalcInteractionHeight = 0;
                }
            }
        });
    }


    private void initViewModel() {
        // The view model is scoped to this fragment, so it lives across view recreation within the
        // fragment.
        mViewModel = ViewModelProviders.of(this).get(PlaybackViewModel.class);
        // The SDK gets the PPT, camera and desktop video containers to draw into, with the token
        // and the normal playback mode.
        mViewModel.init(getContext(), mViewBinding.pptContainer, mViewBinding.videoContainer,
                        mViewBinding.desktopVideoContainer, mToken, TFMode.PLAYBACK_NORMAL);
        mViewModel.playbackId = mId;

        // This fragment receives the SDK's video status and camera callbacks handled further down.
        HtSdk.getInstance().setOnVideoStatusChangeListener(this);
        HtSdk.getInstance().setOnVideoChangeListener(this);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The loading and failure views are given to the SDK; loadFailView is kept so initFailed
        // can set its message.
        View loadingView = layoutInflater.inflate(R.layout.new_classic_playback_loading_layout, null);
        loadFailView = layoutInflater.inflate(R.layout.new_classic_playback_load_failed_layout, null);

        HtSdk.getInstance().setLoadingView(loadingView);
        HtSdk.getInstance().setLoadFailView(loadFailView);
        HtSdk.getInstance().setIsPlayOffline(mId, true);

        // Null statuses are ignored; success finishes setup in initSuccess, and any other status
        // fills the failure view with its message.
        mViewModel.playBackInitEvent.observe(this, status -> {
            if (status == null) {
                return;
            }

            // Any status other than SUCCESS carries a String message for the failure view.
            if (status.getCurrentStatus() == PlaybackInitStatus.SUCCESS) {
                initSuccess();
            } else {
                Log.i("zwh", "PlaybackInitStatus.FAILED");
                initFailed((String) status.getData());
            }
        });

        // Receives the current play time from the view model and moves the seek bar to it.
        mViewModel.updatePlayTimeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentPlayTime) {
                // Skipped for status 3, the status for which onVideoStatusChange resets the seek
                // bar and, for an album, starts the next item.
                if (HtSdk.getInstance().getVideoCurrentStatus() == 3) {
                    return;
                }
                // On the first update the position is cached once and this time becomes the
                // marker.
                if (lastCachePlayTime == -1) {
                    cachePlayTime();
                    lastCachePlayTime = currentPlayTime;
                }
                if (currentPlayTime - lastCachePlayTime >= 5) {
                    lastCachePlayTime = currentPlayTime;
                }
                if (seekBarHelper != null) {
                    seekBarHelper.updatePlayTime(currentPlayTime);
                }
            }
        });


        // Shows download messages from the view model as short toasts.
        mViewModel.downloadEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });

        // 回放弹窗：关闭后立即显示排队中的下一个
        mViewModel.popupItemLiveData.observe(this, popupItem -> new AlertDialog.Builder(getContext())
                .setMessage(popupItem.content)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> mViewModel.dispatchNextPopup(true))
                .show());

        // 监听回放消息
        PlaybackDataManage.getInstance().setChatListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int index) {
                mViewModel.playbackMsgStatusEvent.postValue(index);

                // The landscape list is refreshed only after initLandChatAdapter has created the
                // adapter.
                if (landChatAdapter != null) {
                    List<ChatEntity> chatEntities = PlaybackDataManage.getInstance().getChatList();
                    setLandChatData(chatEntities);
                    // The index is clamped to the last item, e.g. index 12 with 10 messages
                    // scrolls to position 9.
                    if (index < tempLandDataList.size()) {
                        landChatScrollToPosition(index);
                    } else {
                        landChatScrollToPosition(tempLandDataList.size() - 1);
                    }
                }
            }

            @Override
            public void getPlaybackMsgFail(String errorMsg) {
                // -1 tells observers of playbackMsgStatusEvent that loading failed.
                mViewModel.playbackMsgStatusEvent.postValue(-1);
            }
        });
    }

    /**
     * 全屏消息适配器
     */
    private void initLandChatAdapter() {
        // Vertical list with 4dp of spacing from the item decoration.
        landChatAdapter = new LiveLandChatAdapter();
        mViewBinding.landLayout.landChat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mViewBinding.landLayout.landChat.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(getContext(), 4.0f)));
        mViewBinding.landLayout.landChat.setAdapter(landChatAdapter);
    }


    private void initEvent() {
        // Shared by the portrait and landscape line buttons: it fetches the line list, then shows
        // a picker with the currently selected line preselected.
        View.OnClickListener netSwitchListener = v -> HtSdk.getInstance().getNetworkList(new OnGetNetworkChoicesCallback() {
            @Override
            public void onGetChoicesSuccess(NetWorkEntity networkEntity) {
                ArrayList<CDNItem> cdnItems = networkEntity.getCdnItems();
                String[] netNames = new String[cdnItems.size()];
                // Stays 0 when no line reports itself selected, so the first line is preselected.
                int selectedPosition = 0;
                for (int i = 0; i < cdnItems.size(); i++) {
                    CDNItem item = cdnItems.get(i);
                    if (item.isSelected()) {
                        selectedPosition = i;
                    }
                    // Each label is "线路" followed by the source name, in the same order as
                    // cdnItems.
                    netNames[i] = "线路" + item.getSourceName();
                }
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择线路", netNames, null, selectedPosition, (position, text) -> {
                            ArrayList<NetItem> operators = cdnItems.get(position).getOperators();
                            // The picked position indexes cdnItems directly; the first operator of
                            // that line is sent, or null when the line has no operator list.
                            NetItem netItem = operators == null ? null : operators.get(0);
                            HtSdk.getInstance().setNetwork(position, netItem, new OnSetNetworkCallback() {
                                @Override
                                public void onSwitchSuccess() {
                                    Toast.makeText(getActivity(), "已切换到 " + text, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSwitchError(String msg) {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }).show();
            }

            @Override
            public void onGetChoicesError(String msg) {
                Toast.makeText(getActivity(), "获取线路失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

        // 竖屏返回键
        mViewBinding.topLayout.ivBack.setOnClickListener(v -> onBackPressed());

        // 横屏返回键
        mViewBinding.landLayout.ivLandBack.setOnClickListener(v -> {
            // In landscape, back toggles the screen rather than leaving the page; onBackPressed
            // does the same.
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        });

        mViewBinding.landLayout.ivLandExitFullscreen.setOnClickListener(v -> {
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        });


        // The portrait and landscape play buttons both switch on mIsPlaying, which SDK status
        // callbacks also update.
        mViewBinding.bottomLayout.ivPlay.setOnClickListener(v -> {
            if (mIsPlaying) {
                pause();
            } else {
                play();
            }
        });

        mViewBinding.landLayout.ivLandPlay.setOnClickListener(v -> {
            if (mIsPlaying) {
                pause();
            } else {
                play();
            }
        });

        // The position is saved before the reload so the cache holds the latest time.
        mViewBinding.topLayout.ivRefresh.setOnClickListener(v -> {
            cachePlayTime();
            HtSdk.getInstance().reload();
        });

        mViewBinding.landLayout.ivLandRefresh.setOnClickListener(v -> {
            cachePlayTime();
            HtSdk.getInstance().reload();
        });

        // Starts the download and swaps the download button for the progress view at once, before
        // any progress arrives.
        mViewBinding.topLayout.ivDownload.setOnClickListener(v -> {
            mViewModel.clickToDownload(mToken, mId);
            showOrHideDownloadRelaBtn(DownloadDisplayStatus.progressing);
        });

        mViewBinding.landLayout.ivLandDownload.setOnClickListener(v -> {
            mViewModel.clickToDownload(mToken, mId);
            showOrHideDownloadRelaBtn(DownloadDisplayStatus.progressing);
        });

        mViewBinding.topLayout.ivLine.setOnClickListener(netSwitchListener);
        mViewBinding.landLayout.ivLandLine.setOnClickListener(netSwitchListener);

        // Clicking restarts the auto-hide timer so the bars stay up while the popup is open.
        mViewBinding.bottomLayout.tvSpeed.setOnClickListener(view -> {
            AutoHideBarUtil.getInstance().resetHideTimer();

            // Created once and shown above the speed text; the listener is set again on each click
            // and updates both speed labels and the view model.
            if (speedAttachPopup == null) {
                speedAttachPopup = new SpeedAttachPopup(getContext());
                speedAttachPopup.setSpeedData(speedData);
            }
            speedAttachPopup.setOnSpeedClickListener(((speedStr, speedF) -> {
                mViewBinding.bottomLayout.tvSpeed.setText(speedStr);
                mViewBinding.landLayout.tvLandSpeed.setText(speedStr);
                mViewModel.setPlaybackPlaySpeed(speedF);
            }));

            new XPopup.Builder(getContext())
                    .atView(view)
                    .hasShadowBg(false)
                    .isCenterHorizontal(true)
                    .popupPosition(PopupPosition.Top)
                    .asCustom(speedAttachPopup)
                    .show();
        });
        // Asks the SDK to swap which of video and whiteboard is shown where.
        mViewBinding.ivSwitchVideo.setOnClickListener(v -> {
            HtSdk.getInstance().exchangeVideoAndWhiteboard();
        });

        mViewBinding.bottomLayout.ivFullScreen.setOnClickListener(view -> {
            // Entering full screen from the bottom button resets the type to PPT, so it shows the
            // PPT full screen even after the video was chosen before.
            if (!mViewBinding.bottomLayout.ivFullScreen.isSelected()) {
                fullScreenType = TYPE_PPT;
            }
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        });


        // Selected means the camera window is hidden: clicking a selected button shows the window
        // and clears selection, and clicking an unselected one hides it.
        mViewBinding.landLayout.ivLandVideoWindow.setOnClickListener(view -> {
            boolean isVideoShow = mViewBinding.landLayout.ivLandVideoWindow.isSelected();
            mViewBinding.landLayout.ivLandVideoWindow.setSelected(!isVideoShow);
            mViewBinding.videoContainerParent.setVisibility(isVideoShow ? View.VISIBLE : View.GONE);
        });

        // A double tap on the floating video picks video full screen unless already in full
        // screen, then toggles the screen.
        mViewBinding.videoContainerParent.setOnDoubleClickListener(() -> {
            if (!mViewBinding.bottomLayout.ivFullScreen.isSelected()) {
                fullScreenType = TYPE_VIDEO;
            }
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        });
        // Same choice as the double tap, from the video full-screen button.
        mViewBinding.ivVideoFull.setOnClickListener(view -> {
            if (!mViewBinding.bottomLayout.ivFullScreen.isSelected()) {
                fullScreenType = TYPE_VIDEO;
            }
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        });

        // Selected means danmaku are hidden: clicking a selected button shows them and stores "1",
        // and clicking an unselected one hides them and stores "0".
        mViewBinding.landLayout.ivLandBarrage.setOnClickListener(view -> {
            if (danmuManager != null) {
                boolean isSelected = mViewBinding.landLayout.ivLandBarrage.isSelected();
                mViewBinding.landLayout.ivLandBarrage.setSelected(!isSelected);
                danmuManager.setDanmuIsShow(isSelected);
                playbackSettingData.cacheLandBarrageSwitch(isSelected ? "1" : "0");
            }
        });


        // Same convention for the landscape chat list: clicking a selected button shows the list
        // and stores "1".
        mViewBinding.landLayout.ivLandChatSwitch.setOnClickListener(view -> {
            boolean isSelected = mViewBinding.landLayout.ivLandChatSwitch.isSelected();
            mViewBinding.landLayout.landChat.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            mViewBinding.landLayout.ivLandChatSwitch.setSelected(!isSelected);
            playbackSettingData.cacheLandChatSwitch(isSelected ? "1" : "0");
        });


        // The section dialog gets this fragment as its section interface, so a picked chapter
        // comes back through seekTo.
        mViewBinding.landLayout.tvLandSection.setOnClickListener(view -> {
            PlaybackLandSectionDialogFragment.newInstance(this)
                    .show(getParentFragmentManager(), "PlaybackLandSectionDialogFragment");
        });


        // The landscape speed dialog is created once; it is dismissed first if it is already
        // added, so show does not add it a second time.
        mViewBinding.landLayout.tvLandSpeed.setOnClickListener(view -> {
            if (speedLandDialogFragment == null) {
                speedLandDialogFragment = SpeedLandDialogFragment.newInstance();
                speedLandDialogFragment.setSpeedData(speedData);
            }
            if (speedLandDialogFragment.isAdded()) {
                speedLandDialogFragment.dismiss();
            }
            speedLandDialogFragment.show(getParentFragmentManager(), "SpeedLandDialogFragment");

            // Besides both labels and the view model, the portrait popup is refreshed because it
            // shares speedData with this dialog.
            speedLandDialogFragment.setOnSpeedClickListener(((speedStr, speedF) -> {
                mViewBinding.bottomLayout.tvSpeed.setText(speedStr);
                mViewBinding.landLayout.tvLandSpeed.setText(speedStr);
                mViewModel.setPlaybackPlaySpeed(speedF);
                if (speedAttachPopup != null) {
                    speedAttachPopup.notifyDataSetChanged();
                }
            }));
        });


        // Gestures on the PPT area drive the audio helper for volume, the seek bar helper for fast
        // seek, and taps for the bars.
        gestureLayoutWrapper.setGestureLayoutListener(new SimpleGestureLayoutListener() {
            @Override
            public void onStartVolumeOffset() {
                audioManagerHelper.startVolumeOffset();
            }

            @Override
            public void onVolumeOffset(float offsetValue) {
                audioManagerHelper.volumeOffset(offsetValue);
            }

            @Override
            public void onStopVolumeOffset() {
                audioManagerHelper.stopVolumeOffset();
            }


            @Override
            public void onStartFastSeekOffset() {
                // Fast seek is anchored on the PPT layout and applied by the seek bar helper when
                // the gesture stops.
                seekBarHelper.startFastSeek(mViewBinding.pptLayout);
            }

            @Override
            public void onFastSeekOffset(float offsetValue) {
                seekBarHelper.fastSeekOffset(offsetValue);
            }

            @Override
            public void onStopFastSeekOffset() {
                seekBarHelper.stopFastSeek();
            }


            @Override
            public boolean onClick() {
                // A tap that only closes the seek helper's popup is used up and does not toggle
                // the bars.
                if (seekBarHelper.isShowPoped) {
                    seekBarHelper.isShowPoped = false;
                    return true;
                }
                // Every other tap shows or hides the bars with animation.
                showOrDismissBar(true);
                return true;
            }

            @Override
            public boolean onDoubleClick() {
                return true;
            }

            @Override
            public boolean onDown() {
                return true;
            }


        });


        // 显示下载进度
        PlaybackDownloader.getInstance().addDownLoadObserver(mId, downloadInfoMode -> {
            if (downloadInfoMode.state == 5) { // 判断是否下载完成
                // 下载完成设置完成布局
                showOrHideDownloadRelaBtn(DownloadDisplayStatus.complete);
                Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_SHORT).show();
            } else if (downloadInfoMode.state == 1) { // 判断是否正在下载
                long nowTime = System.currentTimeMillis();
                // Progress redraws are throttled to once per 3000 ms, with lastProgressTime holding
                // the last redraw time. The progress fraction is finishSize / totalSize, so 30 of
                // 120 gives 0.25. Only the bar for the current orientation is updated.
                if (nowTime - lastProgressTime > 3000) {
                    // Redraw progress is finishSize divided by totalSize in floating point.
                    double progress = (double) downloadInfoMode.finishSize / (double) downloadInfoMode.totalSize;
                    if (isPortrait) {
                        mViewBinding.topLayout.ivProgress.setDownLoadProgress(progress);
                    } else {
                        mViewBinding.landLayout.ivLandProgress.setDownLoadProgress(progress);
                    }
                    lastProgressTime = nowTime;
                }
            }
        });

    }

    /**
     * Does nothing before the adapter exists or when the position equals the last one scrolled to,
     * which avoids repeated scrolls on every auto-scroll tick.
     */
    public void landChatScrollToPosition(int position) {
        if (landChatAdapter == null || lastScrollIndex == position) {
            return;
        }
        lastScrollIndex = position;
        mViewBinding.landLayout.landChat.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Keeps the list that the adapter shows, which scroll and danmaku code use for bounds and size
     * checks.
     */
    public void setLandChatData(List<ChatEntity> dataList) {
        this.tempLandDataList = dataList;
        landChatAdapter.setList(dataList);
    }

    /**
     * Resumes the SDK, sets playing icons and restarts the hide timer; a new timing interval opens
     * only when a local watch session exists.
     */
    private void play() {

        HtSdk.getInstance().playbackResume();

        setPlayingStatus();
        AutoHideBarUtil.getInstance().resetHideTimer();
        if (watchId != null) {
            startTime = System.currentTimeMillis();
        }
    }


    /**
     * Pauses the SDK and stops the hide timer so the bars stay up while paused, then closes any
     * open timing interval into watchDuration.
     */
    private void pause() {
        HtSdk.getInstance().playbackPause();

        setPauseStatus();
        AutoHideBarUtil.getInstance().endHideTimer();

        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            watchDuration += endTime - startTime;
            startTime = 0;
        }
    }


    /**
     * Both play buttons show the pause icon while playing.
     */
    private void setPlayingStatus() {
        mViewBinding.bottomLayout.ivPlay.setImageResource(R.mipmap.new_classic_icon_playback_pause);
        mViewBinding.landLayout.ivLandPlay.setImageResource(R.mipmap.new_classic_icon_playback_pause);
        mIsPlaying = true;
    }

    private void setPauseStatus() {
        mViewBinding.bottomLayout.ivPlay.setImageResource(R.mipmap.new_classic_icon_playback_play);
        mViewBinding.landLayout.ivLandPlay.setImageResource(R.mipmap.new_classic_icon_playback_play);
        mIsPlaying = false;
    }

    /**
     * Pause icons plus a seek bar reset, used for status 5.
     */
    private void setStopStatus() {
        setPauseStatus();
        seekBarHelper.resetSeekBarProgress();
    }


    /**
     * Reads the stored time for the current live id; the 0 passed to StringUtils.getLong is the
     * fallback, and initSuccess seeks only when the result is above 0.
     */
    public long getCachePlayTime() {
        String liveId = HtSdk.getInstance().getPlaybackInfo().getLiveId();
        ensureACache();
        String playTimeStr = aCache.getAsString(liveId);
        return StringUtils.getLong(playTimeStr, 0);
    }


    /**
     * Stores the current video time as a decimal string under the live id; nothing is written when
     * there is no playback info or its live id is empty.
     */
    public void cachePlayTime() {
        ensureACache();
        String liveId = HtSdk.getInstance().getPlaybackInfo() == null ? "" : HtSdk.getInstance().getPlaybackInfo().getLiveId();
        long videoCurrentTime = HtSdk.getInstance().getVideoCurrentTime();
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        aCache.put(liveId, String.valueOf(videoCurrentTime));
    }

    /**
     * Opens the cache file once, on first use, with the size and count limits above.
     */
    private void ensureACache() {
        if (aCache == null) {
            aCache = ACache.get(new File(this.reactContext.getCacheDir(), CACHE_VOD_PLAY_TIME_FILE_NAME),
                    CACHE_VOD_PLAY_TIME_MAX_SIZE, CACHE_VOD_PLAY_TIME_MAX_COUNT);
        }
    }

    /**
     * Shows the download controls for one of four states; any other value changes nothing.
     */
    private void showOrHideDownloadRelaBtn(int status) {
        // Local playback hides both download buttons and both line buttons.
        if (status == DownloadDisplayStatus.playLocal) {
            mViewBinding.topLayout.ivDownload.setVisibility(View.GONE);
            mViewBinding.landLayout.ivLandDownload.setVisibility(View.GONE);
            mViewBinding.topLayout.ivLine.setVisibility(View.GONE);
            mViewBinding.landLayout.ivLandLine.setVisibility(View.GONE);
        } else if (status == DownloadDisplayStatus.start) {
            mViewBinding.topLayout.ivDownload.setVisibility(View.VISIBLE);
            mViewBinding.landLayout.ivLandDownload.setVisibility(View.VISIBLE);
        } else if (status == DownloadDisplayStatus.progressing) {
            mViewBinding.topLayout.ivDownload.setVisibility(View.GONE);
            mViewBinding.landLayout.ivLandDownload.setVisibility(View.GONE);
            mViewBinding.topLayout.ivProgress.setVisibility(View.VISIBLE);
            mViewBinding.landLayout.ivLandProgress.setVisibility(View.VISIBLE);
        } else if (status == DownloadDisplayStatus.complete) {
            mViewBinding.topLayout.ivDownload.setVisibility(View.GONE);
            mViewBinding.landLayout.ivLandDownload.setVisibility(View.GONE);
            mViewBinding.topLayout.ivProgress.setVisibility(View.GONE);
            mViewBinding.landLayout.ivLandProgress.setVisibility(View.GONE);
        }
    }


    /**
     * For online playback, a known download in state 1 shows progress, state 5 shows complete, and
     * any other state or no record shows the download button.
     */
    private void initDownloadBtn() {
        if (HtSdk.getInstance().isPlayLocal()) {
            showOrHideDownloadRelaBtn(DownloadDisplayStatus.playLocal);
        } else {
            // 初始化未下载按钮
            if (PlaybackDownloader.getInstance().containsID(mId)) {
                DownloadInfoMode downloadInfo = PlaybackDownloader.getInstance().getDownLoadInfo(mId);
                if (downloadInfo.state == 1) {
                    showOrHideDownloadRelaBtn(DownloadDisplayStatus.progressing);
                    return;
                } else if (downloadInfo.state == 5) {
                    showOrHideDownloadRelaBtn(DownloadDisplayStatus.complete);
                    return;
                }
            }
            showOrHideDownloadRelaBtn(DownloadDisplayStatus.start);
        }
    }


    /**
     * Three tabs in order chat, question, chapter; positions 0, 1 and 2 match the scroll events
     * updateLayout posts.
     */
    private void interactionInitSuccess() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("聊天");
        tabTitleList.add("提问");
        tabTitleList.add("章节");
        viewPagerAdapter = new ViewPagerAdapter(PbFragment.this, tabTitleList);//初始化
        mViewBinding.viewPager.setAdapter(viewPagerAdapter);
        // Each tab's title comes from the same list by position.
        new TabLayoutMediator(mViewBinding.tabLayout, mViewBinding.viewPager, (tab, position) -> tab.setText(tabTitleList.get(position))).attach();
    }


    /**
     * Runs once the view model reports success; it fills the title, seek bar and download
     * controls, then restores the saved position and the landscape settings.
     */
    private void initSuccess() {
        PlaybackInfo playbackInfo = PlaybackInfo.getInstance();
        if (playbackInfo != null) {
            mViewBinding.topLayout.tvTitle.setText(playbackInfo.getTitle());
            mViewBinding.landLayout.tvLandTitle.setText(playbackInfo.getTitle());
        }

        setSeekBar();
        initDownloadBtn();

        // Resumes from the cached time when there is one, e.g. a stored "125000" seeks to 125000.
        long cachePlayTime = getCachePlayTime();
        if (cachePlayTime > 0) {
            HtSdk.getInstance().playbackSeekTo(cachePlayTime);
        }

        interactionInitSuccess();
        PlaySetting playSetting = playbackSettingData.getSettingData();
        // With the chat switch on, the landscape list is shown; otherwise its button is marked
        // selected, meaning hidden.
        if (playSetting.chatSwitch) {
            mViewBinding.landLayout.landChat.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.landLayout.ivLandChatSwitch.setSelected(true);
        }


        // Danmaku are shown only when the setting is on and the manager exists; otherwise the
        // barrage button is marked selected, meaning hidden.
        if (playSetting.barrageSwitch && danmuManager != null) {
            danmuManager.setDanmuIsShow(true);
            mViewBinding.landLayout.ivLandBarrage.setSelected(false);
        } else {
            mViewBinding.landLayout.ivLandBarrage.setSelected(true);
        }

        // Only local playback starts a watch session.
        if (HtSdk.getInstance().isPlayLocal()) {
            // The id is the current time in ms followed by six digits of a random fraction, e.g.
            // 0.123456789 gives "123456".
            watchId = System.currentTimeMillis() + Double.toString(Math.random()).substring(2, 8);
            // Session entry time and the first timing interval start at the same instant.
            enterTime = startTime = System.currentTimeMillis();
            Log.i("zwh", "开始学习！观看ID：" + watchId + " 开始时间：" + startTime);
        }
    }

    /**
     * Puts the failure message into the failure view that the SDK shows.
     */
    private void initFailed(String msg) {
        if (loadFailView != null) {
            TextView msgText = loadFailView.findViewById(R.id.load_fail_tv);
            msgText.setText(msg);
        }
    }

    /**
     * Both seek bars share one listener and get the playback duration, cast to int, as their
     * maximum; both total-duration labels show it formatted.
     */
    private void setSeekBar() {
        long duration = PlaybackInfo.getInstance().getDurationLong();
        mViewBinding.bottomLayout.seekbar.setClickable(true);
        mViewBinding.bottomLayout.seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mViewBinding.bottomLayout.seekbar.setMax((int) duration);
        mViewBinding.bottomLayout.tvTotalDuration.setText(TimeUtils.displayHHMMSS((int) duration));

        mViewBinding.landLayout.landSeekbar.setClickable(true);
        mViewBinding.landLayout.landSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mViewBinding.landLayout.landSeekbar.setMax((int) duration);
        mViewBinding.landLayout.tvLandTotalDuration.setText(TimeUtils.displayHHMMSS((int) duration));
    }

    /**
     * True while the user drags a seek bar; hideBar leaves the bars visible during a drag.
     */
    private boolean isTouchSeekBar = false;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Both current-time labels follow the bar, whichever bar moves.
            mViewBinding.bottomLayout.tvCurrentDuration.setText(TimeUtils.displayHHMMSS(progress));
            mViewBinding.landLayout.tvLandCurrentDuration.setText(TimeUtils.displayHHMMSS(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchSeekBar = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the drag ends, at the released progress, and the hide
            // timer restarts.
            isTouchSeekBar = false;
            int progress = seekBar.getProgress();
            seekBarHelper.seekTo(progress);
            AutoHideBarUtil.getInstance().resetHideTimer();
        }
    };

    /**
     * Toggles the bars and restarts or stops the auto-hide timer; all four bars are moved whatever
     * the orientation, top bars up by their height and bottom bars down by theirs.
     */
    protected void showOrDismissBar(boolean isAnim) {
        isShowBar = !isShowBar;
        if (isShowBar) {
            AutoHideBarUtil.getInstance().startHideTimer();
        } else {
            AutoHideBarUtil.getInstance().endHideTimer();
        }

        // Animated moves take 250, and with isAnim false the duration is 0, so bars jump at once.
        AnimatorUtils.createAnimator()
                .play(mViewBinding.topLayout.getRoot(), "TranslationY",
                        isAnim ? 250 : 0,
                        isShowBar ? 0 : -mViewBinding.topLayout.getRoot().getHeight())
                .playAnim();
        AnimatorUtils.createAnimator()
                .play(mViewBinding.bottomLayout.getRoot(), "TranslationY",
                        isAnim ? 250 : 0,
                        isShowBar ? 0 : mViewBinding.bottomLayout.getRoot().getHeight())
                .playAnim();

        AnimatorUtils.createAnimator()
                .play(mViewBinding.landLayout.landscapeToolbar, "TranslationY",
                        isAnim ? 250 : 0,
                        isShowBar ? 0 : -mViewBinding.landLayout.landscapeToolbar.getHeight())
                .playAnim();

        AnimatorUtils.createAnimator()
                .play(mViewBinding.landLayout.landscapeBottomBar, "TranslationY",
                        isAnim ? 250 : 0,
                        !isShowBar ? mViewBinding.landLayout.landscapeBottomBar.getHeight() : 0)
                .playAnim();

    }

    /**
     * Runs after layout through post so the PPT height is known; the floating video sits 40dp
     * below the PPT and against the right edge.
     */
    private void setVideoLocation() {
        int width = DensityUtils.getScreenWidth(getContext());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.videoContainerParent.getLayoutParams();
        mViewBinding.pptLayout.post(() -> {
            layoutParams.topMargin = (int) (mViewBinding.pptLayout.getHeight() + DensityUtils.dip2px(getContext(), 40));
            // For example, a 1080 px screen and a 360 px video window give a left margin of 720
            // px.
            layoutParams.leftMargin = width - mViewBinding.videoContainerParent.getWidth();
        });
    }

    /**
     * In landscape the floating video sits 68dp from the top, against the right edge.
     */
    private void setLandVideoLocation() {
        int width = DensityUtils.getScreenWidth(getContext());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.videoContainerParent.getLayoutParams();
        layoutParams.topMargin = (int) (DensityUtils.dip2px(getContext(), 68));
        layoutParams.leftMargin = width - mViewBinding.videoContainerParent.getWidth();
    }

    /**
     * Called by the auto-hide timer: the bars hide only while playing and not dragging, and the
     * speed popup is closed in every case.
     */
    @Override
    public void hideBar() {
        if (!isTouchSeekBar && mIsPlaying) {
            showOrDismissBar(false);
        }
        if (speedAttachPopup != null) {
            speedAttachPopup.dismiss();
        }
    }

    @Override
    public void onVideoStop(int mode) {
        // Only mode 0 hides the camera window and its controls; other modes change nothing.
        if (mode == 0) {
            mViewBinding.landLayout.ivLandVideoWindow.setVisibility(View.GONE);
            mViewBinding.videoOperation.setVisibility(View.GONE);
            mViewBinding.videoContainerParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraShow() {
        // Shows the camera window and clears the landscape toggle's selection, so the toggle again
        // reads as shown.
        mViewBinding.videoContainerParent.setVisibility(View.VISIBLE);
        mViewBinding.videoOperation.setVisibility(View.VISIBLE);
        mViewBinding.landLayout.ivLandVideoWindow.setVisibility(View.VISIBLE);
        mViewBinding.landLayout.ivLandVideoWindow.setSelected(false);
    }

    @Override
    public void onCameraHide() {
        mViewBinding.videoContainerParent.setVisibility(View.GONE);
        mViewBinding.videoOperation.setVisibility(View.GONE);
        mViewBinding.landLayout.ivLandVideoWindow.setVisibility(View.GONE);
    }

    @Override
    public void onVideoStatusChange(int currentStatus, String message) {
        // Status 1 and 2 set pause and playing icons, 3 resets the seek bar and moves an album on,
        // 4 shows the message, and 5 stops.
        switch (currentStatus) {
            case 1:
                setPauseStatus();
                break;
            case 2:
                setPlayingStatus();
                break;
            case 3:
                seekBarHelper.resetSeekBarProgress();
                if (PlaybackInfo.getInstance().isAlbum()) {
                    int index = PlaybackInfo.getInstance().getCurrentAlbumIndex();
                    List<AlbumItemEntity> albumList = PlaybackDataManage.getInstance().getAlbumList();

                    // 专辑播放下一个，最后一个则回到第一个
                    if (albumList.size() > 1 && index < albumList.size() - 1) {
                        index++;
                    } else {
                        index = 0;
                    }

                    HtSdk.getInstance().playAlbum(albumList.get(index));
                } else {
                    // A single playback that reaches status 3 shows the play icon.
                    setPauseStatus();
                }
                break;
            case 4:
                StringUtils.tip(getContext().getApplicationContext(), message);
                break;
            case 5:
                setStopStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoModeChanging(int currentMode, int nextMode) {

    }

    @Override
    public void onVideoModeChanged() {

    }

    @Override
    public void onVideoStart(int mode) {

    }


    /**
     * Retries the interaction height when the last measure found none, updates the screen-switch
     * state, relayouts, then sends "onConfigurationChanged" with isPortrait to JavaScript.
     */
    public void updateByOrientation(boolean isPortrait) {
        if (isCalcInteractionHeight == 0) {
            initInteraction();
        }
        this.isPortrait = isPortrait;
        ScreenSwitchUtils.getInstance(getContext()).setIsPortrait(this.isPortrait);
        ScreenSwitchUtils.getInstance(getContext()).setIsFullScreen(!this.isPortrait);
        updateLayout();

        WritableMap nativeParams = Arguments.createMap();
        nativeParams.putBoolean("isPortrait", this.isPortrait);
        emitToJs("onConfigurationChanged", nativeParams);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        updateByOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }


    /**
     * Rebuilds the layout for the current orientation and moves the video view between the
     * floating window and the full-screen container.
     */
    private void updateLayout() {
        AutoHideBarUtil.getInstance().resetHideTimer();
        // Landscape hides the status bar through StatusBarUtils, and portrait shows it.
        StatusBarUtils.setFullScreen(getActivity(), !isPortrait);
        ViewGroup.LayoutParams imagePptLayoutParams = mViewBinding.pptLayout.getLayoutParams();

        if (isPortrait) {
            setVideoLocation();
            if (seekBarHelper != null) {
                // The seek bar helper is pointed at the bar visible in this orientation.
                seekBarHelper.setSeekbar(mViewBinding.bottomLayout.seekbar);
            }

            // The landscape camera toggle decides the floating window's visibility, with selected
            // meaning hidden.
            boolean isVideoShow = mViewBinding.landLayout.ivLandVideoWindow.isSelected();
            mViewBinding.videoContainerParent.setVisibility(isVideoShow ? View.GONE : View.VISIBLE);
            mViewBinding.interactionLayout.setVisibility(View.VISIBLE);

            // PPT竖屏的高宽
            imagePptLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 4:3 PPT area from the screen width, e.g. 1080 px wide gives 810 px high.
            imagePptLayoutParams.height = (int) (DensityUtils.getScreenWidth(getContext()) * 0.75);
            // Clears the full-screen container, which in video full screen held the video view.
            mViewBinding.fullContainer.removeAllViews(); // 全部移除
            mViewBinding.fullContainer.setVisibility(View.GONE);
            mViewBinding.pptContainer.setVisibility(View.VISIBLE);


            // After video full screen, the video view and its controls are moved back into the
            // floating window; each is removed from its parent first because a view can have only
            // one parent.
            if (fullScreenType == TYPE_VIDEO) {
                FrameLayout videoParent = (FrameLayout) mViewBinding.videoContainer.getParent();
                if (null != videoParent) {
                    videoParent.removeView(mViewBinding.videoContainer);
                }
                FrameLayout videoOperationParent = (FrameLayout) mViewBinding.videoOperation.getParent();
                if (null != videoOperationParent) {
                    videoOperationParent.removeView(mViewBinding.videoOperation);
                }
                mViewBinding.fullContainer.setVisibility(View.GONE);
                mViewBinding.videoContainerParent.addView(mViewBinding.videoContainer);
                mViewBinding.videoContainerParent.addView(mViewBinding.videoOperation);
            }

            mViewBinding.bottomLayout.ivFullScreen.setSelected(false);
            mViewBinding.landLayout.getRoot().setVisibility(View.GONE);

            mViewBinding.topLayout.getRoot().setVisibility(View.VISIBLE);
            mViewBinding.bottomLayout.getRoot().setVisibility(View.VISIBLE);
            // Posts 1 to the scroll event of the selected tab, index 0 chat, 1 question, 2
            // chapter, so its observer can resume.
            int currentItem = mViewBinding.viewPager.getCurrentItem();
            if (currentItem == 0) {
                mViewModel.playbackChatStartScrollEvent.postValue(1);
            } else if (currentItem == 1) {
                mViewModel.playbackQuestionStartScrollEvent.postValue(1);
            } else if (currentItem == 2) {
                mViewModel.playbackChapterStartScrollEvent.postValue(1);
            }
        } else {
            setLandVideoLocation();
            if (seekBarHelper != null) {
                seekBarHelper.setSeekbar(mViewBinding.landLayout.landSeekbar);
            }
            // In landscape the pager is hidden and the PPT fills the screen.
            mViewBinding.interactionLayout.setVisibility(View.GONE);

            // 全屏状态
            if (fullScreenType == TYPE_PPT) {
                mViewBinding.fullContainer.setVisibility(View.GONE);
                mViewBinding.pptContainer.setVisibility(View.VISIBLE);
            } else if (fullScreenType == TYPE_VIDEO) {
                mViewBinding.fullContainer.setVisibility(View.VISIBLE);
                mViewBinding.pptContainer.setVisibility(View.GONE);

                // For video full screen, everything in the video's current parent is removed,
                // which also takes out the controls, and only the video moves into the full-screen
                // container.
                FrameLayout videoParent = (FrameLayout) mViewBinding.videoContainer.getParent();
                if (null != videoParent) {
                    videoParent.removeAllViews();
                }
                mViewBinding.fullContainer.addView(mViewBinding.videoContainer);
            }
            imagePptLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imagePptLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;


            mViewBinding.bottomLayout.ivFullScreen.setSelected(true);
            mViewBinding.landLayout.getRoot().setVisibility(View.VISIBLE);

            mViewBinding.topLayout.getRoot().setVisibility(View.GONE);
            mViewBinding.bottomLayout.getRoot().setVisibility(View.GONE);
            // Landscape starts chat auto-scroll, which feeds the landscape list and danmaku.
            landChatScrollListen();
        }
    }

    /**
     * Stops any running auto-scroll before starting another, so one listener feeds the list at a
     * time.
     */
    public void landChatScrollListen() {
        // 开始监听回放消息
        PlaybackDataManage.getInstance().stopAutoScroll();
        PlaybackDataManage.getInstance().startAutoScroll(new AutoScrollListener() {
            @Override
            public void scrollToItem(int index) {
                List<ChatEntity> chatEntities = PlaybackDataManage.getInstance().getChatList();
                // The adapter is reloaded only when the chat list size differs from the list it
                // last received, or when it has none yet.
                boolean isEqual = tempLandDataList != null && chatEntities.size() == tempLandDataList.size();
                if (!isEqual) {
                    setLandChatData(chatEntities);
                }
                int position = index;
                // Past-the-end indexes scroll to the last item, e.g. index 15 with 12 messages
                // goes to 11.
                if (index >= tempLandDataList.size()) {
                    position = tempLandDataList.size() - 1;
                }
                landChatScrollToPosition(position);

                // A danmaku is added only when the position changes, so repeated ticks on one
                // message send it once.
                if (lastDanmuIndex != position) {
                    lastDanmuIndex = position;
                    ChatEntity chatEntity = chatEntities.get(position);
                    addDanMuInfo(chatEntity);
                }
            }
        }, PlaybackDataManage.DataType.CHAT);
    }


    /**
     * Turns one chat message into a danmaku line "nickname message" with the nickname in grey and
     * a role icon for spadmin or admin.
     */
    private void addDanMuInfo(ChatEntity chatEntity) {
        if (chatEntity == null) {
            return;
        }
        // Messages with "[IMG]" are not sent as danmaku.
        if (chatEntity.getMsg().contains("[IMG]")) { //弹幕不显示图片信息
            return;
        }
        int imageId = -1;
        String modifyMsg;
        if (chatEntity.getRole().equals("spadmin")) {
            imageId = R.mipmap.new_classic_icon_chat_teacher;
            modifyMsg = chatEntity.getNickname() + " " + chatEntity.getMsg();
        } else if (chatEntity.getRole().equals("admin")) {
            imageId = R.mipmap.new_classic_icon_chat_assistant;
            modifyMsg = chatEntity.getNickname() + " " + chatEntity.getMsg();
        } else {
            modifyMsg = chatEntity.getNickname() + " " + chatEntity.getMsg();
        }

        SpannableString spannableString = EmoticonUtil.getEmoticonString(requireContext(), modifyMsg, "mipmap");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#96A0AA"));
        // Grey covers the nickname, e.g. indexes 0 to 3 for "Ann".
        spannableString.setSpan(colorSpan, 0, chatEntity.getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The role icon replaces the space right after the nickname, e.g. index 3 for "Ann", with
        // 4dp and 8dp margins passed to MarginImageSpan.
        if (imageId != -1) {
            spannableString.setSpan(new MarginImageSpan(requireContext(), imageId,
                    (int) DensityUtils.dip2px(requireContext(), 4),
                    (int) DensityUtils.dip2px(requireContext(), 8)),
                    chatEntity.getNickname().length(), chatEntity.getNickname().length() + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (danmuManager != null) {
            danmuManager.addDanMu(spannableString);
        }
    }


    /**
     * Sends the event through RCTEventEmitter with this fragment's id, as returned by getId, as
     * the target tag.
     */
    public void emitToJs(String event, WritableMap p) {
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), event, p);
    }

    /**
     * In portrait, back is passed to JavaScript as "onBack" with an empty message; in landscape it
     * toggles the screen instead.
     */
    public void onBackPressed() {
        if (isPortrait) {
            if (reactContext != null) {
                WritableMap nativeParams = Arguments.createMap();
                nativeParams.putString("message", "");
                emitToJs("onBack", nativeParams);
            }
        } else {
            ScreenSwitchUtils.getInstance(getContext()).toggleScreen();
        }
    }


    /**
     * Called by the section screens to jump to a chapter; ignored until the seek bar helper
     * exists.
     */
    @Override
    public void seekTo(int total) {
        if (seekBarHelper != null) {
            seekBarHelper.seekTo(total);
        }
    }

}
