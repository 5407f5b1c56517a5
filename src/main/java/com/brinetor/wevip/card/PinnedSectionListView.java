/*
 * Draws a copy of the nearest section row at or above the first visible row over the top of the
 * list, with an optional fading shadow below it. As the next section row scrolls up, it pushes
 * this copy upward. The class hands itself to PinnedScrollListener, PinnedDataObserver,
 * PinnedUpdateTask and an ObservableArrayAdapter change listener. That wiring leads to
 * refreshHeader and configureHeader, which pick the section position, build and measure the header
 * view and compute its offset. dispatchDraw paints the header after the children, and
 * dispatchTouchEvent sends touches that land on it to the header view.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinetor.widget.commonUI.ObservableArrayAdapter;

/**
 * ListView that keeps the section row above the first visible row drawn at the top while the list
 * scrolls; the adapter tells which rows are sections (PinnedSectionAdapter.isItemPinned).
 */
public class PinnedSectionListView extends ListView {
	/**
	 * Stored by the setOnScrollListener override only; ListView itself keeps the internal listener
	 * that the constructor installs.
	 */
	OnScrollListener onScrollListener;
	private final PinnedDataObserver dataObserver = new PinnedDataObserver(this);
	/**
	 * The adapter that dataObserver is registered on, kept so it can be unregistered when
	 * setAdapter runs again.
	 */
	private ListAdapter observedAdapter;
	private View header;
	/**
	 * -1 means no header is drawn; any other value is the adapter position of the row drawn as the
	 * header.
	 */
	private int headerPosition = -1;
	/**
	 * Always 0 or negative; both drawing and touch hit-testing shift by it.
	 */
	private int headerOffset;
	private boolean pinnedEnabled = true;
	private boolean touchingHeader;
	private GradientDrawable shadow;
	/**
	 * 4 dp in pixels; for example, 12 px at density 3.
	 */
	private final int shadowHeight;

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Goes to super directly, since this class's own override only stores the listener.
		super.setOnScrollListener(new PinnedScrollListener(this));
		shadowHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
		setShadowVisible(true);
	}

	public void setShadowVisible(boolean visible) {
		// A gradient from about 25% black (alpha 0x40) down to fully transparent. null switches
		// the shadow off, and the clip in dispatchDraw then drops the extra height.
		shadow = visible ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x40000000, 0 }) : null;
		invalidate();
	}

	public void setPinnedEnabled(boolean enabled) {
		pinnedEnabled = enabled;
		refreshHeader();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null)
			observedAdapter.unregisterDataSetObserver(dataObserver);
		observedAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		// Observable adapters want a change listener from their list, as BNPullToRefreshListView gives one.
		if (adapter instanceof ObservableArrayAdapter)
			((ObservableArrayAdapter<?>) adapter).setOnDataChangedListener(this::refreshHeader);
		// The old header view came from the old adapter, so it is dropped before the new adapter
		// is set. The posted task runs after this call returns, when the list may already have
		// laid out children, which refreshHeader needs.
		clearHeader();
		super.setAdapter(adapter);
		post(new PinnedUpdateTask(this));
	}

	/**
	 * ListView wraps adapters in HeaderViewListAdapter when header or footer views are added.
	 * Unwrapping lets the PinnedSectionAdapter check reach the app's adapter; any other adapter
	 * has no pinned rows.
	 */
	static boolean isPinnedType(ListAdapter adapter, int viewType) {
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		return adapter instanceof PinnedSectionAdapter && ((PinnedSectionAdapter) adapter).isItemPinned(viewType);
	}

	/**
	 * Scans backward from position, clamped to the last item, for the nearest pinned row. For
	 * example, sections at 0 and 5 with position 7 give 5; -1 means none was found. The adapter
	 * must be non-null.
	 */
	int getHeaderPosition(int position) {
		ListAdapter adapter = getAdapter();
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--)
			if (isPinnedType(adapter, adapter.getItemViewType(i)))
				return i;
		return -1;
	}

	void configureHeader(int position, int firstVisibleItem, int visibleItemCount) {
		if (!pinnedEnabled) {
			clearHeader();
			return;
		}
		// The header view is reused while the section stays the same; a new section gets a fresh
		// view from the adapter, with no convertView.
		if (header == null || position != headerPosition) {
			header = getAdapter().getView(position, null, this);
			headerPosition = position;
		}
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// A positive layout height is used exactly; otherwise the view measures its own height, at
		// the list's inner width.
		int heightSpec = (lp != null && lp.height > 0) ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		// The next section row pushes the pinned one up as it reaches it.
		headerOffset = 0;
		ListAdapter adapter = getAdapter();
		for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount && i < adapter.getCount(); i++) {
			if (isPinnedType(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisibleItem);
				if (next != null) {
					// The first pinned row below the top decides the offset. For example, a next
					// row at top 60 with padding 0 and a header 80 high gives -20, so the header
					// moves up 20 px; a gap of 0 or more leaves it at 0.
					int gap = next.getTop() - getPaddingTop() - header.getHeight();
					headerOffset = Math.min(0, gap);
				}
				break;
			}
		}
		invalidate();
	}

	void clearHeader() {
		header = null;
		headerPosition = -1;
		invalidate();
	}

	void refreshHeader() {
		clearHeader();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0)
			return;
		int first = getFirstVisiblePosition();
		int position = getHeaderPosition(first);
		// No header is drawn when the section row is itself first and sits flush with the top
		// padding, since the real row already shows there.
		if (position >= 0 && !(position == first && getChildAt(0).getTop() == getPaddingTop()))
			configureHeader(position, first, getChildCount());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header == null)
			return;
		canvas.save();
		// The clip also covers the shadow strip, so neither the header nor the shadow draws below
		// that height.
		canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
		canvas.clipRect(0, 0, header.getWidth(), header.getHeight() + (shadow != null ? shadowHeight : 0));
		drawChild(canvas, header, getDrawingTime());
		if (shadow != null) {
			shadow.setBounds(0, header.getHeight(), header.getWidth(), header.getHeight() + shadowHeight);
			shadow.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches on the drawn header go to the header's own views.
		float x = ev.getX() - getPaddingLeft(), y = ev.getY() - getPaddingTop() - headerOffset;
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			touchingHeader = header != null && x >= 0 && x < header.getWidth() && y >= 0 && y < header.getHeight();
		if (!touchingHeader || header == null)
			return super.dispatchTouchEvent(ev);
		// A copy is moved into header coordinates, so the event the list received stays unchanged;
		// the copy is recycled after use.
		MotionEvent event = MotionEvent.obtain(ev);
		event.setLocation(x, y);
		header.dispatchTouchEvent(event);
		event.recycle();
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			touchingHeader = false;
		// Returning true keeps the list from scrolling or clicking rows under the header during
		// that gesture.
		return true;
	}
}
