/*
 * Shows a fixed list of wish topics in a drag-to-dismiss PullDownView and returns the tapped topic
 * to the host activity. onCreateView builds the container, attaches the inflated layout and then
 * wires the list, adapter and close button, so every other member relies on fields set there. A
 * scroll listener blocks pull-down while the list is scrolled away from its top. Tapping a row
 * sets a RESULT_OK result with the topic under "EXTRA_WISH_TOPIC" before dismissing the container.
 */
package com.ralrotia.drifter.wish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.PullDownView;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class WishTopicFragment extends BaseFragment {

    /**
     * Root view returned by onCreateView; dismissing it is how the close button, closePage and a
     * topic tap all leave the page.
     */
    private PullDownView pullDownView;
    private ListView listView;
    private String topic;

    /**
     * Rechecks the offset only once scrolling settles: at offset 0 the drag container may handle a
     * downward pull, otherwise pull-down is blocked so the drag scrolls the list back up.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (getScrollOffset() == 0) {
                    pullDownView.setDisablePullDown(false);
                } else {
                    pullDownView.setDisablePullDown(true);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pullDownView.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 创建拖拽容器
        pullDownView = new PullDownView(container.getContext());
        pullDownView.setActivity(getActivity());

        // 添加内容
        View view = inflater.inflate(R.layout.wish_topic_fragment, pullDownView, false);
        // The content must be attached before the findViewById lookups below, because they search
        // through pullDownView.
        pullDownView.attachContent(view, ScreenUtils.dpToPx(110));

        // 获取列表
        listView = (ListView)pullDownView.findViewById(R.id.wish_topic_list);
        listView.setOnScrollListener(scrollListener);
        TopicAdapter adapter = new TopicAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 绑定关闭事件
        pullDownView.findViewById(R.id.wish_topic_close).setOnClickListener(closeListener);

        return pullDownView;
    }

    /**
     * Returns true in every case, after starting the dismissal.
     */
    public boolean closePage() {
        pullDownView.dismiss();
        return true;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    // 获取列表滚动距离 - 用于判断拖拽下来是否是展开列表而不是关闭自己
    private int getScrollOffset() {
        View c = listView.getChildAt(0);
        if(c == null){
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes every row is as tall as the first visible one: with position 2 first, rows 100
        // px tall and a top of -30, the offset is 30 + 2 * 100 = 230. An empty list has no child
        // and counts as offset 0.
        return -top + firstVisiblePosition * c.getHeight();
    }

    //==============================================================================================
    // 列表 Adapter

    public class TopicAdapter extends BaseAdapter {

        /**
         * Fixed topic set; getItem and the click handler index it directly by list position.
         */
        private String topics[] = {"自言自语", "近期目标", "美好愿望", "家庭生活", "感情经历", "自我成长", "婚姻故事", "个人感悟", "工作困惑", "日常琐事", "情绪宣泄", "孤独心事", "难言之隐"};
        private LayoutInflater inflater;

        public TopicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return topics != null ? topics.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return topics != null ? topics[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text and click listener below are rebound on every call
            // rather than only on inflation.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.wish_topic_item, parent, false);

            String topic = topics[position];
            TextView textView = (TextView)convertView.findViewById(R.id.wish_topic_text);
            textView.setText(topic);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The final position captured for this row picks the topic when tapped; the
                    // result goes to the host activity before the container is dismissed.
                    intent.putExtra("EXTRA_WISH_TOPIC", topics[position]);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    pullDownView.dismiss();
                }
            });

            return convertView;
        }
    }
}
