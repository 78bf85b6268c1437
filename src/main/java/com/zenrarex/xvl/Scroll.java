/*
 * Scrollable container that nests Android scroll views around an inner content group. A ScrollView
 * is added when vertical scrolling is on, and a HorizontalScrollView is placed inside it, or
 * directly in the root, when horizontal is on. Sizes use triple units like the screen, so scroll
 * offsets are divided by three to get logical positions. updateSize picks the content area, and
 * updateCalculatedSize resizes the group either at once or through AreaAnimation. A shared scroll
 * listener reports movement to the track listener and then schedules a task that records the new
 * offsets and reports the child at the viewport centre.
 */
package com.zenrarex.xvl;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class Scroll extends BaseScroll {
	protected HorizontalScrollView horizontal;
	private ScrollView vertical;
	/**
	 * Last recorded scroll offsets in widget pixels; the scheduled task updates them, not the
	 * listener itself.
	 */
	protected int horizontalPosition, verticalPosition;
	private Group.NativeLayout group;

	class AreaAnimation extends InternalAnimation {
		/**
		 * Field initializers run before the constructor body, so the start size is read from the
		 * group's current minimums before the deltas are computed.
		 */
		private float oldWidth = group.getMinimumWidth(), oldHeight = group.getMinimumHeight();
		private float deltaWidth, deltaHeight;

		AreaAnimation(float width, float height) {
			deltaWidth = width - oldWidth;
			deltaHeight = height - oldHeight;
		}

		/**
		 * Interpolates linearly, so going from 300 to 900 wide at iValue 0.5 gives 600. The group
		 * and scroll views are laid out on every frame because they size themselves from these
		 * minimums rather than by measuring.
		 */
		public void applyTransformation(float iValue, Transformation iTransformation) {
			int newWidth = Math.round(oldWidth + deltaWidth * iValue);
			int newHeight = Math.round(oldHeight + deltaHeight * iValue);

			group.setMinimumWidth(newWidth);
			group.setMinimumHeight(newHeight);
			group.layout(0, 0, group.getMinimumWidth(), group.getMinimumHeight());
			if (horizontal != null) {
				horizontal.layout(0, 0, widget.getMinimumWidth(), group.getMinimumHeight());
				horizontal.scrollTo(horizontal.getScrollX(), 0);
			}
			if (vertical != null) {
				vertical.layout(0, 0, widget.getMinimumWidth(), widget.getMinimumHeight());
				vertical.scrollTo(0, vertical.getScrollY());
			}
		}
	}

	private ViewTreeObserver.OnScrollChangedListener scrolling;

	@Override
	protected android.view.View createWidget() {
		group = new Group.NativeLayout(Main.activity);
		scrolling = () -> {
			int newHorizontalPosition = 0, newVerticalPosition = 0;
			if (horizontal != null)
				newHorizontalPosition = horizontal.getScrollX();
			if (vertical != null)
				newVerticalPosition = vertical.getScrollY();
			// The track listener fires only when either offset differs from the last recorded
			// pair.
			if (onTrackListener != null && (horizontalPosition != newHorizontalPosition || verticalPosition != newVerticalPosition))
				onTrackListener.run();
			// Copies are made for the runnable. The stored fields change only when the task runs,
			// so further scroll events before then still compare against the older offsets.
			final int horizontalPosition = newHorizontalPosition, verticalPosition = newVerticalPosition;
			XVL.device.schedule(group, 100, new Runnable() {
				@Override
				public void run() {
					Scroll.this.horizontalPosition = horizontalPosition;
					Scroll.this.verticalPosition = verticalPosition;
					if (onScrollListener != null) {
						// Viewport centre in logical units is offset/3 plus half the visible size.
						// Example: a vertical offset of 1500 with height 600 gives y = 500 + 300 =
						// 800. Only the first child whose bounds contain the point is reported.
						int x = (int) (Scroll.this.horizontalPosition / 3 + stateWidth / 2f),
								y = (int) (Scroll.this.verticalPosition / 3 + stateHeight / 2f);
						for (View view : getChildren()) {
							if (view.stateLeft <= x && x < view.stateLeft + view.stateWidth
									&& view.stateTop <= y && y < view.stateTop + view.stateHeight) {
								onScrollListener.accept(view);
								break;
							}
						}
					}
				}
			});
		};
		// The root holds the group directly until setDirection wraps it in scroll views.
		ViewGroup root = createParent();
		root.addView(group, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	protected Group.NativeLayout panel() {
		return group;
	}

	public Scroll setDirection(Direction newDirection) {
		direction = newDirection;
		// The vertical view is created once. The current innermost container, either the
		// horizontal view or the group, moves from the root into it.
		if ((direction == Direction.VERTICAL || direction == Direction.BOTH) && vertical == null) {
			vertical = newScrollView();
			ViewGroup view = extractViewLayout();
			((ViewGroup) widget).removeView(view);
			vertical.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			vertical.getViewTreeObserver().addOnScrollChangedListener(scrolling);
			vertical.setVerticalScrollBarEnabled(true);

			((ViewGroup) widget).addView(vertical);
			vertical.layout(0, 0, widget.getMinimumWidth(), widget.getMinimumHeight());
		}

		// The horizontal view goes inside the vertical one if that exists, otherwise into the
		// root, and takes the group as its child. With BOTH the vertical view is built first, so
		// it becomes the horizontal view's parent.
		if ((direction == Direction.HORIZONTAL || direction == Direction.BOTH) && horizontal == null) {
			horizontal = newHorizontalScrollView();
			ViewGroup parent = vertical;
			if (parent == null)
				parent = (ViewGroup) widget;
			parent.removeView(group);
			horizontal.addView(group, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			horizontal.getViewTreeObserver().addOnScrollChangedListener(scrolling);
			horizontal.setHorizontalScrollBarEnabled(true);

			parent.addView(horizontal);
			horizontal.layout(0, 0, widget.getMinimumWidth(), group.getMinimumHeight());
		}

		updateState();
		return this;
	}

	private HorizontalScrollView newHorizontalScrollView() {
		return new HorizontalScrollView(Main.activity) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				measureChildren(widget.getMinimumWidth(), group.getMinimumHeight());
				setMeasuredDimension(widget.getMinimumWidth(), group.getMinimumHeight());
			}

			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				group.layout(0, 0, group.getMinimumWidth(), group.getMinimumHeight());
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent event) {
				if (BaseButton.tracking)
					return false;
				return super.onInterceptTouchEvent(event);
			}
		};
	}

	private ScrollView newScrollView() {
		return new ScrollView(Main.activity) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				measureChildren(widget.getMinimumWidth(), widget.getMinimumHeight());
				setMeasuredDimension(widget.getMinimumWidth(), widget.getMinimumHeight());
			}

			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				extractViewLayout().layout(0, 0, widget.getMinimumWidth(), group.getMinimumHeight());
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent event) {
				if (BaseButton.tracking)
					return false;
				return super.onInterceptTouchEvent(event);
			}
		};
	}

	protected void updateCalculatedSize() {
		// The content area is never smaller than the visible area. If the group already has the
		// triple size, nothing changes and no animation restarts.
		if (requiredWidth < stateWidth)
			requiredWidth = stateWidth;
		if (requiredHeight < stateHeight)
			requiredHeight = stateHeight;

		if (group.getWidth() == requiredWidth * 3 && this.group.getHeight() == requiredHeight * 3)
			return;

		android.view.View view = vertical;
		if (view == null)
			view = extractViewLayout();
		// Any running animation is cleared. Without animation, the transformation is applied once
		// at 1.0, so the size jumps straight to the target.
		view.clearAnimation();

		AreaAnimation animation = new AreaAnimation(requiredWidth * 3, requiredHeight * 3);
		// Animates only when animation is allowed, scrolling is enabled and stateSizeSet is true.
		if (shouldAnimate() && direction != Direction.NONE && stateSizeSet)
			view.startAnimation(animation);
		else
			animation.applyTransformation(1.0f, null);
	}

	protected void updateSize() {
		// Scrolling containers use the requested size, but never less than the visible size; with
		// NONE the content area equals the visible size.
		if (direction != Direction.NONE) {
			requiredWidth = Math.max(requestedWidth, stateWidth);
			requiredHeight = Math.max(requestedHeight, stateHeight);
		} else {
			requiredWidth = stateWidth;
			requiredHeight = stateHeight;
		}
		updateCalculatedSize();
	}

	public Scroll scrollTo(View view, ScrollingAlignment alignment, int delta) {
		// CENTER offsets by half the size difference: a 300-wide view in a 900-wide scroll gives
		// -300, which centres the view in the viewport. START uses 0. delta is in logical units,
		// hence multiplied by three.
		int desiredHorizontal = alignment == ScrollingAlignment.START ? 0 : (view.widget.getWidth() - this.widget.getWidth()) / 2;
		int desiredVertical = alignment == ScrollingAlignment.START ? 0 : (view.widget.getHeight() - this.widget.getHeight()) / 2;
		Point point = new Point(desiredHorizontal + delta * 3, desiredVertical + delta * 3);
		android.view.View widget = view.widget;
		// Adds left and top offsets up the parent chain until reaching the content group or
		// running out of parents. The result is the view's position within the scrollable content.
		while (widget != null && widget != this.group) {
			point.x += widget.getLeft();
			point.y += widget.getTop();
			widget = (android.view.View) widget.getParent();
		}
		// The axis that cannot scroll is zeroed, and NONE returns without scrolling. BOTH matches
		// no case and keeps both coordinates.
		switch (direction) {
		case HORIZONTAL:
			point.y = 0;
			break;
		case VERTICAL:
			point.x = 0;
			break;
		case NONE:
			return this;
		}
		if (horizontal != null) {
			// Scrolls smoothly only when screen animations have a positive length.
			if (XVL.screen.getAnimationLength() > 0)
				horizontal.smoothScrollTo(point.x, 0);
			else
				horizontal.scrollTo(point.x, 0);
		}
		if (vertical != null) {
			if (XVL.screen.getAnimationLength() > 0)
				vertical.smoothScrollTo(0, point.y);
			else
				vertical.scrollTo(0, point.y);
		}
		return this;
	}

	public Scroll scrollTo(View view) {
		return scrollTo(view, ScrollingAlignment.CENTER, 0);

	}

	public Scroll scrollToTop() {
		if (horizontal != null)
			horizontal.scrollTo(0, 0);
		if (vertical != null)
			vertical.scrollTo(0, 0);
		return this;
	}

	public float getHorizontalScrollPosition() {
		// Integer division by three, so the result is a whole logical unit despite the float
		// return type.
		if (horizontal != null)
			return horizontal.getScrollX() / 3;
		return 0;
	}

	public float getVerticalScrollPosition() {
		if (vertical != null)
			return vertical.getScrollY() / 3;
		return 0;
	}

	private ViewGroup createParent() {
		return new Group.NativeLayout(Main.activity) {
			// Lays out only the outermost inner container, at the root's minimum size.
			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				android.view.View view = vertical;
				if (view == null)
					view = extractViewLayout();
				view.layout(0, 0, getMinimumWidth(), getMinimumHeight());
			}
		};
	}

	/**
	 * Returns the container sitting directly under the root or the vertical view: the horizontal
	 * scroller once built, otherwise the group.
	 */
	private ViewGroup extractViewLayout() {
		return horizontal != null ? horizontal : group;
	}
}
