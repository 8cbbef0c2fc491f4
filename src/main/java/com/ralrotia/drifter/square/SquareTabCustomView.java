/*
 * A tab label with a centered 16sp title and an 8dp red dot to the right of the title, flush with
 * the top, hidden until setRedDot(true). Selecting the tab makes the title fake-bold through its
 * paint.
 */
package com.ralrotia.drifter.square;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class SquareTabCustomView extends RelativeLayout {
  private TextView titleView;
  private RedDotView redDot;

  public SquareTabCustomView(Context context) {
    super(context);
    initViews();
  }
  public SquareTabCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      titleView.getPaint().setFakeBoldText(true);
    } else {
      titleView.getPaint().setFakeBoldText(false);
    }
  }

  public void setText(String text) {
    titleView.setText(text);
  }

  public void setRedDot(boolean show) {
    redDot.setVisibility(show? View.VISIBLE: View.GONE);
  }

  private void initViews() {
    titleView = new TextView(getContext());
    // The id lets the dot be placed with RIGHT_OF against the title.
    titleView.setId(R.id.square_tab_title);
    titleView.setTextSize(16f);
    titleView.setTextColor(ResourceUtils.getColor(R.color.TC1));
    LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    rlp.addRule(CENTER_IN_PARENT);
    addView(titleView, rlp);

    redDot = new RedDotView(getContext());
    rlp = new LayoutParams(ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8));
    rlp.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    rlp.addRule(RIGHT_OF, R.id.square_tab_title);
    // A 2dp gap separates the dot from the title.
    rlp.leftMargin = ScreenUtils.dpToPx(2);
    addView(redDot, rlp);
    redDot.setVisibility(GONE);
  }

  /**
   * Draws a filled circle whose radius is half the width, so in the square dot view it fills the
   * whole view; for example, 24px wide gives center 12 and radius 12.
   */
  private class RedDotView extends View {
    Paint dotPaint = new Paint();

    RedDotView(Context context) {
      super(context);

      dotPaint.setColor(ResourceUtils.getColor(R.color.C3_NORMAL));
      dotPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, dotPaint);
    }
  }
}
