/*
 * Draws a sticky header over a RecyclerView. On each frame it finds the nearest header position at
 * or above the first visible row, creates and binds a fresh view holder for it, lays it out to the
 * list width and paints it at the top. When the row right after the first visible one is also a
 * header, the painted header is shifted up so the incoming one seems to push it out. The adapter
 * must already be set and must implement StickHeaderInterface, or construction throws.
 */
package com.ralrotia.drifter.comment;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 *
 *  悬停 头 部
 * */

public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private StickHeaderInterface stickHeaderAdapter;//接口实现

    public StickHeaderDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutManager = recyclerView.getLayoutManager();
        adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("please set Decoration after set adapter");
        }
        if (!(adapter instanceof StickHeaderInterface)) {
            throw new RuntimeException("please make your adapter implements StickHeaderInterface");
        }
        stickHeaderAdapter = (StickHeaderInterface) adapter;
    }

    /**
     * 返回true,就需要在列表中显示悬停头部
     */
    public interface StickHeaderInterface {
        boolean isStickHeader(int position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View firstView = parent.getChildAt(0);
        if (firstView == null) {
            return;
        }
        int firstPosition = parent.getChildViewHolder(firstView).getPosition();

        // When the second child reports an earlier adapter position than the first, child order
        // doesn't match list order, and nothing is drawn this frame.
        View maybeFirstView = parent.getChildAt(1);
        if (maybeFirstView != null) {
            if (parent.getChildViewHolder(maybeFirstView).getPosition() < firstPosition) {
                return;
            }
        }

        //往前面找，找到第一位的悬停头部
        for (int i = firstPosition; i >= 0; i--) {
            if (stickHeaderAdapter.isStickHeader(i)) { //如果是自己的悬停头部就绘制
                int offset = 0;//默认每次置顶时Top的位移

                // 下一个可见项也是悬停头部时，当前头部随其顶部位置被顶出
                if (firstPosition + 1 < adapter.getItemCount() && stickHeaderAdapter.isStickHeader(firstPosition + 1)) {
                    // Example: a 40px header with the next header's top at 25px is translated by
                    // 25 − 40 = −15px, leaving its bottom 25px visible. At an offset of 0, or of
                    // 40px and beyond, no shift is applied.
                    View topView = parent.getChildAt(1);
                    if (layoutManager.getDecoratedTop(topView) >= 0) {
                        offset = layoutManager.getDecoratedTop(topView);
                    }
                }
                // A new holder is created and bound on every draw, so the painted header is never
                // one of the list's own children.
                RecyclerView.ViewHolder holder = recyclerView.getAdapter()
                        .createViewHolder(parent, recyclerView.getAdapter().getItemViewType(i));
                recyclerView.getAdapter().bindViewHolder(holder, i);

                int height = measureAndLayout(holder.itemView);
                c.save();

                if (offset < holder.itemView.getMeasuredHeight() && offset > 0) {
                    //被顶出
                    c.translate(0, offset - height);
                }
                holder.itemView.draw(c);
                c.restore();
                return;
            }
        }
    }

    private int measureAndLayout(View itemView) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // Height is left unconstrained so the header takes its natural height, while its width
        // matches the list exactly.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthSpec, heightSpec);
        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        return itemView.getMeasuredHeight();
    }
}
