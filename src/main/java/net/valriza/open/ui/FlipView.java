/*
 * Horizontal pager that lays its children side by side and lets the finger drag them, clamped so
 * content never shows past the first child's left edge or the last child's right edge. On release
 * it snaps to one of pages 0, 1 or 2 by starting a Scroller animation, which computeScroll then
 * plays frame by frame. Child positions come from getLocationOnScreen and are compared with
 * BatteryUtils.getScreenWidth. touchX is static, so every instance shares one drag anchor.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.BatteryUtils;

public class FlipView extends ViewGroup {
    private Scroller scroller;
    private Context context;
    /**
     * Last x of a down or move event, used to get the per-move delta; static, so it is shared
     * across instances.
     */
    private static float touchX = 0;
    private int currentPage = 1;
    private int initialPage;

    public FlipView(Context context, final int initialPage) {
        super(context);
        this.initialPage = initialPage;
        scroller = new Scroller(context);
        this.context = context;
    }

    /**
     * Sums the widths of the children before index; with two 480-pixel children, index 2 gives 960
     * and index 0 gives 0.
     */
    private int getWidthBefore(int index) {
        int width = 0;
        for (int i = 0; i < index; i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int i) {
        scrollTo(getWidthBefore(i), 0);
        currentPage = i;
    }

    /**
     * The last child is aligned by its right edge to the screen's right edge; any other child is
     * moved so its left edge reaches screen x 0. Duration is 4 ms per pixel, so a child whose left
     * edge is at 200 animates over 800 ms.
     */
    public void animateToPage(int i) {
        if (i == (this.getChildCount() - 1)) {
            int right = getChildRight(i);
            scroller.startScroll(this.getScrollX(), 0, right - BatteryUtils.getScreenWidth(), 0, Math.abs(BatteryUtils.getScreenWidth() - right) * 4);
        } else {
            int left = getChildLeft(i);
            scroller.startScroll(this.getScrollX(), 0, left, 0, Math.abs(left) * 4);
        }
        currentPage = i;
        invalidate();
    }

    public int getChildWidth(int i) {
        return this.getChildAt(i).getWidth();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Screen coordinates, so the value already includes this view's scroll offset.
     */
    public int getChildLeft(int i) {
        View child = getChildAt(i);
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        return location[0];
    }

    public int getChildRight(int i) {
        View child = getChildAt(i);
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        return location[0] + child.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int leftt, int top, int right, int bottom) {
        int childLeft = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.measure(right - leftt, bottom - top);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            // Advances by the width just laid out, so children touch edge to edge.
            childLeft += child.getWidth();
        }
        // Only a change of this view's own bounds starts over from the initial page; a relayout
        // from a page keeps the page in view.
        if (changed) {
            scrollTo(getWidthBefore(initialPage), 0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // The third child wins if no more than half its width lies off the right edge.
                // With a screen of 480, a child width of 480 and a right edge at 700, the overflow
                // of 220 is under 240, so the view snaps to page 2. This needs at least three
                // children.
                if (getChildRight(2) - BatteryUtils.getScreenWidth() < (getChildWidth(2) / 2)) {
                    animateToPage(2);
                    BatteryUtils.showTipDialog(context, "tip_per_rightpage", 1);
                } else if(Math.abs(getChildLeft(0)) < (getChildWidth(0) / 2)) {
                    animateToPage(0);
                } else {
                    animateToPage(1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float nTouchX = event.getX();
                float delta = nTouchX - touchX;
                // Keep the first page from moving past the left edge and the last one past the right edge
                if((getChildLeft(0) + delta) > 0) {
                    // For example, a left edge at -30 with a delta of 50 is cut to 30, so the edge
                    // stops at 0.
                    delta = 0 - getChildLeft(0);
                }
                if((getChildRight(getChildCount() - 1) + delta) < BatteryUtils.getScreenWidth()) {
                    delta = BatteryUtils.getScreenWidth() - getChildRight(getChildCount() - 1);
                }
                // Negated because a finger moving right must reduce the scroll x to pull content
                // right.
                scrollBy(-(int) delta, 0);
                touchX = nTouchX;
                break;
        }
        // Always true, so the down event is consumed and the following move and up events are
        // delivered here.
        return true;
    }
}
