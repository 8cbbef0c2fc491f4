/*
 * Collects a post's text, emoji, media and optional tag, and drives the upload and publish through
 * the PublisherPostData held by DataManager. onCreateView binds views, resets that shared post,
 * wires listeners, asks for location and opens the media picker at once. Each text, media or tag
 * change is written into publishManager and then updatePublishState refreshes the publish button.
 * Publishing runs in two phases guarded by isPublishing: startPublish either publishes now (video,
 * or every image already uploaded) or starts image uploads, and onImageResult calls doPublish once
 * the last image is uploaded. The emoji panel and soft keyboard exclude each other, and moreGroups
 * visibility tells which one is active.
 */
package com.ralrotia.drifter;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.FileUtils;
import com.ralrotia.commonutils.ImageUtil;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.location.LocationHelper;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.datasource.DataManager;
import com.ralrotia.drifter.datasource.MediaGridAdapter;
import com.ralrotia.drifter.datasource.MediaItem;
import com.ralrotia.drifter.datasource.PublisherPostData;
import com.ralrotia.drifter.datasource.TagSelectDialog;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bellenor.BcDataComm;

/**
 * 发布帖子的信息输入界面
 */
public class PublisherFragment extends BaseFragment {
    /**
     * Set by startPublish and reset only by showError. It blocks repeated publish taps and tells
     * onImageResult that a publish is waiting for uploads to finish.
     */
    private boolean isPublishing = false;
    private View rootView;
    private LinearLayout exitButton = null;
    private UIButton publishButton = null;
    private LinearLayout contentGroup = null;
    private EditText editText = null;
    private TextView tipText = null;
    private TextView tagText = null;
    private GridView imageGrid = null;
    private ImageView imageSelectButton = null;
    private ImageView emojiButton = null;
    /**
     * Static, so every instance shares it. openMediaPicker reads it together with
     * publishManager.isFirstImage to decide whether the picker offers videos.
     */
    public static boolean isVideoAllowed = false;
    private ImageView tagDeleteButton = null;
    private RelativeLayout moreGroups;
    private MediaGridAdapter mediaGridAdapter = null;
    private PublisherPostData publishManager = null;
    private FragmentManager fragmentManager;
    private FaceFragment faceFragment;
    private String addLabel = "Add";
    private boolean hasReportedTextInput = false;
    /**
     * Incremented on each compression so every compressed copy gets its own cache file name, e.g.
     * drifterCompress1.jpg, then drifterCompress2.jpg.
     */
    private int compressIndex = 0; //进行图片压缩时
    /**
     * Running count passed into and returned by FaceManager.handlerEmojiText; decremented when a
     * whole emoji token is deleted.
     */
    private int emojiCount = 0;

    /**
     * Filled by setTag before the view exists; initTag reads tagId and tagName once during
     * onCreateView.
     */
    private int tagId;
    private String tagName;
    /**
     * Trimmed text captured in beforeTextChanged so afterTextChanged can skip emoji conversion
     * when the trimmed text did not change.
     */
    private String lastText;
    /**
     * Created lazily on the first tag tap and reused afterwards.
     */
    private TagSelectDialog tagDialog;

