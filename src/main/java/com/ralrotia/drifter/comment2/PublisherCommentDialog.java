/*
 * Runs a top-anchored comment composer dialog that replies to a post or a comment, backed by a
 * CommentDraft that DataManager finds or creates. Text edits flow through a TextWatcher into the
 * draft, which then drives the character counter and the publish button. Images come from the
 * media picker, are optionally compressed, and are added to the draft. Publishing first uploads
 * pending images, and the draft listener's upload callback then calls draft.publish. A global
 * layout listener infers keyboard visibility and height from the window's visible frame and
 * switches the container between weighted and fixed height, so the emoji panel can take the
 * keyboard's place. Static fields carry a source identity and frame flag into every reported event
 * and are reset on dismiss.
 */
package com.ralrotia.drifter.comment2;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.FileUtils;
import com.ralrotia.commonutils.ImageUtil;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.location.LocationHelper;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.UserInfo2.UpdateListener;
import com.ralrotia.drifter.datasource.CommentDraft;
import com.ralrotia.drifter.datasource.CommentDraft.CommentDraftListener;
import com.ralrotia.drifter.datasource.DataManager;
import com.ralrotia.drifter.datasource.MediaGridAdapter;
import com.ralrotia.drifter.datasource.MediaItem;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.EventReporter.EventParam;
import com.ralrotia.report.PageTracker;
import com.ralrotia.report.PageTracker.PageInfo;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceLinearLayout;
import com.tencent.qcloud.tim.uikit.component.face.FaceLinearLayout.OnEmojiClickListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bellenor.FcgiBcComment.BcCommentInfo;

/**
 * Wraps an android Dialog rather than extending it, and holds every view reference and piece of
 * composer state for one draft.
 */
public class PublisherCommentDialog {
    public interface OnCommentPublishListener {
        /**
         * Called after a successful publish with the draft's post id, its target comment id and
         * the comment the server returned.
         */
        void onCommentPublished(String postId, long toCommentId, BcCommentInfo newComment);
    }

    public interface OnCommentPopupListener {
        /**
         * Receives the distance computed in adjustLayoutForKeyboard: keyboard height plus frozen
         * container height minus the top cancel strip's height.
         */
        void onCommentDialogPopup(int distance);
    }

    private Dialog dialog;

    private UIButton publishButton = null;
    private LinearLayout publisherContainer = null;
    private LinearLayout topCancelLayout = null;
    private LinearLayout contentGroup = null;
    private LinearLayout closeLayout = null;
    private TextView altText = null;
    private EditText editText = null;
    private TextView textTip = null;
    private GridView imageGrid = null;
    private ImageView imageSelectButton = null;
    private ImageView emojiButton = null;
    private FaceLinearLayout moreGroups = null;
    private CommentDraft draft = null;
    /**
     * True when findDraft returned a stored draft, which makes restoreText refill the editor and
     * the image grid from it.
     */
    private boolean draftExisting = false;

    private Context context = null;
    private String altTextContent;
    private MediaGridAdapter imageAdapter = null;
    private OnCommentPublishListener publishListener = null;
    private String addLabel = "Add";

    /**
     * Static, so each compression in the process gets a new cache file name even across dialog
     * instances.
     */
    private static int compressCounter = 0;
    /**
     * Emoji count passed to and returned by FaceManager.handlerEmojiText, and decremented when a
     * whole emoji tag is deleted.
     */
    private int emojiLength = 0;
    private String lastText;

    /**
     * Set by startPublish and cleared only by showPublishError; it blocks a second publish and
     * decides whether an upload result may trigger doPublish.
     */
    private boolean isPublishing = false;
    /**
     * Page that was current when show ran, re-entered when the dialog is canceled.
     */
    PageInfo reportSession = null;

    /**
     * Stays 0 until the layout listener first measures the keyboard; until then the emoji panel
     * uses the height stored in SoftKeyBoardUtil.
     */
    private int keyboardHeight = 0;
    /**
     * Set by setSourceIdentity, reported as is_frame in every event, and reset on dismiss.
     */
    private static boolean framed;
    private static String sourceIdentity = "";
    private boolean keyboardVisible = false;
    /**
     * True between switchToEmojiPanel and hideEmojiPanel, telling the layout listener that the
     * keyboard is closing to make room for the emoji panel.
     */
    private boolean emojiPanelPending = false;
    private boolean keyboardShown = false;
    /**
     * Container height captured the first time it is frozen, then reused for every later freeze
     * and popup distance.
     */
    private int dialogContentHeight = 0;
    /**
     * Ensures comment_composer_text_input is reported only once per dialog instance.
     */
    private boolean hasInputText;

