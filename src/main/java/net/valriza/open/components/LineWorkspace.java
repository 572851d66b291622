/*
 * A horizontal pager that lays its children side by side and scrolls between them a page at a
 * time, where one page is the view's current width. A drag is intercepted once it passes the touch
 * slop and then follows the finger, clamped to the content. On release it either flings to the
 * neighbouring page or snaps to the nearest one. scrollToPage starts a Scroller animation that
 * computeScroll plays out frame by frame. The scrollX field mirrors the view's scroll offset, and
 * the listener hears of each page chosen.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class LineWorkspace extends ViewGroup {
    private Scroller scroller;
	private int scrollX = 0;
	private Context context;
	private float lastX;
	private int currentPage = 0;
	/**
	 * Zero when idle and non-zero while this view owns the gesture; onInterceptTouchEvent returns
	 * true exactly when it is non-zero.
	 */
	private int touchState = 0;
	/**
	 * When true, both touch handlers defer to the default ViewGroup behaviour.
	 */
	private boolean passThrough;
	private SelectionListener listener;
	private int touchSlop = 0;
	private VelocityTracker velocityTracker;
	
	public LineWorkspace(Context context, int page) {
		super(context);
		this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, 
        		ViewGroup.LayoutParams.FILL_PARENT));
        currentPage = page;
	}

	private void snapToPage() {
        // Adding half a width before the integer division rounds to the nearest page: with width
        // 480, scrollX 700 gives (240+700)/480 = 1, while scrollX 730 gives 970/480 = 2.
        int newX = getWidth() / 2 + scrollX;
        int newPage = newX / getWidth();
        scrollToPage(newPage);
    }
    
    public void scrollToPage(int whichPage) {
    	int pageCount = getChildCount();
    	// An out-of-range page is ignored, so the listener is not called and no animation starts.
    	if (whichPage >= 0 && whichPage < pageCount) { 
	        currentPage = whichPage;
	        if(listener != null)
	        	listener.onSelected(currentPage);
	        int newX = currentPage * getWidth();
	        int delta = newX - scrollX;
	        // The duration is twice the distance in milliseconds, so a 480-pixel move lasts 960 ms
	        // and a zero delta ends at once.
	        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 2);
	        invalidate();
    	}
    }
    
    public void setPageChangeListener(SelectionListener listener) {
    	this.listener = listener;
    }
    
    @Override
    public void computeScroll() {
        // Each frame copies the scroller position into both scrollX and the real scroll offset,
        // and keeps requesting draws until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollTo(scrollX, 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (passThrough) {
    		return super.onInterceptTouchEvent(event);
    	}
    	
    	int action = event.getAction();
    	
    	// Keep intercepting while a drag is in progress
    	if (action == MotionEvent.ACTION_MOVE && touchState != 0) {
    		return true;
    	}
    	
    	float x = event.getX();
    	
    	switch(action) {
    	case MotionEvent.ACTION_DOWN:
    		lastX = x;
    		// A down that arrives while an animation is still running takes the gesture at once,
    		// so the user can catch a moving page.
    		touchState = scroller.isFinished() ? 0 : 1;
    		break;
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		touchState = 0;
    		break;
    	case MotionEvent.ACTION_MOVE:
    		// Only horizontal distance counts; once it exceeds the slop, later events go to
    		// onTouchEvent instead of the children.
    		int delta = (int) Math.abs(x - lastX);
    		if (delta > touchSlop) {
    			 touchState = 1;
    		}
    		break;
    	default:
    		break;
    	}
        return touchState != 0;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	int childLeft = 0;
    	int childCount = getChildCount();
    	for (int i = 0; i < childCount; i++) {
    		View child = getChildAt(i);
    		if (child.getVisibility() != View.GONE) {
    			int childWidth = child.getMeasuredWidth();
    			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
    			childLeft += childWidth;
    		}
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	int count = getChildCount();
    	for (int i = 0; i < count; i++) {
    		getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    	}
    	// Every measure jumps straight to the current page without animation, which shows the
    	// constructor's page after the first layout. It uses the spec width because getWidth may
    	// still be zero at this point.
    	scrollX = currentPage * width;
    	scrollTo(scrollX, 0);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (passThrough) {
			return super.onTouchEvent(event);
		}
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = (int) velocityTracker.getXVelocity();
			// Velocity is in pixels per second. A positive value means the finger moved right,
			// which goes back a page; within ±500 the position is rounded instead.
			if (xVelocity > 500 && currentPage > 0) {
				scrollToPage(currentPage - 1);
			} else if (xVelocity < -500 && currentPage < getChildCount() - 1) {
				scrollToPage(currentPage + 1);
			} else {
				snapToPage();
			}
			
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is positive when the finger moves left. Leftward scrolling stops at offset
			// 0, and rightward scrolling stops where the last child's right edge meets the view's
			// right edge.
			int delta = (int) (lastX - x);
			lastX = x;
			if (delta < 0) {
				if (scrollX > 0) {
					scrollBy(Math.max(-scrollX, delta), 0);
				}
				break;
			} else if (delta > 0) {
				int availableToScroll = getChildAt((getChildCount() - 1)).getRight() - scrollX - getWidth();
				if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, delta), 0);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		default:
			break;
		}
		// Keeps the field in step with scrollBy, so snapToPage and scrollToPage start from the
		// real offset.
		scrollX = getScrollX();
		return true;
	}
}
