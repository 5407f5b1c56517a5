/*
 * ViewPager that can turn pages on its own. startAutoPlay posts message 0 to a PagerHandler, which
 * advances one item and reposts after interval ms until stopAutoPlay. At construction the pager's
 * internal scroller is replaced by reflection with a ScaledScroller so setScrollDurationFactor can
 * slow page animations. Touch input can pause and resume auto-play, and slideBorderMode 1 or 2
 * changes how a drag on the first or last item is handled.
 */
package com.brinetor.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.brinetor.util.DebugLog;

import java.lang.reflect.Field;

public class ScrollViewPager extends ViewPager {
	private int slideBorderMode = 0;
	private Handler handler;
	private int direction = 1;
	private boolean borderAnimation = true;
	
	private boolean autoPlaying = false;
	private boolean touching = false;
	
	private float currentX = 0;
	private float downX = 0;
	private int length;
	private ScaledScroller scroller = null;

	
	/**
	 * Package-private so PagerHandler can reschedule with it. Default is 2800 ms between pages.
	 */
	long interval = 2800;
	private boolean cycle = true;

	private boolean stopScrollWhenTouch = true;

	public ScrollViewPager(Context context) {
		super(context);
		this.initScroller();
	}

	public ScrollViewPager(Context context, AttributeSet attr) {
		super(context, attr);
		this.initScroller();
	}
	
	
	void scheduleNext(long delay) {
		// Removing any pending message first keeps at most one tick queued, so repeated starts do
		// not speed up paging.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}
	
	
	private void initScroller() {
		
		// The handler is created before the reflection so auto-play still works if the swap fails.
		this.handler = new PagerHandler(this);
		try {
			// Replace the pager's internal scroller so the scroll duration can be scaled
			Field scrollerField = ViewPager.class.getDeclaredField("m");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("d");
			interpolatorField.setAccessible(true);
			// The interpolator field is read with a null target, so it is read as a static field.
			// If either field lookup fails, the stack trace is printed, scroller stays null and
			// the pager keeps its own scroller.
			this.scroller = new ScaledScroller(this.getContext(),
					(Interpolator) interpolatorField.get(null));
			scrollerField.set(this, this.scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	public final void startAutoPlay() {
		this.autoPlaying = true;
		this.scheduleNext(this.interval);
	}

	public final void stopAutoPlay() {
		this.autoPlaying = false;
		this.handler.removeMessages(0);
	}

	public final void scrollToNextItem() {
		PagerAdapter adapter = this.getAdapter();
		int nextIndex = this.getCurrentItem();
		if (null != adapter) {
			int count = adapter.getCount();
			// Nothing happens with no adapter or fewer than two items.
			if (count > 1) {
				nextIndex = (nextIndex + 1) % count;
				
				DebugLog.logInfo("---nextIndex-", "---nextIndex---" + nextIndex);
				// Wrapping from the last item back to 0 jumps without animation. For example, with
				// 4 items, index 3 goes to (3+1)%4 = 0.
				if (nextIndex == 0) {
					this.setCurrentItem(nextIndex, false);
				} else {
					this.setCurrentItem(nextIndex, this.borderAnimation);
				}

			}
		}
	}
	
	
	public int getDirection() {

		// Any non-zero direction reads back as 1.
		return (this.direction == 0) ? 0 : 1;
	}
	
	public long getInterval() {
		return this.interval;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public int getSlideBorderMode() {
		return this.slideBorderMode;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {

		if (this.stopScrollWhenTouch) {
			// Only a touch that paused auto-play resumes it on release, so a pager that was not
			// playing is not started by a tap.
			if ((ev.getAction() == MotionEvent.ACTION_DOWN) && this.autoPlaying) {
				this.touching = true;
				this.stopAutoPlay();
			} else if (ev.getAction() == MotionEvent.ACTION_UP && this.touching) {
				this.touching = false;
				this.startAutoPlay();
			}
		}

		if ((this.slideBorderMode == 2) || (this.slideBorderMode == 1)) {
			
			int total = 0;
			this.currentX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				this.downX = this.currentX;
			}
			int currentIndex = this.getCurrentItem();
			PagerAdapter adapter = this.getAdapter();
			if (adapter == null) {
				total = 0;
			} else {
				total = adapter.getCount();
			}

			// The normal path is taken unless the item is 0 with the finger left of where it went
			// down, or the last item with the finger right of it. Both tests use the ACTION_DOWN
			// x.
			if (((currentIndex != 0) || (this.downX <= this.currentX))
					&& ((currentIndex != total - 1) || (this.downX >= this.currentX))) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
				return super.onTouchEvent(ev);
			}
			if (this.slideBorderMode == 2) {
				// Mode 2 lets the parent intercept the drag in that case.
				this.getParent().requestDisallowInterceptTouchEvent(false);
				return super.onTouchEvent(ev);
			}

			if (total > 1) {
				// Mode 1 jumps to the mirrored item. For example, with 5 items, index 0 goes to 4
				// and index 4 goes to 0.
				this.setCurrentItem(total - currentIndex - 1, this.borderAnimation);
			}
			this.getParent().requestDisallowInterceptTouchEvent(true);
			return super.onTouchEvent(ev);
		}

		// Outside the border modes the parent is always told not to intercept, so the pager keeps
		// horizontal drags.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
	
	
	 public void setBorderAnimation(boolean borderAnimation) {
	        this.borderAnimation = borderAnimation;
	    }
	 
	 public void setCycle(boolean cycle) {
	        this.cycle = cycle;
	    }
	
	    public void setDirection(int direction) {
	        this.direction = direction;
	    }
	    
	    public void setInterval(long interval) {
	        // Takes effect at the next scheduling; a tick already queued keeps its old delay.
	        this.interval = interval;
	    }
	    
	    public void setLength(int length) {
	        this.length = length;
	    }
	    
	    public void setScrollDurationFactor(double factor) {
	        // Has no effect when the reflective scroller swap failed.
	        if (this.scroller != null) {
	            this.scroller.setDurationFactor(factor);
	        }
	    }
	    
	    public void setSlideBorderMode(int slideBorderMode) {
	        this.slideBorderMode = slideBorderMode;
	    }
	    
	    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
	        this.stopScrollWhenTouch = stopScrollWhenTouch;
	    }
	


}
