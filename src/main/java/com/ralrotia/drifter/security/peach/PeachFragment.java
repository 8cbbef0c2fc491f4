/*
 * Report form. It uploads any pending image bytes, lets the user pick at most one reason, and
 * sends the report once both the uploads and the commit tap are done. The two conditions are bits
 * in flags. Bit 0 is set when there are no images or when an upload callback arrives, and bit 1 is
 * set by the commit button. Each path then calls submitIfReady, so whichever of the two finishes
 * last triggers the send. buildReportJson reads info and the adapter's checked option to form the
 * payload.
 */
package com.ralrotia.drifter.security.peach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.security.peach.PeachItem.ReasonOption;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeachFragment extends BaseFragment {
    // 组件
    private View rootView;
    private ListView listView;
    private PeachAdapter adapter;//选项
    private UIButton commitButton;

    private PeachParams info;

    /**
     * Bit 0 (value 1) means uploads are finished and bit 1 (value 2) means commit was pressed. A
     * send happens only at exactly 3.
     */
    private byte flags = 0;//b0 -- 图片是否上传完毕， b1 -- 按钮是否按下

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are set by PeachActivity, which adds this fragment only when extras exist.
        info = (PeachParams) getArguments().getSerializable("peach_info");
        if (info == null) {
            return null;
        }

        // With nothing to upload, bit 0 is set at once, so pressing commit alone is enough to
        // send.
        if (info.imagesToUpload == null || info.imagesToUpload.length <= 0) {//图片已经上传完毕
            flags |= 1;
        } else {//开始上传图片
            ImageUploader uploader = new ImageUploader();
            uploader.uploadBytes(info.imagesToUpload, false, (origin, success, pictureUrl) -> addImageAndRefresh(origin, success, pictureUrl));
        }

        rootView = inflater.inflate(R.layout.peach_fragment, container, false);
        initViews();
        return rootView;
    }

    // 添加图片地址到params中，刷新状态，尝试提交数据
    private void addImageAndRefresh(String origin, boolean success, String pictureUrl) {
        // Posts to the main thread so that flags, info.imageUrls and the views are only touched
        // there.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A failed upload adds no URL, but bit 0 is still set below, so the report goes
                // out without that image.
                if (success && pictureUrl != null) {
                    info.imageUrls.add(pictureUrl);
                }

                flags |= 1;
                submitIfReady();
            }
        });
    }

    private void initViews() {
        // 标题
        DMTopBar topBar = rootView.findViewById(R.id.top_bar);
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {}

            @Override
            public void onRightClick() {}
        });

        // 原因列表
        listView = rootView.findViewById(R.id.peach_listview);
        adapter = new PeachAdapter(getActivity());
        adapter.setItems(createReasonOptions());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClicked(parent, view, position, id);
        });

        // 提交按钮
        commitButton = rootView.findViewById(R.id.peach_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks commit as pressed and disables the list, so the selected reason can't
                // change while waiting for uploads or the server.
                flags |= 2;
                commitButton.setState(2);
                listView.setEnabled(false);

                submitIfReady();
            }
        });
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        selectReason(position);//选中

        adapter.notifyDataSetChanged();//刷新界面
    }

    // 构建需要提交服务器的json内容
    private List<String> buildReportJson() {
        List<String> ret = new ArrayList<>();

        try {
            JSONObject message = new JSONObject();
            message.put("MsgID", info.postId);
            message.put("UserHead", info.targetAvatar);
            message.put("UserNick", info.targetNickName);
            message.put("Content", info.content);

            JSONArray pictures = new JSONArray();
            for (String url : info.imageUrls) {
                JSONObject obj = new JSONObject();

                String type = "";

                // Takes the text after the last dot as the type. For example, "x/a.png" gives
                // "png". With no dot, or a dot as the final character, the type stays empty.
                int dot = url.lastIndexOf('.');
                if (dot >= 0 && dot < url.length() - 1) {
                    type = url.substring(dot + 1);
                }

                // Percent-encodes the whole URL as UTF-8, so for example ':' becomes "%3A" and '/'
                // becomes "%2F".
                obj.put("Url", URLEncoder.encode(url, "UTF-8"));//避免参数编码问题
                obj.put("Type", type);//图片类型
                pictures.put(obj);
            }

            message.put("Images", pictures);

            // selectReason keeps at most one option checked, so the first checked one found is the
            // only one.
            ReasonOption checkedOne = null;
            for (int i = 0; i < adapter.getCount(); ++i) {
                ReasonOption option = (ReasonOption)adapter.getItem(i);
                if (option.checked) {
                    checkedOne = option;
                    break;
                }
            }

            // With nothing checked, the "Reason" key is left out.
            if (checkedOne != null) {
                message.put("Reason", checkedOne.reasonCode);
            }

            ret.add(message.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Toggles the tapped option and clears all others. The button ends in state 0 only if the
     * tapped option is now checked. For example, tapping row 2 twice leaves nothing checked and
     * state 3.
     */
    private void selectReason(int position) {
        boolean checked = false;
        for (int i = 0; i < adapter.getCount(); ++i) {
            ReasonOption option = (ReasonOption)adapter.getItem(i);
            if (position == i) {
                option.checked = !option.checked;
                checked = option.checked;
            } else {
                option.checked = false;
            }
        }

        commitButton.setState(checked ? 0 : 3);//有举报原因选中时按钮可点击
    }

    // 创建初始选项
    private List<ReasonOption> createReasonOptions() {
        // Arrays.asList gives a fixed-size list. Its elements stay mutable, and their checked
        // flags are the selection state.
        List<ReasonOption> options = Arrays.asList(
                new ReasonOption("", 10001),
                new ReasonOption("", 10002),
                new ReasonOption("", 10003),
                new ReasonOption("", 10004),
                new ReasonOption("", 10005),
                new ReasonOption("", 0));

        return options;
    }

    private void submitIfReady() {
        // Both bits are needed. This is called from the upload callback and from the commit click,
        // and the first of the two returns here.
        if (flags != 3) {
            return;
        }
        ImpeachSender.send(info.scene, info.reporterUid, info.targetUid, buildReportJson(), new ImpeachSender.ImpeachCallback() {
            @Override
            public void onSuccess() {
                // Restores the button and list before finishing. getActivity is checked because
                // the fragment may have been detached by the time the callback runs.
                commitButton.setState(0);
                listView.setEnabled(true);

                TopToast.showShortToast("");

                //关闭界面
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the form is re-enabled. Since flags stays at 3, tapping commit again
                // sends again.
                commitButton.setState(0);
                listView.setEnabled(true);

                TopToast.showShortToast("");
            }
        });
    }
}