    private String tagId;

    /**
     * Uses the plain Dialog theme, with the frame flag false.
     */
    public PublisherCommentDialog(Context context, String postId, long toCommentId, long rootCommentId, String replyToName, String tagId) {
        this(context, postId, toCommentId, rootCommentId, replyToName, tagId, false);
    }


    OnGlobalLayoutListener layoutListener = null;

    OnCommentPopupListener popupListener = null;

    /**
     * Sets up the whole composer; the dialog is not shown until show() is called.
     */
    public PublisherCommentDialog(Context _context, String postId, long toCommentId, long rootCommentId, String replyToName, String tagId, boolean frame) {
        if (frame) {
            dialog = new Dialog(_context, R.style.NewDialog);
        } else {
            dialog = new Dialog(_context);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.publisher_comment_dialog);

        // Registered right after setContentView, so the decor view exists and keyboard changes are
        // seen from the first layout pass.
        bindLayoutListener();

        // Full screen width and MATCH_PARENT height, so the decor view spans the screen and the
        // keyboard ratio in the layout listener compares against the whole window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = DeviceInfo.getScreenWidth(_context);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {
                sourceIdentity = "";
                framed = false;
            }
        });

        // Must run before any bind or refresh call, since all of them dereference the view fields.
        bindViews(dialog);

        this.context = dialog.getContext();
        this.altTextContent = replyToName;
        this.tagId = tagId;

        // The draft must exist before the following steps: the location callback, restoreText,
        // updatePublishButton and getCommonParams all read it.
        loadDraft(postId, toCommentId,rootCommentId);
        startLocation();

        bindCancelListeners();
        bindPublishClick();
        setAltText();
        bindEditor();
        initImageGrid();
        bindImageSelect();
        bindEmojiPanel();

        // Placed after initImageGrid because refreshImageList writes to imageAdapter, which is
        // created there.
        restoreText();
        updatePublishButton();

        // showKeyboard returns early unless the dialog is showing, so this only opens the keyboard
        // if show() has displayed the dialog within about 100 ms.
        MainThreadRunner.runOnMainThreadDelayed(this::focusInputLater, 100);
    }

    private void focusInputLater() {
        showKeyboard();
    }

    /**
     * The dialog appears only once UserInfo2.ensureLogin calls onUpdate, and the publish listener
     * is stored at that moment.
     */
    public void show(OnCommentPublishListener listener) {

        UserInfo2.getInstance().ensureLogin(new UpdateListener() {
            @Override
            public void onUpdate() {
                publishListener = listener;
                dialog.show();

                // The current page is captured before exitPage so that the cancel listener can
                // re-enter it with the same type and extras.
                reportSession = PageTracker.getInstance().getCurrentPage();
                PageTracker.getInstance().exitPage(reportSession.pageType);
                PageTracker.getInstance().enterPage("comment_composer", getCommonParams());
            }
        });
    }


    public void setPopupListener(OnCommentPopupListener listener) {
        this.popupListener = listener;
    }

    private void bindViews(Dialog dialog) {
        publishButton = dialog.findViewById(R.id.publisher_comment_publish);
        publisherContainer = dialog.findViewById(R.id.publisher_comment_container);

        topCancelLayout = dialog.findViewById(R.id.publisher_comment_top_cancel);
        closeLayout = dialog.findViewById(R.id.publisher_comment_close);
        altText = dialog.findViewById(R.id.publisher_comment_alt);

        contentGroup = dialog.findViewById(R.id.publisher_comment_content_group);
        editText = dialog.findViewById(R.id.publisher_comment_edit_text);
        textTip = dialog.findViewById(R.id.publisher_comment_text_tip);
        imageGrid = dialog.findViewById(R.id.publisher_comment_image_grid);
        moreGroups = dialog.findViewById(R.id.publisher_comment_more_groups);

        emojiButton = dialog.findViewById(R.id.publisher_comment_emoji);
        imageSelectButton = dialog.findViewById(R.id.publisher_comment_image_select);
    }

    /**
     * Drafts are keyed by post id and target comment id; rootCommentId is overwritten on every
     * open, whether the draft is new or reused.
     */
    private void loadDraft(String postId, long toCommentId, long rootCommentId) {
        draft = DataManager.getInstance().findDraft(postId, toCommentId);
        if (draft == null) {
            draft = DataManager.getInstance().createDraft(postId, toCommentId);
        } else {
            draftExisting = true;
        }
        draft.rootCommentId = rootCommentId;

        bindDraftCallback();
    }

    /**
     * setText fires the watcher added in bindEditor, so the draft text is written back trimmed and
     * the counter is updated; the caret is then moved to the end.
     */
    private void restoreText() {
        if (draftExisting) {
            refreshImageList();

            String text = draft.getText();
            editText.setText(text);
            editText.setSelection(text.length());

            refreshEmojiText(text);

            updateTextCount();
        }
    }


    private void bindPublishClick() {
        publishButton.setOnClickListener(view -> {
            reportEvent("comment_composer_send_click");
            startPublish();
        });
    }

    /**
     * Both cancel paths end in dialog.cancel, but only the close button reports an event.
     */
    private void bindCancelListeners() {
        topCancelLayout.setOnClickListener(view -> {
            dialog.cancel();
        });

        closeLayout.setOnClickListener(view -> {
            reportEvent("comment_composer_close");
            dialog.cancel();
        });

        // Runs only on cancel, not on a plain dismiss, so page tracking is restored only when the
        // dialog closes through cancel.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                PageTracker.getInstance().exitPage("comment_composer");
                PageTracker.getInstance().enterPage(reportSession.pageType, reportSession.extras);
            }
        });
    }

    private void setAltText() {
        if (altTextContent != null) {
            altText.setText(altTextContent);
        }
    }

    private void bindEmojiPanel() {
        moreGroups.setListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                int selectStartPosition = editText.getSelectionStart();
                Editable new_text = editText.getText();
                if (selectStartPosition <= 0) {
                    return;
                }

                int selectEndPosition = selectStartPosition - 1;
                boolean handled = false;
                if (new_text.charAt(selectEndPosition) == ']') {
                    for (int i = selectEndPosition-1; i >= 0; i--) {
                        if (new_text.charAt(i) == '[') {
                            if (FaceManager.isFaceChar(new_text.subSequence(i,selectStartPosition).toString())) {
                                new_text.delete(i, selectStartPosition);
                                emojiLength--;
                                handled = true;
                                break;
                            }
                            break;
                        }
                    }
                }

                if (!handled) {
                    new_text.delete(selectEndPosition, selectStartPosition);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                int startPos = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(startPos, emoji.getFilter());

                refreshEmojiText(editable.toString());
            }

            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {
            }
        });

        emojiButton.setOnClickListener(view -> {
            toggleEmojiPanel();
        });

        // Sizes the panel to the keyboard so that switching between them keeps the layout height
        // unchanged.
        ViewGroup.LayoutParams layoutParams = moreGroups.getLayoutParams();
        if (layoutParams != null) {
            if (keyboardHeight == 0) {
                layoutParams.height = SoftKeyBoardUtil.getSoftKeyBoardHeight();
            } else {
                layoutParams.height = keyboardHeight;
            }

            moreGroups.setLayoutParams(layoutParams);
        }

    }

    private String getTrimmedText() {
        String text = editText.getText().toString();
        if (text != null) {
            return text.trim();
        }

        return "";
    }

    /**
     * Passes in the current emoji count and stores the returned one; exceptions are swallowed so a
     * rendering failure does not interrupt typing.
     */
    private void refreshEmojiText(String text) {
        if(text == null) {
            return;
        }

        try {
            this.emojiLength = FaceManager.handlerEmojiText(editText, text, emojiLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 0 with bright text when the draft has text or images, otherwise state 3 with dim text;
     * the early return skips redundant restyling.
     */
    private void updatePublishButton() {
        int state;
        int colorId;
        if (draft.hasContent()) {
            state = 0;
            colorId = R.color.A6_WHITE88;
        } else {
            state = 3;
            colorId = R.color.A5_WHITE44;
        }

        if (publishButton.getState() == state) {
            return;
        }

        publishButton.setTextColor(ResourceUtils.getColor(colorId));
        publishButton.setState(state);
    }

    private void bindEditor() {
        editText.setHint(ResourceUtils.getString(R.string.publisher_comment_hint));

        // A tap on the content area opens the keyboard only while the image grid is hidden.
        contentGroup.setOnClickListener(view -> {
            if (imageGrid.getVisibility() == View.VISIBLE) {
                return;
            }
            showKeyboard();
        });

        editText.setOnKeyListener((view, i, keyEvent) -> onKey(view, i, keyEvent));

        editText.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));

        // Returning false lets the EditText still handle the touch, for example to place the
        // cursor.
        editText.setOnTouchListener((view, motionEvent) -> {
            showKeyboard();
            return false;
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Trimmed text from before the edit, compared in onTrimmedTextChanged.
                lastText = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = getTrimmedText();
                onTrimmedTextChanged(text);
            }
        });
    }

    /**
     * Emoji re-rendering runs only when the trimmed text is non-empty and differs from before the
     * edit, so typing trailing spaces skips it. The text is re-read afterwards because rendering
     * can rewrite the editor content. The draft stores trimmed text, so the counter and the length
     * check measure trimmed length.
     */
    private void onTrimmedTextChanged(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(lastText, text)) {
            refreshEmojiText(text);
            text = getTrimmedText();
        }

        draft.setText(text);
        updateTextCount();
        updatePublishButton();
    }

    /**
     * No-op until the dialog is showing. If the emoji panel is open, its icon is reset and the
     * panel is hidden, which clears emojiPanelPending, before focus and input are requested.
     */
    private void showKeyboard() {
        if (!dialog.isShowing()) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        };

        if (moreGroups.getVisibility() == View.VISIBLE) {
            SafeImageLoader.loadResourceImage(context, R.drawable.publisher_emoji, emojiButton);
            hideEmojiPanel();
            runnable.run();
        } else {
            runnable.run();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hidden under 290 characters. From 290 to 300 it shows, for example, "295/300" in the normal
     * color; from 301 up it uses the highlight color, matching the limit that startPublish
     * enforces.
     */
    private void updateTextCount() {
        int len = draft.getText().length();
        if (len < 290) {
            textTip.setVisibility(View.GONE);
        } else {
            textTip.setVisibility(View.VISIBLE);
            textTip.setText(len + "/" + "300");
            if (len <= 300) {
                textTip.setTextColor(ResourceUtils.getColor(R.color.A4_BLACK24));
            } else {
                textTip.setTextColor(ResourceUtils.getColor(R.color.C1_TAP));
            }
        }

        if (!hasInputText && len > 0) {
            hasInputText = true;
            reportEvent("comment_composer_text_input");
        }
    }

    /**
     * The button icon shows the mode a tap will switch to: the keyboard icon while the emoji panel
     * is open or opening.
     */
    private void toggleEmojiPanel() {
        if (moreGroups.getVisibility() == View.VISIBLE) {
            SafeImageLoader.loadResourceImage(context, R.drawable.publisher_emoji, emojiButton);
            showKeyboard();
        } else {
            SafeImageLoader.loadResourceImage(context, R.drawable.publisher_keyboard, emojiButton);
            switchToEmojiPanel();
        }
    }

    private void hideEmojiPanel() {
        emojiPanelPending = false;
        moreGroups.setVisibility(View.GONE);
    }

    /**
     * The pending flag is set before hiding the keyboard so that the resulting layout pass keeps
     * the container at fixed height; the 50 ms delay lets the keyboard begin closing before the
     * panel appears.
     */
    private void switchToEmojiPanel() {
        emojiPanelPending = true;
        hideKeyboard();
        MainThreadRunner.runOnMainThreadDelayed(() -> showEmojiPanel(), 50);
    }

    private void showEmojiPanel() {
        moreGroups.setVisibility(View.VISIBLE);
    }

    /**
     * Requests location only when ACCESS_COARSE_LOCATION is granted. The result arrives
     * asynchronously and is written into the draft, and a failed request leaves the draft's
     * previous coordinates in place.
     */
    private void startLocation() {
        AppLogger.logInfo("PublisherCommentDialog", "startLocation");

        int finePermission = dialog.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (finePermission == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().requestLocation(DMApplicationLike.getApplicationInstance().getApplicationContext(), false, (isSuccess, location) -> {
                if (isSuccess) {
                    draft.latitude = location.getLatitude();
                    draft.longitude = location.getLongitude();
                }

                String locationName = draft.latitude + "-" + draft.longitude;
                AppLogger.logInfo("PublisherCommentDialog", "startLocation isSuccess=" + isSuccess + ",location=" + locationName);
            });

        } else {
            AppLogger.logInfo("PublisherCommentDialog", "startLocation PERMISSION=" + finePermission);
        }
    }

    private void bindImageSelect() {
        imageSelectButton.setOnClickListener(view -> onImageSelectClick(view));
    }

    /**
     * With one image already in the draft the tap is ignored, matching the disabled state set by
     * updateImageSelectState.
     */
    private void onImageSelectClick(View view) {
        int len = draft.getImageUrls().size();
        if (len == 1) {
            return;
        }

        openMediaPicker();
    }

    public void updateImageSelectState() {
        int len = draft.getImageUrls().size();
        if (len == 1) {
            imageSelectButton.setEnabled(false);
        } else {
            imageSelectButton.setEnabled(true);
        }
    }

    private void initImageGrid() {
        updateImageGridVisibility();

        imageAdapter = new MediaGridAdapter(context);
        imageGrid.setAdapter(imageAdapter);

        imageGrid.setOnItemClickListener((adapterView, view, i, l) -> onImageItemClick(adapterView, view, i, l));

        // Any scroll state change in the grid hides the keyboard.
        imageGrid.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                hideKeyboard();
            }
        });

    }

    /**
     * The tile at position equal to the image count is the add tile placed after the images, so
     * tapping it opens the picker.
     */
    private void onImageItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int count = draft.getImageUrls().size();
        if (i == count) {
            openMediaPicker();
        }
    }


    private void updateImageGridVisibility() {
        int len = draft.getImageUrls().size();
        if (len > 0) {
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * The limit is the remaining room; for example, with 0 images the picker allows 1. Result code
     * 1 adds each picked item, and any other result only brings the keyboard back after 100 ms.
     */
    private void openMediaPicker() {
        MediaPickerOptions options = new MediaPickerOptions();
        options.selectLimit = 1 - draft.getImageUrls().size();

        MediaPicker.from(context).setOptions(options).setCallback(new MediaPicker.MediaPickerCallback() {
            @Override
            public void onResult(int ret, ArrayList<AlbumMedia> items, boolean origin) {
                if (ret == 1) {

                    for (AlbumMedia item : items) {
                        addImage(item.path, item.width, item.height, origin);
                    }

                } else {
                    MainThreadRunner.runOnMainThreadDelayed(() -> {
                        showKeyboardAfterPick();
                    }, 100);
                }
            }

            private void showKeyboardAfterPick() {
                showKeyboard();
            }
        }).start();
    }

    /**
     * Writes to a new cache file named with the counter and returns it only if the file is
     * non-empty; otherwise, or on any Throwable, the original path is returned, so the caller
     * receives a path either way.
     */
    private String compressImage(String imageFile) {
        try {
            compressCounter++;
            String compressPath = FileUtils.getCacheDirPath() + "/drifterCommentCompress" + compressCounter + ".jpg";
            ImageUtil.compressImage(imageFile, compressPath, 2000, 98);

            if (FileUtil.getFileSize(compressPath) > 0) {
                return compressPath;
            }
        } catch (Throwable e) {
            AppLogger.logError("PublisherCommentDialog", e.getMessage());
        }

        return imageFile;
    }

    /**
     * When the user chose original quality, compression is skipped. The draft receives both the
     * path to upload and the source path, and the list, the button and the keyboard focus are then
     * refreshed.
     */
    private void addImage(String imageFile, int width, int height, boolean origin) {
        String compressFile = imageFile;
        if (!origin) {
            compressFile = compressImage(imageFile);
        }

        AppLogger.logInfo("PublisherCommentDialog", "addImage, origin=" + imageFile + ",compress=" + compressFile);

        draft.addImage(compressFile, imageFile, width, height);
        refreshImageList();
        updatePublishButton();
        MainThreadRunner.runOnMainThreadDelayed(this::focusInputAfterAdd, 100);

        reportEvent("comment_composer_media_added");
    }

    private void focusInputAfterAdd() {
        showKeyboard();
    }

    private void deleteImage(int index) {
        draft.removeImage(index);
        refreshImageList();
        updatePublishButton();

        reportEvent("comment_composer_media_deleted");
    }

    /**
     * Rebuilds the adapter items from the draft's image URLs. The add tile is appended only when
     * there are two or more images, and each delete tap routes back through deleteImage.
     */
    private void refreshImageList() {
        updateImageGridVisibility();
        updateImageSelectState();

        List<MediaItem> items = new ArrayList<>(1);
        List<String> urls = draft.getImageUrls();
        for (String url : urls) {
            MediaItem item = new MediaItem();
            item.setPath(url);
            items.add(item);
        }

        boolean showAdd = (items.size() != 0 && items.size() != 1);
        if (showAdd) {
            MediaItem item = new MediaItem();
            item.setAddButton(true);
            items.add(item);
        }
        imageAdapter.setItems(items, index -> onImageDeleted(index));
    }

    private void onImageDeleted(int index) {
        deleteImage(index);
    }

    private void bindDraftCallback() {
        if (draft == null) {
            return;
        }

        // An upload success leads to publishing only once every image is uploaded and a publish is
        // in progress. An upload failure shows an error only while publishing, through
        // showPublishError.
        draft.setListener(new CommentDraftListener() {
            @Override
            public void onImageResult(CommentDraft draft, String imagePath, boolean success, String error) {
                if (success) {
                    if (PublisherCommentDialog.this.draft.allImagesUploaded()) {
                        if (isPublishing) {
                            doPublish();
                        }
                    }
                } else {
                    showPublishError(ResourceUtils.getString(R.string.publisher_comment_error_toast));
                }
            }

            @Override
            public void onPublishResult(CommentDraft draft, boolean success, String error, BcCommentInfo newComment, int code) {
                if (success && newComment != null) {
                    reportEvent("comment_composer_send_success");

                    TopToast.showLongToast(ResourceUtils.getString(R.string.publisher_comment_ok));
                    DataManager.getInstance().clearDraft();

                    dialog.cancel();
                    if (publishListener != null) {
                        publishListener.onCommentPublished(PublisherCommentDialog.this.draft.postId, PublisherCommentDialog.this.draft.toCommentId, newComment);
                    }
                } else {
                    if (!TextUtils.isEmpty(error)) {
                        showPublishError(error);
                    } else {
                        showPublishError(ResourceUtils.getString(R.string.publisher_comment_error_toast));
                    }

                    List<EventParam> params = new ArrayList<>(getCommonParams());
                    params.add(new EventParam("error_code", "" + code));
                    EventReporter.getInstance().reportEvent("comment_composer_send_fail", params);
                }
            }
        });
    }

    /**
     * Errors are dropped unless a publish is in progress; otherwise the flag is cleared and the
     * button returns to state 0 so the user can retry.
     */
    private void showPublishError(String message) {
        if (isPublishing) {
            isPublishing = false;
            publishButton.setState(0);
            TopToast.showLongToast(message);
        }
    }

    /**
     * Checks run in order: an in-progress publish, text over 300 characters, then empty content.
     * Only then is the button put in state 2. When images are still pending they are uploaded, and
     * onImageResult calls doPublish after the last one succeeds.
     */
    private void startPublish() {
        AppLogger.logInfo("PublisherCommentDialog", "startPublish");
        if (isPublishing) {
            AppLogger.logInfo("PublisherCommentDialog", "startPublish isStartPublish");

            return;
        }

        String text = draft.getText();
        boolean isMax = text.length() > 300;
        if (isMax) {
            TopToast.showLongToast(ResourceUtils.getString(R.string.publisher_max_toast));
            return;
        }

        if (!draft.hasContent()) {
            TopToast.showLongToast(ResourceUtils.getString(R.string.publisher_comment_empty_toast));
            return;
        }

        isPublishing = true;
        publishButton.setState(2);

        if (!draft.allImagesUploaded()) {
            AppLogger.logInfo("PublisherCommentDialog", "startPublish has Image not Posted");

            draft.uploadPendingImages();
        } else {
            doPublish();
        }
    }

    private void doPublish() {
        AppLogger.logInfo("PublisherCommentDialog", "publish, content=" + draft.getText() + ",imgCount=" + draft.getImageUrls().size());
        draft.publish();
    }

    private void reportEvent(String eventType) {
        EventReporter.getInstance().reportEvent(eventType, getCommonParams());
    }

    /**
     * A reply to a comment reports that comment as the content; for example, toCommentId 42 gives
     * content_id "42" and content_type "comment". Arrays.asList returns a fixed-size list, which
     * is why onPublishResult copies it before adding error_code.
     */
    private List<EventParam> getCommonParams() {

        String contentId = draft.postId;
        String contentType = "post";
        if (draft.toCommentId != 0) {
            contentId = draft.toCommentId + "";
            contentType = "comment";
        }

        return Arrays.asList(
                new EventParam("post_id", draft.postId),
                new EventParam("content_id", contentId),
                new EventParam("content_type", contentType),
                new EventParam("enter_from", PageTracker.getCurrentPageType()),
                new EventParam("identi", sourceIdentity),
                new EventParam("is_frame", framed+""),
                new EventParam("tag_id", tagId)
        );
    }



    /**
     * The keyboard counts as showing when the visible frame is under 80% of the decor height. For
     * example, 1200 visible of 2000 gives 0.6, so it is showing, and 800 becomes the keyboard
     * height. Before a height is known, only a change to shown measures it, saves it, resizes the
     * emoji panel and freezes the container. After that, each visibility change makes the
     * container weighted when the keyboard hid with no emoji panel pending, and fixed otherwise.
     */
    private void bindLayoutListener() {
        View decorView = dialog.getWindow().getDecorView();

        layoutListener = new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                int totalHeight = decorView.getHeight();
                double ratio = (double)visibleHeight / (double)totalHeight;
                boolean keyboardShowing = ratio < 0.8;

                boolean lastKeyboardVisible = keyboardVisible;
                keyboardVisible = keyboardShowing;

                if (keyboardHeight != 0) {
                    if (lastKeyboardVisible != keyboardVisible) {    // 键盘状态变化
                        if (!emojiPanelPending && !keyboardShowing) {
                            adjustLayoutForKeyboard(true);
                        } else {
                            adjustLayoutForKeyboard(false);
                        }
                    }
                } else {
                    if (keyboardShowing) {
                        if (lastKeyboardVisible != keyboardVisible) {
                            keyboardHeight = totalHeight - visibleHeight;
                            SoftKeyBoardUtil.setSoftKeyBoardHeight(keyboardHeight);

                            ViewGroup.LayoutParams layoutParams = moreGroups.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = keyboardHeight;
                                moreGroups.setLayoutParams(layoutParams);
                            }

                            adjustLayoutForKeyboard(false);
                        }
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * true gives the container height 0 with weight 1 so it fills the leftover space; false
     * freezes it at the first measured height with weight 0 and reports the distance, for example
     * 800 + 600 - 100 = 1300.
     */
    private void adjustLayoutForKeyboard(boolean keyboardHide) {
        keyboardShown = keyboardHide;

        if (keyboardHide) {
            ViewGroup.LayoutParams layoutParams = publisherContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = 0;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, 1.0f);
                publisherContainer.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = publisherContainer.getLayoutParams();
            if (layoutParams != null) {
                if (dialogContentHeight == 0) {
                    dialogContentHeight = publisherContainer.getHeight();
                }
                layoutParams.height = dialogContentHeight;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, 0f);
                publisherContainer.setLayoutParams(params);
            }

            if (popupListener != null) {
                popupListener.onCommentDialogPopup(keyboardHeight + dialogContentHeight - topCancelLayout.getHeight());
            }
        }
    }

    /**
     * Static, so it affects events of dialogs opened afterwards until a dismiss resets it; a null
     * source keeps the previous identity but still sets the frame flag.
     */
    public static void setSourceIdentity(String source) {
        if (source != null) {
            PublisherCommentDialog.sourceIdentity = source;
        }

        framed = true;
    }

    /**
     * Returning false leaves key events to the EditText's default handling.
     */
    private static boolean onKey(View v, int keyCode, KeyEvent event){
        return false;
    }

    /**
     * Returning false leaves editor actions to the default handling.
     */
    private static boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

}
