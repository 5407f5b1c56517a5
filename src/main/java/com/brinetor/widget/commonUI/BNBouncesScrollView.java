/*
 * Extends ScrollView so that pulling past the top or bottom drags its single child by half the
 * finger distance, then slides the child back on release. onLayout records where the child rests.
 * onTouchEvent moves the child relative to that position during a pull, and ACTION_UP animates the
 * child back and restores its layout. dispatchTouchEvent samples the top and bottom flags on each
 * press; when the content fits entirely and the finger has moved, it also feeds the event to
 * onTouchEvent itself. overScrollBy replaces the framework's vertical over-scroll limit with a
 * fixed density-scaled distance.
 */
package com.brinetor.widget.commonUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 简述: 支持回弹，子类只能有一个控件，可以是layout。
 */
@SuppressLint("DrawAllocation")
public class BNBouncesScrollView extends ScrollView {
    private View contentView;
    /**
     * Y of the reference point for a drag, or -1 when none is recorded. ACTION_UP resets it to -1
     * after a pull, so the next MOVE starts a fresh reference.
     */
    private float startY = -1;
    /**
     * Vertical over-scroll limit in pixels used by overScrollBy. init sets it to 70 dp, so at
     * density 2.0 it is 140.
     */
    private int maxOverScroll ;
    /**
     * Child bounds captured in onLayout; every drag offsets from these and release lays the child
     * back on them.
     */
    private Rect originalRect = new Rect();
    private boolean atBottom = false;
    private boolean atTop = false;
    /**
     * Set once a MOVE has shifted the child; only then does ACTION_UP run the spring-back.
     */
    private boolean isPulling=false;
    private boolean isMoving=false;
    private Context context;
    public BNBouncesScrollView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public BNBouncesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }
    /**
     *  判断是否滚动到顶部
     */
    private boolean isAtTop() {
        System.out.println(getScrollY());
        // Content shorter than the view also counts as at the top. Such content is then at the top
        // and at the bottom at once, so it can be dragged either way.
        if (getScrollY() <= 0||contentView.getHeight() < getHeight()) {
            System.out.println("滚动到顶部");
            return true;
        } else {
            System.out.println("~~~~~~~~~~~~~");
            return false;
        }
    }
    /**
     * 判断是否滚动到底部
     */
    private boolean isAtBottom() {
        // Relies on contentView, which is set in onFinishInflate or onLayout; it is null before
        // either runs.
        if (contentView.getHeight() <= getHeight() + getScrollY()) {
            System.out.println("滚动到底部");
            return true;
        } else {
            System.out.println("!!!!!!!!!!");
            return false;
        }
    }
    /**
     * 初始化，设置maxOverScroll
     */
    @SuppressLint("NewApi")
    private void init() {
        // Multiplying density by 70 converts 70 dp to pixels, truncated to an int.
        maxOverScroll = (int) ((context.getResources().getDisplayMetrics().density) * 70);
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);//设置不显示弹性的阴影
        }
    }
    /**
     * 获取事件分发并进行处理和拦截判断
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each press clears the moved flag and samples the edge flags and start point before any
        // other handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isMoving=false;
            atTop = isAtTop();
            atBottom=isAtBottom();
            startY=ev.getY();
            System.out.println("startY1 :"+startY);
            System.out.println("TouchDown");
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            isMoving=true;
            System.out.println("TouchMove");
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            System.out.println("TouchUp");
            if(isMoving){//如果移动过就是true
                isMoving=true;
            } else {//没有移动过
                isMoving=false;
            }
        }
        // Both flags true means the content does not fill the view. After any move the event goes
        // through normal dispatch and then straight into onTouchEvent, and the method reports the
        // event handled.
        if (atBottom && atTop && isMoving) {//如果向上或者向下移动过，就交给自己处理
            super.dispatchTouchEvent(ev);
            onTouchEvent(ev);
        } else {//否则继续传递
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }
    /**
     * 屏蔽顶部渐变边缘
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }
    /**
     * 当xml加载完成以后拿到子布局
     */
    @Override
    protected void onFinishInflate() {
        // Only the first child is used; any further children are ignored.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
    /**
     * 记录子布局原始的位置，便于回弹之后回到原位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Covers a child added in code, where onFinishInflate finds no child.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView != null) {
            // Stored after super.onLayout, so the bounds are the ones the ScrollView just
            // assigned.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }
    /**
     * 事件监听逻辑处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.onTouchEvent(ev);
        System.out.println("Scroll Y :"+getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();//每次按下的时候，判断是否在顶部
                atBottom=isAtBottom();
                startY = ev.getY();
                System.out.println("start--------startY2: "+startY);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded start, such as the first one after a pull was released,
                // only sets the reference point.
                if (startY == -1) {
                    //尚未记录起点时，调整startY
                    startY = ev.getY();
                    break;
                }
                // The edges are re-checked on every move because ordinary scrolling can reach an
                // edge in the middle of a gesture.
                atTop = isAtTop();
                atBottom=isAtBottom();
                if (atTop||atBottom) {
                    float y = ev.getY();//手指每次移动时的位置
                    int offset =(int)(y-startY);//负数表示往上，正数表示往下
                    System.out.println("offset: "+offset);
                    if(offset>0){
                        System.out.println("向下");
                    }else{
                        System.out.println("向上");
                    }
                    // Drags only outward from an edge: down at the top, up at the bottom, or
                    // either way when the content fits. Example: a finger 60 px below the start at
                    // the top gives offset 60, which shifts the child down 30 px.
                    if ((atTop &&offset>0)||(atBottom&&offset<0)||(atTop&&atBottom)) {
                        int shift = (int)(offset * 0.5f);
                        contentView.layout(originalRect.left, originalRect.top + shift,
                                originalRect.right, originalRect.bottom + shift);

                        isPulling=true;
                        requestDisallowInterceptTouchEvent(true); //请求父控件不拦截事件
                        // Returning here skips super.onTouchEvent, so the ScrollView itself does
                        // not scroll while the child is being dragged.
                        return true;
                    }
                }else{
                    //当非我们期望的时候重新赋值给startY
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if(isPulling){
                    // Animates from the current displacement to zero. Example: a child top 30 px
                    // below its resting top gives a 30 px to 0 slide over 300 ms. The layout call
                    // below moves the real bounds back at once.
                    TranslateAnimation anim = new TranslateAnimation(0, 0,
                            contentView.getTop()-originalRect.top, originalRect.top-originalRect.top);
                    anim.setDuration(300);//动画时间
                    contentView.startAnimation(anim);//座标的恢复
                    contentView.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);//布局的恢复
                    atTop = false;//回弹之后状态也要置为false
                    atBottom=false;
                    isPulling=false;
                    requestDisallowInterceptTouchEvent(false);
                    startY = -1;//还原，以便下次使用
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        // The horizontal limit keeps the framework's value; the vertical limit uses maxOverScroll
        // instead of maxOverScrollY.
        int rightDeltaX = maxOverScrollX;
        int rightDeltaY = maxOverScroll;//纵向可以滚动的极限，代替maxOverScrollY
        final int scrollMode = getOverScrollMode();
        final int horizontalRange = computeHorizontalScrollRange();
        final int horizontalExtent = computeHorizontalScrollExtent();
        final boolean hasHorizontalRange = horizontalRange > horizontalExtent;
        final int verticalRange = computeVerticalScrollRange();
        final int verticalExtent = computeVerticalScrollExtent();
        final boolean hasVerticalRange = verticalRange > verticalExtent;
        // OVER_SCROLL_NEVER is among the allowed modes, and init sets that mode, so in that case
        // the vertical limit stays at maxOverScroll.
        final boolean canScrollVertical = scrollMode == OVER_SCROLL_ALWAYS || (scrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && hasVerticalRange) || scrollMode == OVER_SCROLL_NEVER;
        final boolean canScrollHorizontal = scrollMode == OVER_SCROLL_ALWAYS || (scrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && hasHorizontalRange) || scrollMode == OVER_SCROLL_NEVER;
        int newScrollX = scrollX + deltaX;
        int newScrollY = scrollY + deltaY;
        if (!canScrollHorizontal) {
            rightDeltaX = 0;
        }
        if (!canScrollVertical) {
            rightDeltaY = 0;
        }
        // The bounds extend the scroll range by the limit on both sides. Example: range 500 and
        // limit 140 allow scrollY from -140 to 640.
        final int leftBound = -rightDeltaX;
        final int rightBound = rightDeltaX + scrollRangeX;
        final int topBound = -rightDeltaY;
        final int bottomBound = rightDeltaY + scrollRangeY;
        boolean clampedX = false;
        if (newScrollX > rightBound) {
            newScrollX = rightBound;
            clampedX = true;
        } else if (newScrollX < leftBound) {
            newScrollX = leftBound;
            clampedX = true;
        }
        boolean clampedY = false;
        if (newScrollY > bottomBound) {
            newScrollY = bottomBound;
            clampedY = true;
        } else if (newScrollY < topBound) {
            newScrollY = topBound;
            clampedY = true;
        }
        // The clamped position goes to onOverScrolled, which applies it. The return value tells
        // the caller whether either axis hit a bound.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);
        return clampedX || clampedY;
    }
}