    /**
     * Order matters: bindViews must come first because every later step uses the view fields, and
     * initPublisher must run before anything that reads publishManager (initImageGrid, initTag,
     * updatePublishState). openMediaPicker comes last, so the picker opens as soon as the composer
     * appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publisher_fragment, container, false);
        bindViews();
        initPublisher();
        bindClickListeners();
        initEditText();
        initImageGrid();
        bindImageSelect();
        bindEmojiButton();
        initTag();
        updatePublishState();
        requestLocation();
        openMediaPicker();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        //每次都自动弹键盘
        if (moreGroups.getVisibility() != View.VISIBLE) {
            MainThreadRunner.runOnMainThreadDelayed(()->{
                showKeyboardLater();
            }, 200);
        }
    }

    private void showKeyboardLater() {
        showKeyboard();
    }

    private void bindViews() {
        exitButton = (LinearLayout) rootView.findViewById(R.id.publisher_topbar_exit);
        publishButton = (UIButton) rootView.findViewById(R.id.publisher_topbar_publish);
        contentGroup = (LinearLayout) rootView.findViewById(R.id.publisher_content_group);
        editText = (EditText) rootView.findViewById(R.id.publisher_edit_text);
        tipText = (TextView) rootView.findViewById(R.id.publisher_text_tip);
        tagText = (TextView) rootView.findViewById(R.id.publisher_select_tag_tv);
        imageGrid = (GridView) rootView.findViewById(R.id.publisher_image_grid);
        moreGroups = rootView.findViewById(R.id.publisher_more_groups);
        emojiButton = rootView.findViewById(R.id.publisher_emoji);
        imageSelectButton = (ImageView) rootView.findViewById(R.id.publisher_image_select);
        tagDeleteButton = (ImageView) rootView.findViewById(R.id.publisher_select_tag_delete_iv);
    }

    private void initPublisher() {
        DataManager.getInstance().initPublisherPost();
        publishManager = DataManager.getInstance().getPublisherPost();
        bindPublishCallbacks();
    }

    private void bindClickListeners() {
        exitButton.setOnClickListener(v -> onDiscard());
        publishButton.setOnClickListener(v -> {
            startPublish();
        });
    }

    /**
     * Trimmed, so whitespace-only input becomes "" and leading or trailing spaces are never stored
     * as content.
     */
    private String getInputText() {
        String text = editText.getText().toString();
        if (text != null) {
            return text.trim();
        }
        return "";
    }

