/*
 * LinearLayout that wraps an AdapterView or ScrollView between a header and a footer. The
 * constructor inflates the header and adds it as child 0, hidden above the top edge by a negative
 * top margin equal to its measured height. onFinishInflate then appends the footer after the XML
 * children and checks the child layout. Header moves are animated through the shared
 * AnimationTimer by HeaderScrollTask, which reads headerView and scheduler directly. resetHeader
 * uses footer views, so it depends on onFinishInflate having run.
 */
package com.brinetor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.AnimationTimer;

public class PullToRefreshView extends LinearLayout{
	
	
	private Boolean loading;
	
	private LayoutInflater inflater;
	
	//head
	View headerView;
	private ImageView headerImage;
	
	private TextView headerText;
	
	private TextView lastUpdatedText;
	
	private ProgressBar headerProgress;
	
	private int headerHeight;
	
	private Boolean headerHidden;
	
	
	//foot
	
	private View footerView;
	private ImageView footerImage;
	
	private TextView footerText;
	private ProgressBar footerProgress;
	private int footerHeight;
	private Boolean footerHidden;
	
	
	//anim
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	
	/**
	 * Shared with HeaderScrollTask, which stops it when the 300 ms move ends.
	 */
	AnimationTimer scheduler;
	
	// refresh listener

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	
	//dataView
	private AdapterView<?> adapterView;
	
	private ScrollView scrollView;
	
	private int state;
	
	private Boolean pullEnabled;


	public PullToRefreshView(Context context) {
		super(context);
		initAttributes(context, null);
	}
	
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	//初始化
	private void initAttributes(Context context, AttributeSet attrs){
		
		// With null attrs (the one-argument constructor) every flag below takes its default of
		// false.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshView);
		headerHidden = typedArray.getBoolean(R.styleable.PullToRefreshView_headerHidden, false);
		
		footerHidden = typedArray.getBoolean(R.styleable.PullToRefreshView_footerHidden, false);
		pullEnabled = typedArray.getBoolean(R.styleable.PullToRefreshView_pullEnabled, false);
		typedArray.recycle();
		
		scheduler = new AnimationTimer();
		loading = false;
		
		// Arrow flip pair: 0 to -180 and back, each over 250 ms, turning about the image centre.
		// fillAfter keeps the end angle after the animation ends.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		
		
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
		
		inflater = LayoutInflater.from(getContext());
		// Inflating with this as root but not attached gives the header LayoutParams from this
		// layout, which measureView reads.
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		
		measureView(headerView);
		
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		// A top margin of minus the full height puts the header just out of view. For example, a
		// height of 80 gives a margin of -80.
		params.topMargin = -headerHeight;
		
		// Added in the constructor, before any XML children exist, so the header is always child
		// 0.
		addView(headerView, params);
		// INVISIBLE rather than GONE, so the header keeps its space and margin.
		headerView.setVisibility(headerHidden ? INVISIBLE : VISIBLE);
	}
	
	
	/**
	 * 调用此方法测量一些View的尺寸。
	 */
	private static void measureView(View view) {
		// Measures a view that has not been laid out yet so its natural size can be read from
		// getMeasuredHeight.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Parent spec 0 with no padding leaves the width unspecified.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		// A fixed positive height is measured exactly. MATCH_PARENT or WRAP_CONTENT (both
		// negative) are measured unspecified, so the view reports the height its content needs.
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}
	
	/**
	 * 
	 * 检查子view符合要求
	 * 
	 */
	@SuppressLint("NewApi") private void checkChildViews(){
		int childCount = getChildCount();
		// Header, content and footer make three children at least.
		if (childCount < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		// The last child is the footer, so it is skipped. If several children match, the last one
		// found is kept.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
		
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					// setOverScrollMode exists only from API 9, hence the version check and the
					// NewApi suppression.
					adapterView.setOverScrollMode(OVER_SCROLL_NEVER);
				}
			}
			
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
				}
			}
		}
		
		if (adapterView == null && scrollView == null) {
			
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}
	
	/**
	 * 获取头部view的距离
	 */
	
	private int getHeaderTopMargin(){
		return ((LayoutParams)headerView.getLayoutParams()).topMargin;
	}
	
	/**
	 * 设置头部距离top
	 */
	
	private void setHeaderTopMargin(int topMargin){
		
		// Any running header animation is stopped first so two tasks do not fight over the same
		// margin.
		scheduler.stop();
		LayoutParams params = (LayoutParams)headerView.getLayoutParams();
		long curTime = System.currentTimeMillis();
		// Despite the name, the margin is animated, not set. From -20 to a target of -80, the
		// delta is -60, applied over 300 ms.
		int targetDelta = topMargin  - params.topMargin;
		int startMargin = params.topMargin;
		
	   scheduler.start( new HeaderScrollTask(this,  curTime,  startMargin, targetDelta));
	}
	
	public final void resetHeader() {
		// Slides the header back to its hidden margin and returns the footer to its idle
		// arrow-and-label look.
		this.setHeaderTopMargin(-headerHeight);
		this.footerImage.setVisibility(View.VISIBLE);
		this.footerImage.setImageResource(R.drawable.arrow_loadmore);
		this.footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		this.footerProgress.setVisibility(View.GONE);
		this.state = 2;
	}
	
	/**
	 * 
	 * 加载完layout时调用
	 * 
	 */
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Appended after the XML children, so the footer is always the last child. checkChildViews
        // relies on this and must run after the addView.
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerImage = (ImageView)footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView)footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // FrameLayout's MATCH_PARENT constant has the same value as LinearLayout's, so the width
        // fills the parent.
        LayoutParams params = new LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
        footerView.setVisibility(footerHidden ? View.INVISIBLE : View.VISIBLE);
        checkChildViews();
    }

	
	
	public void setLastUpdated(CharSequence lastUpdated)
    {
        // A null value hides the row with GONE so it takes no space.
        if(lastUpdated != null)
        {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else
        {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }
	
	public void setOnFooterRefreshListener(OnFooterRefreshListener listener){
		
		this.footerListener = listener;
	}
	
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener){
		
		this.headerListener = listener;
	}
	
	
	


}
