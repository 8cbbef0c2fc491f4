/*
 * Runs the wish composer screen, where text with inline faces, picked media, a required topic and
 * an optional coarse location are all written into one WishPostData draft taken from DataManager.
 * Listeners feed edits into publishManager, and updatePublishButton, updateTextCount and
 * refreshImages redraw the views from its state. Publishing has two stages: startPublish
 * validates, sets isPublishing and uploads pending media, then the upload callback calls
 * doPublish. The publish callback either broadcasts ACTION_WISH_PUBLISH and finishes the activity,
 * or resets the button through showError. The keyboard and the face panel in moreGroups are kept
 * from showing together.
 */
package com.ralrotia.drifter.wish;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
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
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.datasource.DataManager;
import com.ralrotia.drifter.datasource.MediaGridAdapter;
import com.ralrotia.drifter.datasource.MediaItem;
import com.ralrotia.drifter.datasource.WishPostData;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 愿望的发布流程
 */
public class WishPublisherFragment extends BaseFragment {
    //日志标识
    private static final String TAG = "WishPublisherFragment";
    private String lastText;                      //上次改变的文本
    private boolean isPublishing = false;         //是否正在发布中，避免重复提交

    private View exitButton = null;               //退出按钮
    private UIButton publishButton = null;        //发布按钮
    private LinearLayout contentGroup = null;     //内容组
    private EditText editText = null;             //输入框
    private TextView textTip = null;              //字数统计文本
    private GridView imageGrid = null;            //图片展示区域
    private ImageView selectImageButton = null;   //选择图片按钮

    private ImageView emojiButton = null;         //表情按钮
    private RelativeLayout moreGroups;            //更多按钮面板
    private FaceFragment faceFragment;            //表情面板fragment
    private FragmentManager fragmentManager;      //fragment的管理器

    private MediaGridAdapter imageAdapter = null; //选择图片的适配器
    private String defaultLabel = "Add";        //默认标识，用于定义显示图片还是添加图片
    private boolean hasTypedText = false;         //有无键入文字
    private int compressIndex = 0;                //当前压缩的文件
    /**
     * Running face count handed to each handlerEmojiText call and replaced by its result;
     * onEmojiDelete lowers it when a whole face is removed.
     */
    private int emojiCount = 0;                   //表情统计
    /**
     * Single draft holding text, title, images and coordinates; the button, counter and grid are
     * all redrawn from its state.
     */
    private WishPostData publishManager = null;   //发布管理器

    private View topicSelectGroup = null;         //选择主题按钮
    private TextView topicSelectText = null;      //主题选择文字
    /**
     * 获取fragment的view
     */
    private View rootView;