    /**
     * With no content the activity closes at once. Otherwise a dialog asks: onConfirm keeps the
     * editor open and reports a continue-editing event, while onCancel reports the discard and
     * closes the activity.
     */
    public void onDiscard() {
        EventReporter.getInstance().reportSimpleEvent("composer_discard_button_click");
        if (!publishManager.hasContent()) {
            closeAndFinish();
        } else {
            QueryDialog.showQueryDialog(true, getActivity(), "",
                    ResourceUtils.getString(R.string.unsave_publisher),
                    ResourceUtils.getString(R.string.unsave_publisher_cancel),
                    ResourceUtils.getString(R.string.unsave_publisher_exit),
                    new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            reportDiscard(false);
                        }

                        @Override
                        public void onCancel() {
                            reportDiscard(true);
                            closeAndFinish();
                        }
                    });
        }
    }

    /**
     * With content the button gets state 0 and the brighter color; without it, state 3 and the
     * dimmed color. Color and state are written only when the state differs, so calling this on
     * every keystroke does not reset the button each time.
     */
    private void updatePublishState() {
        int state;
        int colorId;
        if (publishManager.hasContent()) {
            state = 0;
            colorId = R.color.A6_WHITE88;
        } else {
            state = 3;
            colorId = R.color.A5_WHITE44;
        }
        // The add-media button is hidden while a video is present and shown otherwise.
        imageSelectButton.setVisibility(publishManager.hasVideo() ? View.GONE : View.VISIBLE);
        if (publishButton.getState() != state) {
            publishButton.setTextColor(ResourceUtils.getColor(colorId));
            publishButton.setState(state);
        }
    }

    private void initEditText() {
        editText.setHint(ResourceUtils.getString(R.string.publisher_edittext_hint));

        // minHeight is 96 dp in pixels and maxHeight is a quarter of the screen height rounded up,
        // e.g. 2400 px gives (2400 + 3) / 4 = 600 px. The fixed height is applied only when a
        // quarter screen is taller than 96 dp; otherwise the layout's own params stay.
        int minHeight = ScreenUtils.dpToPx(24 * 4);
        int realHeight = DeviceInfo.getScreenHeight(getActivity());
        int maxHeight = (realHeight + 3) / 4;
        //如果整个高度比4段文本区域都小，则不进行限制
        if (minHeight * 4 < realHeight) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
            layoutParams.setMargins(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(20), 0);
            editText.setLayoutParams(layoutParams);
        }

        // Tapping the content area raises the keyboard, except while the media grid is visible.
        contentGroup.setOnClickListener(v -> onEditorToggle(v));

        editText.setOnKeyListener((v, keyCode, event) -> onEditorKey(v, keyCode, event));

        editText.setOnEditorActionListener((v, actionId, event) -> onEditorKeyText(v, actionId, event));

        editText.setOnTouchListener((v, event) -> onEditTouch(v, event));

        // On every edit the watcher converts [xxx] tokens to emoji, stores the trimmed text in
        // publishManager, then refreshes the counter and the publish button.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = getInputText();
                // Conversion is skipped for empty text, and also when only untrimmed characters
                // changed, e.g. a trailing space was typed.
                if (!TextUtils.isEmpty(currentText) && !TextUtils.equals(lastText, currentText)) {
                    try {
                        //将[xxx]格式的文本转换为表情
                        emojiCount = FaceManager.handlerEmojiText(editText, currentText, emojiCount);
                        // Read again so the stored content reflects the field as it stands after
                        // handlerEmojiText ran; if conversion throws, the earlier text is stored.
                        currentText = getInputText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                publishManager.setContent(currentText);
                updateTextCount();
                updatePublishState();
            }
        });
    }

    private void onEditorToggle(View v) {
        if (imageGrid.getVisibility() == View.VISIBLE) return;
        showKeyboard();
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still places the cursor
     * normally.
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        showKeyboard();
        return false;
    }

    /**
     * Returning false leaves every key to the EditText's default handling.
     */
    private static boolean onEditorKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returning false leaves editor actions to their default handling.
     */
    private static boolean onEditorKeyText(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * The emoji panel is hidden first so it never shows together with the keyboard. The null check
     * covers delayed calls that arrive after the fragment has detached.
     */
    private void showKeyboard() {
        if(getActivity() == null) {
            return;
        }
        hideEmojiPanel();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Needs an attached activity; unlike showKeyboard it does not check getActivity for null.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Below 100 characters the counter is hidden. From 100 on it shows "length/140": in normal
     * color up to 140 and in the highlight color above, e.g. 120 gives a grey "120/140" and 150 a
     * highlighted "150/140". startPublish refuses anything over 140.
     */
    private void updateTextCount() {
        int length = publishManager.getContent().length();
        reportTextInput(length);

        if (length < 100) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(length + "/140");
            if (length <= 140) {
                tipText.setTextColor(ResourceUtils.getColor(R.color.A4_BLACK24));
            } else {
                tipText.setTextColor(ResourceUtils.getColor(R.color.C1_TAP));
            }
        }
    }

    private void onEmojiButtonClick(View v) {
        toggleEmojiPanel();
    }

    private void bindEmojiButton() {
        emojiButton.setOnClickListener(v -> onEmojiButtonClick(v));
    }

    /**
     * A tag preset through setTag becomes the post's only tag and shows the delete icon. Both
     * click listeners are bound whether or not a tag was preset.
     */
    private void initTag() {
        if (tagName != null) {
            List<BcDataComm.BcTagInfo> tagInfos = new ArrayList<>();
            BcDataComm.BcTagInfo tag = BcDataComm.BcTagInfo.newBuilder().setTagID(tagId).setTagName(tagName).build();
            tagInfos.add(tag);

            publishManager.setTags(tagInfos);
            tagText.setText(tag.getTagName());
            tagDeleteButton.setVisibility(View.VISIBLE);
        }

        tagText.setOnClickListener(v -> onTagClick(v));

        tagDeleteButton.setOnClickListener(v -> onDeleteTagClick(v));
    }

    private void onTagClick(View view) {
        EventReporter.getInstance().reportEvent("composer_tag_click",
                Arrays.asList(new EventReporter.EventParam("has_tag", publishManager.hasTags()+"")));

        // The dialog and its listener are built once; a null selection resets the label to the
        // prompt text and hides the delete icon.
        if (tagDialog == null) {
            tagDialog = new TagSelectDialog(getActivity(), new TagSelectDialog.OnTagSelectedListener() {
                @Override
                public void onTagSelected(BcDataComm.BcTagInfo tag) {
                    List<BcDataComm.BcTagInfo> tagInfos = new ArrayList<>();
                    publishManager.setTags(tagInfos);
                    if(tag == null) {
                        tagText.setText(R.string.tag_tips_select);
                        tagDeleteButton.setVisibility(View.GONE);
                    } else {
                        tagInfos.add(tag);
                        tagText.setText(tag.getTagName());
                        tagDeleteButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        tagDialog.show();

    }

    /**
     * Passing null clears the post's tags, and the label goes back to the prompt text.
     */
    private void onDeleteTagClick(View view) {
        EventReporter.getInstance().reportEvent("composer_delete_tag_click",
                Arrays.asList(new EventReporter.EventParam("tag_id", publishManager.getFirstTagId() + "")));
        publishManager.setTags((List<BcDataComm.BcTagInfo>) null);
        tagText.setText(R.string.tag_tips_select);
        tagDeleteButton.setVisibility(View.GONE);
    }

    /**
     * moreGroups visibility is the current mode. The button icon is swapped to show the mode a tap
     * would switch to next: keyboard icon while emoji show, emoji icon while typing.
     */
    private void toggleEmojiPanel() {
        //表情模式: 切换到键盘模式
        if(moreGroups.getVisibility() == View.VISIBLE) {
            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.publisher_emoji, emojiButton);
            showKeyboard();
            return;
        }
        //显示键盘模式: 切换到表情模式
        else {
            EventReporter.getInstance().reportSimpleEvent("composer_add_sticker_icon_click");
            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.publisher_keyboard, emojiButton);
            showEmojiPanel();
        }

    }

    private void hideEmojiPanel() {
        moreGroups.setVisibility(View.GONE);
    }

    /**
     * The fragment manager and FaceFragment are fetched lazily and reused. The keyboard is hidden
     * first and the listener is set again on each call; the panel itself appears 50 ms later
     * through showFacePanel.
     */
    private void showEmojiPanel() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }

        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }

        hideKeyboard();

        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // Deletes whatever sits before the cursor; with the cursor at position 0 nothing
                // happens.
                int index = editText.getSelectionStart();

                Editable editable = editText.getText();
                if (index <= 0) {
                    return;
                }
                int actionStart = index - 1;
                //判断是否为删除表情
                boolean eomjichar = false;
                // If the previous char is ']', the loop scans back to the nearest '[' and stops
                // there either way. When that bracketed span is a known face, e.g. "[abc]" ending
                // at the cursor, the whole span is deleted and emojiCount drops by one; otherwise
                // only the single char before the cursor is removed.
                if (editable.charAt(actionStart) == ']') {
                    for (int i = index - 2; i >= 0; --i) {
                        if (editable.charAt(i) == '[') {
                            CharSequence s = editable.subSequence(i, index);
                            if (FaceManager.isFaceChar(s.toString())) {
                                editable.delete(i, index);
                                eomjichar = true;
                                emojiCount--;
                                break;
                            }
                            break;
                        }
                    }
                }
                if (!eomjichar) {
                    editable.delete(actionStart, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                // The emoji's filter text is inserted at the cursor, and the whole text is then
                // run through handlerEmojiText again to render it.
                int index = editText.getSelectionStart();

                Editable editable = editText.getText();
                editable.insert(index, emoji.getFilter());
                emojiCount = FaceManager.handlerEmojiText(editText, editable.toString(), emojiCount);

                //上报埋点
                EventReporter.getInstance().reportEvent("composer_sticker_selected",
                        Arrays.asList(new EventReporter.EventParam("sticker_id", emoji.getDesc())));
            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }
        });

        MainThreadRunner.runOnMainThreadDelayed(() -> {
            showFacePanel();
        }, 50);
    }

    /**
     * replace puts faceFragment into the moreGroups container. commitAllowingStateLoss avoids the
     * exception a plain commit throws after the state has been saved.
     */
    private void showFacePanel() {
        moreGroups.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().replace(R.id.publisher_more_groups, faceFragment)
                .commitAllowingStateLoss();
    }

    private void bindImageSelect() {
        imageSelectButton.setOnClickListener(v -> onImageSelectClick(v));
    }

    private void onImageSelectClick(View v) {
        // Nine is the media cap; once full, taps on the select button do nothing.
        if (publishManager.getItems().size() == 9) return;
        openMediaPicker();
    }

    public void updateImageSelectEnabled() {
        if (publishManager.getItems().size() == 9) {
            imageSelectButton.setEnabled(false);
        } else {
            imageSelectButton.setEnabled(true);
        }
    }

    /**
     * Scrolling the grid hides the keyboard. The grid starts hidden while the post has no items.
     */
    private void initImageGrid() {
        updateGridVisibility();
        mediaGridAdapter = new MediaGridAdapter(getActivity());
        mediaGridAdapter.setMaxCount(1);
        imageGrid.setAdapter(mediaGridAdapter);

        imageGrid.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));

        imageGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position equal to the item count is the extra add cell that refreshMediaList
        // appends, so only that cell opens the picker.
        if (position == publishManager.getItems().size()) openMediaPicker();
    }

    private void updateGridVisibility() {
        if (publishManager.getItems().size() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    private void openMediaPicker() {
        hideKeyboard();
        MediaPickerOptions options = new MediaPickerOptions();
        // The picker limit is the number of free slots, e.g. 3 items already picked leave 6. Video
        // options (60 s, 150 MiB) are added only when isVideoAllowed is set and the post does not
        // report a first image.
        int maxCount = 9 - publishManager.getItems().size();
        options.selectLimit = maxCount;
        //允许选择视频
        if (isVideoAllowed && !publishManager.isFirstImage()) {
            options.includeVideo = true;
            options.videoMode = true;
            options.maxVideoDuration = 60 * 1000;
            options.maxVideoSize = 150 * 1024 * 1024;//150M
        }
        MediaPicker.from(getActivity())
                .setOptions(options)
                .setCallback(new MediaPicker.MediaPickerCallback() {
                    @Override
                    public void onResult(int resultCode, @Nullable ArrayList<AlbumMedia> list, boolean origin) {
                        // Result code 1 adds every picked item in order. Any other code brings the
                        // keyboard back after 10 ms. finishIfNoMedia runs in both cases.
                        if (resultCode == 1) {
                            for (AlbumMedia item : list) {
                                addMedia(item, origin);
                            }
                        } else {
                            MainThreadRunner.runOnMainThreadDelayed(()->{
                                showKeyboardDelayed();
                            }, 10);
                        }
                        finishIfNoMedia();
                    }

                    private void showKeyboardDelayed() {
                        showKeyboard();
                    }
                })
                .start();
    }

    /**
     * Closes the activity when the adapter has fewer than two entries and the post has no video.
     * refreshMediaList hands the adapter the items plus an add cell for 1–8 images, so one picked
     * image already keeps the page open. Because the picker opens on creation, leaving it without
     * choosing anything closes the composer.
     */
    private void finishIfNoMedia() {
        //没有选中任何媒体时直接关闭页面
        if ((mediaGridAdapter.getCount() < 2) && getActivity() != null && !publishManager.hasVideo()) {
            getActivity().finish();
        }
    }

    /**
     * Writes a compressed copy under a unique cache name and returns it only if the file is
     * non-empty. Otherwise, or if anything is thrown, it logs the error and returns the original
     * path.
     */
    private String compressImage(String path) {
        try {
            compressIndex++;
            String newPath = FileUtils.getCacheDirPath()+"/drifterCompress"+compressIndex+".jpg";
            ImageUtil.compressImage(path, newPath, 2000, 98);
            if(FileUtil.getFileSize(newPath) > 0) {
                return newPath;
            }
        } catch (Throwable e) {
            AppLogger.logError("PublisherFragment", e.getMessage());
        }
        return path;
    }

    /**
     * Images picked without the original flag are compressed, while videos and originals keep
     * their path. The untouched source path is passed to addItem as well. The grid and the publish
     * button are refreshed after each item.
     */
    private void addMedia(AlbumMedia mediaItem, boolean origin) {
        String path = mediaItem.path;
        int width = mediaItem.width;
        int height = mediaItem.height;
        boolean isVideo = mediaItem.isVideo();
        //不是原图且不是视频，就需要进行压缩
        if(!origin && !isVideo) {
            path = compressImage(path);
        }
        AppLogger.logInfo("PublisherFragment", "addImage, origin="+mediaItem.path + ",compress=" + path);
        reportMediaChange(true);
        publishManager.addItem((LifecycleOwner) getActivity(), path, mediaItem.path, width, height, isVideo, mediaItem.duration);
        refreshMediaList();
        updatePublishState();
    }

    /**
     * Mirrors addMedia: report the removal, drop the item, then refresh the grid and the button
     * state.
     */
    private void removeMedia(int index) {
        reportMediaChange(false);
        publishManager.removeItem(index);
        refreshMediaList();
        updatePublishState();
    }

    /**
     * Rebuilds the grid list: the add cell is appended only for 1–8 items without a video, e.g. 3
     * images give 4 entries, 9 images give 9, and a video gives just itself. The adapter's remove
     * callback leads back to removeMedia.
     */
    private void refreshMediaList() {
        updateGridVisibility();
        updateImageSelectEnabled();

        List<MediaItem> mediaItems = new ArrayList<>(9);
        mediaItems.addAll(publishManager.getItems());
        if (mediaItems.size() != 0 && mediaItems.size() != 9 && !publishManager.hasVideo()) {
            MediaItem item = new MediaItem();
            item.setAddButton(true);
            mediaItems.add(item);
        }
        mediaGridAdapter.setItems(mediaItems, index -> onMediaRemoved(index));
    }

    private void onMediaRemoved(int index) {
        removeMedia(index);
    }

    private void bindPublishCallbacks() {
        if (publishManager == null) {
            return;
        }
        publishManager.setCallback(new PublisherPostData.PublishCallback() {
            @Override
            public void onImageResult(PublisherPostData data, String thumbUrl, boolean isSuccess, String errMessage) {
                if (isSuccess) {
                    if (publishManager.allImagesUploaded() && isPublishing) {
                        doPublish();
                    }
                } else {
                    showError(ResourceUtils.getString(R.string.publisher_error_toast));
                }
            }

            @Override
            public void onPublishResult(PublisherPostData data, boolean isSuccess, String message, BcDataComm.BcPostFullInfo post) {
                if (message != null) {
                    AppLogger.logDebug("PublisherFragment", "onPublishState errMessage = " + message + ", post = " + post);
                }

                // Success needs a non-null post. The success toast shows only for tagged posts,
                // and the success event carries the video duration for video posts. The serialized
                // post is returned as the activity result before closing, and "feed_publish" is
                // posted after that.
                if (isSuccess && post != null) {
                    if (publishManager.hasTags()) {
                        TopToast.showShortToast(ResourceUtils.getString(R.string.publisher_success));
                    }
                    if (publishManager.hasVideo()) {
                        //视频帖子发送成功
                        EventReporter.getInstance().reportEvent("composer_video_post_success",
                                Arrays.asList(
                                        new EventReporter.EventParam("post_id", post.getID()),
                                        new EventReporter.EventParam("tag_id", publishManager.getFirstTagId()),
                                        new EventReporter.EventParam("video_duration", publishManager.getVideoDuration() + "")));
                    } else {
                        //帖子发送成功
                        EventReporter.getInstance().reportEvent("composer_post_success",
                                Arrays.asList(
                                        new EventReporter.EventParam("post_id", post.getID()),
                                        new EventReporter.EventParam("tag_id", publishManager.getFirstTagId())));
                    }
                    //发帖成功，关闭该Activity
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("post", post.toByteArray());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        closeAndFinish();

                        //通知页面改变
                        LiveEventBus.get("feed_publish").post(null);
                    }
                } else {
                    // Failure shows the server's message when there is one, otherwise the generic
                    // error text.
                    if(!TextUtils.isEmpty(message)) {
                        showError(message);
                    } else {
                        showError(ResourceUtils.getString(R.string.publisher_error_toast));
                    }
                }
            }
        });
    }

    /**
     * Acts only during a publish: it clears the flag and puts the button back in state 0 so the
     * user can try again.
     */
    private void showError(String message) {
        if (isPublishing) {
            isPublishing = false;
            publishButton.setState(0);
            TopToast.showLongToast(message);
        }
    }

    /**
     * The checks run in order: an ongoing publish, more than 140 characters, then no content. Only
     * after they pass does the button enter state 2. Videos publish at once; images either publish
     * now or first start the pending uploads, and onImageResult finishes the job.
     */
    private void startPublish() {
        AppLogger.logInfo("PublisherFragment", "startPublish");
        if (isPublishing){
            AppLogger.logInfo("PublisherFragment", "startPublish isStartPublish");
            return;
        }
        int length = publishManager.getContent().length();
        if(length > 140) {
            TopToast.showLongToast(ResourceUtils.getString(R.string.publisher_max_toast));
            return;
        }
        if (!publishManager.hasContent()) {
            TopToast.showLongToast(ResourceUtils.getString(R.string.publisher_empty_toast));
            return;
        }

        isPublishing = true;
        reportEvent("composer_submit_click");

        publishButton.setState(2);
        if (publishManager.hasVideo()) {
            //视频是直接发送的
            doPublish();
        } else {
            //图片是先上传，再所有上传结束触发的发送
            if (!publishManager.allImagesUploaded()) {
                AppLogger.logInfo("PublisherFragment", "startPublish has Image not Posted");
                publishManager.uploadPendingImages();
            } else {
                doPublish();
            }
        }
    }

    /**
     * Reached from startPublish or from onImageResult once uploads complete; the host activity
     * must be a LifecycleOwner for the cast.
     */
    private void doPublish() {
        AppLogger.logInfo("PublisherFragment", "publish, content="+publishManager.getContent()+",imgCount="+publishManager.getItems().size());
        publishManager.publish((LifecycleOwner) getActivity());
    }

    /**
     * Asks for location only when coarse location permission is held. The result arrives later and
     * is written into publishManager's latitude and longitude.
     */
    private void requestLocation() {
        AppLogger.logInfo("PublisherFragment", "startLocation");
        int permission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().requestLocation(DMApplicationLike.getApplicationInstance().getApplicationContext(), false,
                    (boolean isSuccess, TencentLocation location) -> onLocationResult(isSuccess, location));
        } else {
            AppLogger.logInfo("PublisherFragment", "startLocation PERMISSION="+permission);
        }
    }

    /**
     * On failure the coordinates keep their previous values, and those are what gets logged.
     */
    private void onLocationResult(boolean isSuccess, TencentLocation location) {
        if (isSuccess) {
            publishManager.latitude = location.getLatitude();
            publishManager.longitude = location.getLongitude();
        }
        String str = publishManager.latitude + "-" + publishManager.longitude;
        AppLogger.logInfo("PublisherFragment", "startLocation isSuccess="+isSuccess+",location="+str);
    }

    /**
     * The keyboard is hidden before the activity finishes.
     */
    private void closeAndFinish() {
        hideKeyboard();
        getActivity().finish();
    }

    /**
     * media_source and media_type are always sent as "0"; post_client_id is the post's creation
     * time.
     */
    private void reportMediaChange(boolean isAdd) {
        String name = isAdd ? "composer_media_added" : "composer_media_removed";
        EventReporter.getInstance().reportEvent(name,
                Arrays.asList(
                        new EventReporter.EventParam("media_source", "0"),
                        new EventReporter.EventParam("media_type", "0"),
                        new EventReporter.EventParam("post_client_id", publishManager.getCreateTime() + "")));
    }

    /**
     * false means the user chose to keep editing; true records a confirmed discard together with
     * text and media count.
     */
    private void reportDiscard(boolean isConfirm) {
        if (!isConfirm) {
            //取消退出弹框，实际上是点击了“继续编辑”
            EventReporter.getInstance().reportEvent("composer_discard_continue",
                    Arrays.asList(
                            new EventReporter.EventParam("post_client_id", publishManager.getCreateTime() + ""),
                            new EventReporter.EventParam("tag_id", publishManager.getFirstTagId() + "")));
        } else {
            reportEvent("composer_discard_confirm");
        }
    }

    /**
     * Fires at most once per fragment instance, the first time the stored text is non-empty.
     */
    private void reportTextInput(int strLen) {
        if (!hasReportedTextInput && strLen > 0) {
            hasReportedTextInput = true;
            EventReporter.getInstance().reportEvent("composer_text_input",
                    Arrays.asList(
                            new EventReporter.EventParam("post_client_id", publishManager.getCreateTime() + "")));
        }
    }

    /**
     * Sends the full post text, the media count and the creation-time id with the event.
     */
    private void reportEvent(String name) {
        String content = publishManager.getContent();
        int imgCount = publishManager.getItems().size();
        EventReporter.getInstance().reportEvent(name,
                Arrays.asList(
                        new EventReporter.EventParam("text", content),
                        new EventReporter.EventParam("media_cnt", imgCount + ""),
                        new EventReporter.EventParam("post_client_id", publishManager.getCreateTime() + "")));
    }

    /**
     * Must be called before onCreateView, because initTag reads these only once during view
     * creation.
     */
    public void setTag(int id, String name) {
        this.tagId = id;
        this.tagName = name;
    }
}