    /**
     * Order matters here: views must be found before anything binds to them, and publishManager
     * must exist before the editor, grid and button read it; location and page tracking start
     * last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wish_publish_fragment, container, false);
        findViews();
        initPublishManager();
        bindClickListeners();
        setupEditor();
        setupImageGrid();
        setupImageSelect();
        setupEmojiButton();
        setupTopicSelect();
        updatePublishButton();
        startLocation();
        reportComposerVisibility(true);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // While the face panel is open the keyboard stays hidden; otherwise it is requested 200 ms
        // later on the main thread.
        if (moreGroups.getVisibility() == View.VISIBLE){
            return;
        }

        MainThreadRunner.runOnMainThreadDelayed(()->{
            showKeyboard();
        },200);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Both startActivityForResult calls in this class open WishTopicActivity with code 1, so
        // requestCode and resultCode are not checked; any non-empty EXTRA_WISH_TOPIC becomes both
        // the label and the post title.
        if (data == null){
            return;
        }
        String topicText = data.getStringExtra("EXTRA_WISH_TOPIC");
        if (TextUtils.isEmpty(topicText)){
            return;
        }
        topicSelectText.setText(topicText);
        publishManager.setTitle(topicText);
    }

    /**
     * 放弃愿望的发布
     */
    public void discard(){
        EventReporter.getInstance().reportSimpleEvent("lantern_composer_discard_button_click");
        // An empty draft closes at once with RESULT_CANCELED; otherwise the dialog asks first.
        if (!publishManager.hasContent()){
            //无内容时直接退出
            finishWithResult(Activity.RESULT_CANCELED);
        }else {
            //提示用户退出
            QueryDialog.showQueryDialog(true, getActivity(),
                   "" , ResourceUtils.getString(R.string.unsave_publisher),
                    ResourceUtils.getString(R.string.unsave_publisher_cancel),
                    ResourceUtils.getString(R.string.unsave_publisher_exit)
                    ,new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            // This path keeps the user in the composer; only the event is
                            // reported.
                            EventReporter.getInstance().reportSimpleEvent("lantern_composer_discard_continue");
                        }
                        @Override
                        public void onCancel() {
                            EventReporter.getInstance().reportSimpleEvent("lantern_composer_discard_confirm");
                            // The result is set before finishWithResult broadcasts and finishes.
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            finishWithResult(Activity.RESULT_CANCELED);
                        }
                    });
        }
    }

    //查找所有view
    private void findViews(){
        exitButton = rootView.findViewById(R.id.publisher_topbar_exit);
        publishButton = (UIButton)rootView.findViewById(R.id.publisher_topbar_publish);

        contentGroup = (LinearLayout) rootView.findViewById(R.id.publisher_content_group);
        editText = (EditText)rootView.findViewById(R.id.publisher_edit_text);
        textTip = (TextView)rootView.findViewById(R.id.publisher_text_tip);
        imageGrid = (GridView)rootView.findViewById(R.id.publisher_image_grid);
        moreGroups = (RelativeLayout) rootView.findViewById(R.id.publisher_more_groups);
        emojiButton = (ImageView) rootView.findViewById(R.id.publisher_emoji);
        selectImageButton = (ImageView) rootView.findViewById(R.id.publisher_image_select);

        topicSelectGroup = rootView.findViewById(R.id.wish_topic_select);
        topicSelectText = (TextView) rootView.findViewById(R.id.wish_topic_select_text);
    }
    private void initPublishManager(){
        // A fresh draft for each fragment view; its callback is attached at once so upload and
        // publish results reach this fragment.
        publishManager = DataManager.getInstance().newWishPost();
        setupPublishCallback();
    }
    //绑定顶栏的点击事件
    private void bindClickListeners(){
        exitButton.setOnClickListener((view)->{onExitClick(view);});
        publishButton.setOnClickListener((view)->{onPublishClick(view);});
    }
    private void onExitClick(View view){
        discard();
    }
    private void onPublishClick (View view){
        startPublish();
    }

    //获取输入框的文本
    private String getInputText(){
        String text = editText.getText().toString();
        // Trimmed, so input made only of whitespace counts as empty text.
        return text != null ? text.trim() : "";
    }

    //按钮状态扭转
    private void updatePublishButton(){
        // A draft with content maps to state 0 and the brighter text color, an empty one to state
        // 3 and the dimmer color.
        int newStatus = publishManager.hasContent() ? 0 : 3;
        int textColor = publishManager.hasContent() ? R.color.A6_WHITE88 : R.color.A5_WHITE44;

        // Returns early when the state already matches, so the color is only set together with a
        // state change.
        if (publishButton.getState() == newStatus){
            return;
        }
        publishButton.setTextColor(ResourceUtils.getColor(textColor));
        publishButton.setState(newStatus);
    }

    //初始化输入区
    private void setupEditor(){
        // Four times 96 dp; the height cap below applies only when the screen is taller than this.
        int minHeight = ScreenUtils.dpToPx(96) * 4 ;
        int screenHeight = DeviceInfo.getScreenHeight(getActivity());    //屏幕高度

        if (minHeight < screenHeight){
            //限制输入区域不超过屏幕的 1/4
            int maxHeight = (screenHeight + 3)/4;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    maxHeight);

            int width = ScreenUtils.dpToPx(20);
            int margin = ScreenUtils.dpToPx(11);
            // Sets 20 dp left and right margins, an 11 dp top margin and no bottom margin.
            lp.setMargins(width, margin, width, 0);
            editText.setLayoutParams(lp);
        }

        contentGroup.setOnClickListener((view)->{onEditorClick(view);});

        editText.setOnKeyListener((view, keyCode, event)->{
            return onEditorKey(view, keyCode, event);
        });

        editText.setOnEditorActionListener((view, actionId, event)->{
            return onEditorAction(view, actionId, event);
        });

        editText.setOnTouchListener((view, event)->{
            return onEditorTouch(view, event);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the trimmed text before each change so afterTextChanged can tell
                // whether the trimmed text really changed.
                lastText = s.toString().trim();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = getInputText();

                //文本有变化时转换其中的表情
                if (!TextUtils.isEmpty(text) && !TextUtils.equals(lastText,text)){
                    try{
                        // handlerEmojiText receives the EditText itself and returns the new face
                        // count, so the text is read again for the stored content; if it throws,
                        // the text read before the call is stored.
                        emojiCount = FaceManager.handlerEmojiText(editText, text, emojiCount);
                        text = getInputText();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                //提交内容
                publishManager.setContent(text);

                //更新字数统计和按钮变化
                updateTextCount();
                updatePublishButton();
            }
        });
    }

    private void onEditorClick(View view){
        // While images are shown, tapping the content area does not raise the keyboard.
        if (imageGrid.getVisibility() == View.VISIBLE){
            return;
        }
        showKeyboard();
    }
    /**
     * Returning false leaves key events to the default handling.
     */
    private static boolean onEditorKey(View v, int keyCode, KeyEvent event){
        return false;
    }
    /**
     * Returning false leaves editor actions to the default handling.
     */
    private static boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        return false;
    }
    /**
     * Raises the keyboard, which also hides the face panel, and returns false so the EditText
     * still handles the touch.
     */
    private boolean onEditorTouch(View view, MotionEvent event){
        showKeyboard();
        return false;
    }

    private void showKeyboard(){
        // Returns quietly once the fragment is detached; hiding moreGroups first keeps the
        // keyboard and the face panel from showing together.
        if (getActivity() == null){
            return;
        }
        hideMorePanel();
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }
    private void hideKeyboard(){
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //更新字数统计的显示
    private void updateTextCount(){
        // Counts the content the text watcher stored, which is trimmed, so surrounding spaces are
        // not counted.
        int count = publishManager.getContent().length();
        reportTextInput(count);

        // Hidden below 100 characters; from 100 on it shows count/140, so 120 gives 120/140 in the
        // normal color and 150 gives 150/140 in the highlight color, matching the 140 limit in
        // startPublish.
        if (count < 100){
            textTip.setVisibility(View.GONE);
        }else {
            textTip.setVisibility(View.VISIBLE);
            textTip.setText(count + "/140");
            if (count <= 140){
                textTip.setTextColor(ResourceUtils.getColor(R.color.A4_BLACK24));
            }else {
                textTip.setTextColor(ResourceUtils.getColor(R.color.C1_TAP));
            }
        }
    }

    /**
     * 思绪主题选择处理
     */
    private void setupTopicSelect(){
        topicSelectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 brings the chosen topic back through onActivityResult.
                hideKeyboard();
                Intent topicIntent = new Intent(getActivity(), WishTopicActivity.class);
                startActivityForResult(topicIntent, 1);
            }
        });
    }

    /**
     * 表情按钮处理流程
     */
    private void onEmojiToggleClick(View v){
        toggleEmojiPanel();
    }
    private void setupEmojiButton(){
        emojiButton.setOnClickListener((view)->{
            onEmojiToggleClick(view);
        });
    }
    private void toggleEmojiPanel(){
        // The icon shows what the next tap switches to: the keyboard icon while faces are shown,
        // the face icon while typing.
        if (moreGroups.getVisibility() == View.VISIBLE){
            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.publisher_emoji, emojiButton);
            showKeyboard();
        }else{
            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.publisher_keyboard, emojiButton);
            showEmojiPanel();
        }
    }
    private void hideMorePanel(){
        moreGroups.setVisibility(View.GONE);
    }
    private void showEmojiPanel(){
        // The manager and the face panel are created once and reused on later toggles, while the
        // listener is set again each time.
        if (fragmentManager == null){
            fragmentManager = getFragmentManager();
        }
        if (faceFragment == null){
            faceFragment = new FaceFragment();
        }

        // The keyboard is hidden first and the panel is shown 50 ms later on the main thread.
        hideKeyboard();
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {

            }
            @Override
            public void onEmojiClick(Emoji emoji) {
                if (emoji == null)
                    return;

                //插入点击的表情
                int position = editText.getSelectionStart();
                Editable mEditable = editText.getText();
                mEditable.insert(position, emoji.getFilter());

                //表情替换
                emojiCount = FaceManager.handlerEmojiText(editText,mEditable.toString(), emojiCount);
            }

            @Override
            public void onEmojiDelete() {
                int position = editText.getSelectionStart();
                Editable mEditable = editText.getText();
                // Nothing to delete at the start of the field.
                if (position <= 0) {
                    return;
                }

                boolean isFace = false;
                // A closing bracket before the cursor starts a backward search for the nearest
                // '['; the bracketed run is removed whole only if FaceManager accepts it, so with
                // the cursor at 9 after "ab[smile]" the run from 2 to 9 is tested.
                if (mEditable.charAt(position - 1) == ']') {
                    for (int x = position - 2; x >= 0; x--) {
                        if (mEditable.charAt(x) == '[') {
                            CharSequence seq = mEditable.subSequence(x, position);
                            if (FaceManager.isFaceChar(seq.toString())) {
                                mEditable.delete(x, position);
                                isFace = true;
                                emojiCount--;
                            }
                            // Stops at the first '[' found, whether it forms a face or not.
                            break;
                        }
                    }
                }

                if (!isFace) { //不是表情时只删除一个字符
                    // Plain characters, and brackets that do not form a face, lose a single
                    // character.
                    mEditable.delete(position - 1, position);
                }
            }

        });

        //显示该面板
        MainThreadRunner.runOnMainThreadDelayed(()->{showFaceFragment();},50);
    }
    private void showFaceFragment(){
        moreGroups.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets this delayed transaction run even after the state is saved,
        // though the change is then not kept in that saved state.
        fragmentManager.beginTransaction().replace(R.id.publisher_more_groups, faceFragment).commitAllowingStateLoss();
    }

    /**
     * 图片选择处理
     */
    private void setupImageSelect(){
        selectImageButton.setOnClickListener((view)->{ onSelectImageClick(view);});
    }
    private void onSelectImageClick(View view){
        // With one image attached the picker is not opened; the same count disables the button in
        // updateImageSelectEnabled.
        if (publishManager.getImages().size() == 1){
            return;
        }
        openMediaPicker();
    }
    public void updateImageSelectEnabled(){
        if (publishManager.getImages().size() == 1){
            selectImageButton.setEnabled(false);
        }else {
            selectImageButton.setEnabled(true);
        }
    }

    /**
     * 打开图片展示栏
     */
    private void setupImageGrid(){
        //刷新图片显示
        updateImageGridVisibility();

        imageAdapter = new MediaGridAdapter(getActivity());
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener((parent, view, position, id)->{
            onImageItemClick(parent, view, position, id);
        });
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
    private void onImageItemClick(AdapterView parent, View view, int position, long id){
        // A position equal to the image count is the add tile appended in refreshImages, the only
        // item that opens the picker.
        if (position == publishManager.getImages().size()){
            openMediaPicker();
        }
    }
    private void updateImageGridVisibility(){
        if (publishManager.getImages().size() > 0){
            imageGrid.setVisibility(View.VISIBLE);
        }else{
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 打开多媒体选择器
     */
    private void openMediaPicker(){
        hideKeyboard();
        MediaPickerOptions options = new MediaPickerOptions();
        // Allows up to one minus the attached count, so with nothing attached the limit is 1.
        options.selectLimit = 1 - publishManager.getImages().size();
        MediaPicker.from(getActivity()).setOptions(options).setCallback(new MediaPicker.MediaPickerCallback() {
            @Override
            public void onResult(int resultCode, ArrayList<AlbumMedia> mediaList, boolean origin) {
                // Result code 1 carries the selection; each item is added with its path, size, the
                // origin flag that skips compression, and its video flag.
                if (resultCode == 1) {
                    for (AlbumMedia media : mediaList) {
                        addImage(media.path, media.width, media.height, origin, media.isVideo());
                    }
                }else {
                    //未选择时重新弹出键盘
                    MainThreadRunner.runOnMainThreadDelayed(()->{showKeyboard();}, 10);
                }
            }
        }).start();
    }

    /**
     * 图片的压缩保存
     */
    private String compressImage(String path){
        String result = path;
        try {
            // Incremented first, so each call in this fragment writes its own file:
            // drifterCompress1.jpg, then drifterCompress2.jpg and so on.
            compressIndex ++;
            String compressFilePath = FileUtils.getCacheDirPath() + "/drifterCompress" + compressIndex + ".jpg";
            ImageUtil.compressImage(path, compressFilePath, 2000, 98);
            // The compressed copy is used only if it exists with nonzero size; otherwise, or on
            // any Throwable, the original path is returned.
            if (FileUtil.getFileSize(compressFilePath) > 0){
                result = compressFilePath;
            }
        }catch (Throwable tx){
            AppLogger.logError(TAG, tx.getMessage());
        }
        return result;
    }

    /**
     * 添加图片
     */
    private void addImage(String path, int width, int height,boolean origin, boolean image){
        //原图，不压缩
        String compressImgStr = path;
        if (!origin){
            compressImgStr = compressImage(path);
        }
        AppLogger.logInfo(TAG, "addImage, origin=" + path + ",compress=" + compressImgStr);

        this.reportMediaChange(true, image);
        // Stores both the possibly compressed path and the original path along with the picked
        // size.
        publishManager.addImage(compressImgStr, path, width, height, image);
        refreshImages();
        updatePublishButton();
    }

    /**
     * 删除图片
     * @param index
     */
    private void removeImage(int index){
        // Reported before removal, while the index still points at the item being removed.
        this.reportMediaChange(false, publishManager.isVideoAt(index));
        publishManager.removeImage(index);
        refreshImages();
        updatePublishButton();
    }

    /**
     * 刷新图片
     */
    private void refreshImages(){
        updateImageGridVisibility();
        updateImageSelectEnabled();
        // The list is rebuilt from getImages on every change, and the adapter receives the remove
        // callback together with the items.
        List<MediaItem> items = new ArrayList<>(1);

        for(String img: publishManager.getImages()){
            MediaItem mediaItem = new MediaItem();
                mediaItem.setPath(img);
            items.add(mediaItem);
        }

        // An add tile is appended only when two or more images are listed, so with a single image
        // the grid shows just that image.
        if (items.size() != 0 && items.size() != 1){
            //补齐添加图片的Item
            MediaItem mediaItem = new MediaItem();
            mediaItem.setAddButton(true);
            items.add(mediaItem);
        }

        imageAdapter.setItems(items, (index)->{
            onImageRemove(index);
        });
    }
    private void onImageRemove(int index){
        removeImage(index);
    }

    /**
     * 发布消息
     */
    private void setupPublishCallback(){
        // The only caller, initPublishManager, assigns publishManager before calling.
        if (publishManager == null){
            return;
        }
        publishManager.setCallback(new WishPostData.WishPublishCallback() {
            @Override
            public void onImageResult(WishPostData uploader, String path, boolean success, String url) {
                if (success){
                    // Each successful upload checks whether all are done, and the completion moves
                    // on to doPublish only while isPublishing is set.
                    if (publishManager.allImagesUploaded() && isPublishing){
                        //上传结束，需要立即发布
                        doPublish();
                    }
                }else{
                    // showError acts only during a publish, so a failure at any other time shows
                    // no toast.
                    showError(ResourceUtils.getString(R.string.publisher_error_toast));
                }
            }

            @Override
            public void onPublishResult(WishPostData uploader, int code, String msg, WishItem item) {
                // Success needs code 0 and a returned item; its wishId and topic are reported.
                if (code == 0 && item != null){
                    EventReporter.getInstance().reportEvent(
                            "lantern_composer_post_success",
                            Arrays.asList(
                                    new EventReporter.EventParam("post_id", item.wishId),
                                    new EventReporter.EventParam("tag_id", item.topic)));
                    // Finishing is skipped when the fragment is no longer attached.
                    if (getActivity() != null){
                        finishWithResult(Activity.RESULT_OK);
                    }
                }else{
                    EventReporter.getInstance().reportEvent(
                            "lantern_composer_post_fail",
                            Arrays.asList(
                                    new EventReporter.EventParam("error_code", "" + code)));
                    // The server message is shown when present, otherwise a generic network
                    // message.
                    if (!TextUtils.isEmpty(msg)){
                        showError(msg);
                    }else{
                        showError(ResourceUtils.getString(R.string.net_error_toast));
                    }
                }
            }
        });
    }
    private void showError(String msg){
        // Clears isPublishing and returns the button to state 0 so the user can try again.
        if (isPublishing){
            isPublishing = false;
            publishButton.setState(0);

            //吐司
            TopToast.showShortToast(msg);
        }
    }

    /**
     * 开始发布消息
     */
    private void startPublish(){
        AppLogger.logInfo(TAG, "startPublish");
        // Checks run in order: a repeated tap, more than 140 characters, no content, then no
        // topic; a missing topic opens the topic picker instead of publishing.
        if (isPublishing){
            AppLogger.logInfo(TAG, "startPublish isStartPublish");
            return;
        }
        if (publishManager.getContent().length() > 140){
            TopToast.showShortToast(ResourceUtils.getString(R.string.publisher_max_toast));
            return;
        }
        if (!publishManager.hasContent()){
            TopToast.showShortToast(ResourceUtils.getString(R.string.publisher_empty_toast));
            return;
        }
        if (!publishManager.hasTitle()){
            TopToast.showShortToast(ResourceUtils.getString(R.string.wish_publish_topic_empty));
            hideKeyboard();
            Intent topicIntent = new Intent(getActivity(), WishTopicActivity.class);
            startActivityForResult(topicIntent, 1);
            return;
        }
        // Set before uploading so that onImageResult goes on into doPublish.
        isPublishing = true;

        EventReporter.getInstance().reportEvent(
                "lantern_composer_submit_click",
                Arrays.asList(
                        new EventReporter.EventParam("text", publishManager.getContent()),
                        new EventReporter.EventParam("media_cnt", "" + publishManager.getImages().size())));
        // State 2 lasts until showError sets it back to 0; on success the activity finishes
        // instead.
        publishButton.setState(2);

        //有图片需要发布
        if (!publishManager.allImagesUploaded()){
            AppLogger.logInfo(TAG, "startPublish has Image not Posted");
            // Submission carries on from onImageResult once the pending uploads succeed.
            publishManager.uploadPendingImages();
        }else{
            // Nothing left to upload, so the draft is submitted at once.
            doPublish();
        }
    }

    /**
     * 执行发布动作
     */
    private void doPublish(){
        AppLogger.logInfo(TAG, "publish, content=" + publishManager.getContent() + ",imgCount=" + publishManager.getImages().size());
        // The outcome arrives in onPublishResult.
        publishManager.submit();
    }

    /**
     * 开始获取位置
     */
    private void startLocation(){
        AppLogger.logInfo(TAG, "startLocation");
        // Only coarse-location permission is checked; without it no location is requested and the
        // refusal is just logged.
        int allowLocation = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (allowLocation == PackageManager.PERMISSION_GRANTED){
            LocationHelper.getInstance().requestLocation(
                    DMApplicationLike.getApplicationInstance().getApplicationContext(),
                    false,
                    (isSuccess, location)->{
                        onLocationResult(isSuccess, location);
                    }
                    );
        }else {
            AppLogger.logInfo(TAG, "startLocation PERMISSION=" + allowLocation);
        }
    }
    private void onLocationResult(boolean isSuccess, TencentLocation location){
        // On failure the coordinate fields stay as they were, and the log shows whatever values
        // they hold.
        if (isSuccess){
            publishManager.latitude = location.getLatitude();
            publishManager.longitude = location.getLongitude();
        }
        String str = publishManager.latitude + "-" + publishManager.longitude;
        AppLogger.logInfo(TAG, "startLocation isSuccess=" + isSuccess + ",location=" + str);
    }

    /**
     * 退出布局
     * @param exitCode
     */
    private void finishWithResult(int exitCode){
        // Both a successful publish and a discard end here: page tracking stops, the exit code is
        // broadcast as RESULT_CODE under ACTION_WISH_PUBLISH, then the host activity finishes.
        reportComposerVisibility(false);

        // 广播通知发布结果
        Intent intent = new Intent("ACTION_WISH_PUBLISH");
        intent.putExtra("RESULT_CODE", exitCode);
        getActivity().sendBroadcast(intent);

        getActivity().finish();
    }

    /**
     * 数据采集上报
     * @param add
     * @param isVideo
     */
    private void reportMediaChange(boolean add, boolean isVideo){
        // media_source is 0 for video and 1 otherwise, while media_type is always 0.
        String evName = add ? "lantern_composer_media_added" :
                "lantern_composer_media_removed";
        EventReporter.getInstance().reportEvent(
                evName,
                Arrays.asList(
                        new EventReporter.EventParam("media_source", isVideo ? "0" : "1"),
                        new EventReporter.EventParam("media_type", "0")));
    }
    private void reportComposerVisibility(boolean isShow){
        // Called with true from onCreateView and false from finishWithResult.
        if (isShow){
            PageTracker.getInstance().enterPage("lantern_composer");
        }else {
            PageTracker.getInstance().exitPage("lantern_composer");
        }
    }
    //统计文字输入
    private void reportTextInput(int count){
        // Reports the text input event at most once per fragment instance, on the first nonzero
        // count.
        if (!hasTypedText && count > 0){
            hasTypedText = true;
            EventReporter.getInstance().reportSimpleEvent("lantern_composer_text_input");
        }
    }
}
