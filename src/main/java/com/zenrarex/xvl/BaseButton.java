/*
 * Turns touch samples into either plain button presses or continuous gesture reports.
 * trackInteraction pairs each sample's points with the previous sample by id and derives the
 * stage, the two-finger angle and zoom, the average position and the movement. With a Tracker set,
 * it accumulates relative angle, zoom and offset, and reportTracking passes them on, softly
 * stretched beyond the configured ranges; otherwise it drives the down and hot states and
 * schedules a click on release. After a release with deceleration enabled, scheduleDeceleration
 * re-runs itself until the speeds die out and the values are back in range.
 */
package com.zenrarex.xvl;

import com.zenrarex.xvl.BaseButton.Tracker.TrackingStage;

import java.util.Date;
import java.util.List;

public abstract class BaseButton extends Group implements Hyperlink {
	boolean isDefault;
	protected boolean dialog;
	
	/**
	 * Shared by all buttons: true while any tracked gesture is in TOUCH, DRAG or DECELERATE.
	 */
	static boolean tracking;
	
	private Runnable listener;
	private Tracker tracker;
	/**
	 * Acts as a lock: nonzero while a recent click's scheduled decrement is pending, so repeated
	 * clicks in that window are ignored.
	 */
	private int disableInterruptions;
	
	/**
	 * One touch point; the id pairs it with the same finger in the previous sample, and previous
	 * is linked only while one sample is processed.
	 */
	protected class TrackingPosition {
	    protected int id;
	    protected TrackingPosition previous;
	    protected float x, y;
	}
	
	private List<TrackingPosition> previousTouches;
	private TrackingStage trackingStage;
	
	/**
	 * Defaults of ±2147483647 leave the gesture effectively unbounded until setTrackingRange;
	 * angle is limited symmetrically to ±rangeAngle.
	 */
	private float rangeAngle = 2147483647f;
	private float rangeMinZoom = 0.0f;
	private float rangeMaxZoom = 2147483647f;
	private float rangeMinX = -2147483647f;
	private float rangeMaxX = 2147483647f;
	private float rangeMinY = -2147483647f;
	private float rangeMaxY = 2147483647f;
	
	@Override
	protected boolean shouldSetNativeIdentifier() { return true; }
	
	/**
	 * Accumulated gesture result, starting from no rotation, unit zoom and zero offset;
	 * setTrackingPosition can seed it.
	 */
	private float relativeAngle = 0.0f;
	private float relativeZoom = 1.0f;
	private float relativeX = 0.0f;
	private float relativeY = 0.0f;
	
	/**
	 * Per-millisecond rates from the last two samples, consumed by deceleration; speedZoom is a
	 * multiplicative factor, so 1 means no change.
	 */
	private float speedAngle;
	private float speedZoom;
	private float speedX;
	private float speedY;
	private long lastTime;
	private boolean trackingDecelerate;
	
	public void click() {
		XVL.screen.lastClickedButton = (Button) this;
		if (disableInterruptions == 0) {
			disableInterruptions++;
			XVL.device.schedule(400, () -> disableInterruptions--);
			onClickHandler();
		}
	}
	
	protected void onClickHandler() {
		if (checkListener(listener)) listener.run();
	}
	
	public Button setDefault(boolean onOff) {
		isDefault = onOff;
		return (Button) this;
	}
	
	/**
	 * A click listener and a tracker exclude each other, so setting one clears the other;
	 * hyperlink goes through here and also drops any tracker.
	 */
	public Button setOnClick(Runnable listener) {
		tracker = null;
		this.listener = listener;
		return (Button) this;
	}

	public Button setOnTrack(Tracker tracker, boolean decelerate) {
		listener = null;
		this.tracker = tracker;
		trackingDecelerate = decelerate;
		return (Button) this;
	}
	
	public Button setTrackingRange(float angle, float minZoom, float maxZoom, float minX, float maxX, float minY, float maxY) {
		rangeAngle = angle; rangeMinZoom = minZoom; rangeMaxZoom = maxZoom;
		rangeMinX = minX; rangeMaxX = maxX; rangeMinY = minY; rangeMaxY = maxY;
		return (Button) this;
	}
	
	public Button setTrackingPosition(float angle, float zoom, float x, float y) {
		relativeAngle = angle; relativeZoom = zoom; relativeX = x; relativeY = y;
		return (Button) this;
	}
	
	public Button accessibilityPopup() {
		dialog = true;
		return (Button) this;
	}
	
	@Override
	protected void setStateDown(boolean onOff) { isDown = onOff; stateDown = onOff; }
	@Override
	protected void setStateHot(boolean onOff) { isHot = onOff; stateHot = onOff; }
	@Override
	protected Check setChecked(boolean onOff) { isChecked = onOff; stateChecked = onOff; return null; }
	
	@Override
	public void hyperlink(String url) {
		setOnClick(() -> {
			// Hands the url to the nearest Container ancestor only; without one the click does
			// nothing.
			for (Group parent = getParent(); parent != null; parent = parent.getParent())
			if (parent instanceof Container) {
				((Container) parent).hyperlink(url); break;
			}
		});
	}

	protected void trackInteraction(List<TrackingPosition> touches) {
		// Touch input is ignored entirely while the screen blocks interruptions or the button is
		// marked as an accessibility popup.
		if (XVL.screen.preventInterruptions == 0)
		if (dialog == false) {
			
			// handle decelerate interruption
			if (trackingStage == TrackingStage.DECELERATE) {
				// A new touch during deceleration first closes the old gesture with an END report
				// carrying neutral values (position -1, zoom 1).
				trackingStage = TrackingStage.END;
				reportTracking(-1f, 0f, -1f, -1f, 0f, 1f, 0, 0);
			}
			
			// determine stage
			if (previousTouches == null) {
				// lastTime 0 marks the first sample, so it gives no speed: zero, and a zoom speed of 1.
				lastTime = 0;
				trackingStage = TrackingStage.TOUCH;
			} else if ((touches == null) || (touches.size() == 0)) {
				trackingStage = TrackingStage.RELEASE;
			} else {
				trackingStage = TrackingStage.DRAG;
			}
			
			// match previous
			if ((previousTouches != null) && (touches != null)) {
				for (TrackingPosition current: touches) {
					for (TrackingPosition previous: previousTouches) {
						if (current.id == previous.id) {
							current.previous = previous;
							break;
						}
					}
				}
			}
			
			// read angle and zoom
			float zoom = 1f, angle = -1f, ddeg = 0f, distance = 0f, dx, dy;
			// Rotation and zoom exist only for exactly two fingers with a tracker; distance is
			// their separation.
			if ((touches != null) && (touches.size() == 2) && (tracker != null)) {
				dy = touches.get(1).y - touches.get(0).y;
				dx = touches.get(1).x - touches.get(0).x;
				
				float currentAngle = (float) Math.atan2(dy, dx);
				distance = (float) Math.hypot(dx, dy);
				angle = currentAngle;
				// Folds the direction into [0, π], so swapping the two fingers gives the same
				// angle.
				if (angle < 0) angle += Math.PI;
				
				if ((touches.get(0).previous != null) && (touches.get(1).previous != null)) {
					dy = touches.get(1).previous.y - touches.get(0).previous.y;
					dx = touches.get(1).previous.x - touches.get(0).previous.x;
					
					float prevAngle = (float) Math.atan2(dy, dx);
					zoom = distance / (float) Math.hypot(dx, dy);
					ddeg = currentAngle - prevAngle;
					// Wraps the turn into [-π, π]: current 3.1 and previous -3.1 give 6.2, which
					// becomes about -0.083 rather than a near-full turn.
					if (ddeg > Math.PI) ddeg -= 2 * Math.PI; else if (ddeg < -Math.PI) ddeg += 2 * Math.PI;
					
					// A separation ratio below 0.01 is treated as no zoom, not a collapse.
					if (zoom < 0.01) zoom = 1f;
				}
			}
			
			// average position
			float xAverage = 0f, yAverage = 0f;
			dx = 0f; dy = 0f;
			int dcount = 0;
			if (touches != null)
			for (TrackingPosition current: touches) {
				xAverage += current.x;
				yAverage += current.y;
				
				if (current.previous != null) {
					dx += current.x - current.previous.x;
					dy += current.y - current.previous.y;
					dcount++;
				}
			}
			// On release the position is the mean of the last known fingers; a first call with no
			// touches reports -1, -1.
			if ((touches != null) && (touches.size() != 0)) {
				xAverage /= touches.size();
				yAverage /= touches.size();
			} else if (previousTouches == null) {
				xAverage = -1f;
				yAverage = -1f;
			} else {
				for (TrackingPosition current: previousTouches) {
					xAverage += current.x;
					yAverage += current.y;
				}
				xAverage /= previousTouches.size();
				yAverage /= previousTouches.size();
			}
			if (dcount != 0) {
				dx /= dcount; dy /= dcount;
			}
			
			long time = new Date().getTime();
			long miliseconds = time - lastTime;
			// Rates are per millisecond: a 1.1 zoom over 10 ms gives speedZoom 1.1^(1/10) ≈
			// 1.0096.
			if ((lastTime != 0) && (miliseconds != 0)) {
				speedAngle = ddeg / miliseconds; speedZoom = (float) Math.pow(zoom, 1.0 / miliseconds);
				speedX = dx / miliseconds;
				speedY = dy / miliseconds;
			} else { speedAngle = 0; speedZoom = 1; speedX = 0; speedY = 0; }
			lastTime = time;
			
			// report output
			relativeAngle += ddeg;
			relativeZoom *= zoom;
			relativeX += dx;
			relativeY += dy;
			
			// Only the upper side wraps; the angle clamp relies on the range.
			if (relativeAngle > Math.PI) relativeAngle -= 2 * Math.PI;
			
			if (tracker != null) {
				reportTracking(angle, distance, xAverage, yAverage, ddeg, zoom, dx, dy);
				
				// detect decelerate
				if ((trackingStage == TrackingStage.RELEASE) && (trackingDecelerate == true)) {
					trackingStage = TrackingStage.DECELERATE;
					scheduleDeceleration();
				}
			} else if (stateDisabled == false) {
				
				// update hot/down
				boolean redraw = isDown != (trackingStage != TrackingStage.RELEASE);
				if (redraw) isDown = !isDown;
				
				boolean inArea = (xAverage >= 0) && (yAverage >= 0) && (xAverage < stateWidth) && (yAverage < stateHeight);
				if (isHot != (isDown && inArea)) { isHot = !isHot; redraw = true; };
				
				if (redraw) updateState();
				
				// Fires only on a release inside the bounds with an empty, non-null touch list; a
				// null list never clicks.
				if ((isDown == false) && inArea && (touches != null)) XVL.device.schedule(10, this::click);
			} else isDown = false;
			
			// bookkeeping
			if (touches != null) for (TrackingPosition current: touches) current.previous = null;
			// Keeps the list only while fingers remain down, so the next touch after a release
			// starts again at TOUCH.
			previousTouches = (touches == null) || (touches.size() == 0) ? null : touches;
		}
	}
	
	/**
	 * Reports clamped copies, leaving the accumulated values untouched. Overshoot is square-root
	 * damped: with maxX 100, relX 150 reports 100 + √100 = 110; with maxZoom 2, zoom 4 reports
	 * 2·√1.5 ≈ 2.45; with minZoom 0.5, zoom 0.25 reports 0.5·√0.75 ≈ 0.43.
	 */
	private void reportTracking(float angle, float distance, float xAverage, float yAverage, float ddeg, float zoom, float dx, float dy) {
		float relAngle = relativeAngle, relZoom = relativeZoom, relX = relativeX, relY = relativeY;
		
		// apply required ranges
		if (relAngle > rangeAngle) relAngle = (float) (rangeAngle * Math.sqrt((relAngle / rangeAngle - 1) / 2 + 1));
		else if (relAngle < -rangeAngle) relAngle = (float) (-rangeAngle * Math.sqrt((-relAngle / rangeAngle - 1) / 2 + 1));
		
		if (relZoom > rangeMaxZoom) relZoom = (float) (rangeMaxZoom * Math.sqrt((relZoom / rangeMaxZoom - 1) / 2 + 1));
		else if (relZoom < rangeMinZoom) relZoom = (float) (rangeMinZoom * Math.sqrt(1 - (1 - relZoom / rangeMinZoom) / 2));
		
		if (relX > rangeMaxX) relX = (float) (rangeMaxX + Math.sqrt((relX - rangeMaxX) * 2));
		else if (relX < rangeMinX) relX = (float) (rangeMinX - Math.sqrt((rangeMinX - relX) * 2));
		
		if (relY > rangeMaxY) relY = (float) (rangeMaxY + Math.sqrt((relY - rangeMaxY) * 2));
		else if (relY < rangeMinY) relY = (float) (rangeMinY - Math.sqrt((rangeMinY - relY) * 2));
		
		// report tracking values
		tracking = (trackingStage != TrackingStage.RELEASE) && (trackingStage != TrackingStage.END);
		tracker.track(trackingStage, angle, distance, xAverage, yAverage, relAngle, relZoom, relX, relY, ddeg, zoom, dx, dy);
	}
	
	private void scheduleDeceleration() {
		XVL.device.schedule(30, () -> {
			// Stops silently once the stage has changed (a new touch) or the tracker is gone.
			if (trackingStage == TrackingStage.DECELERATE) if (tracker != null) {
				
				// calculate time
				long time = new Date().getTime();
				long miliseconds = time - lastTime;
				if ((lastTime != 0) && (miliseconds != 0)) {
					lastTime = time;
					
					// linear and in-range deceleration
					float ddeg = decelerateValue(miliseconds, relativeAngle, speedAngle, -rangeAngle, rangeAngle, 0.1f);
					float dx = decelerateValue(miliseconds, relativeX, speedX, rangeMinX, rangeMaxX, 3f);
					float dy = decelerateValue(miliseconds, relativeY, speedY, rangeMinY, rangeMaxY, 3f);
					
					// go to zero and over range
					speedAngle = decelerateDeceleration(speedAngle, 0.020f);
					speedX = decelerateDeceleration(speedX, 0.5f);
					speedY = decelerateDeceleration(speedY, 0.5f);
					
					// exponential deceleration and over range
					float zoom;
					if (speedZoom != 1) {
						// ms / 2 is integer division: speedZoom 1.01 over 30 ms gives 1.01^15 ≈
						// 1.16; near-unit factors then snap to 1, and larger ones shrink by square
						// root.
						zoom = (float) Math.pow(speedZoom, miliseconds / 2);
						
						if ((speedZoom < 0.95) || (speedZoom > 1.05)) speedZoom = (float) Math.sqrt(speedZoom);
						else speedZoom = 1f;
					} else if (relativeZoom > rangeMaxZoom) {
						// With no zoom speed left, an out-of-range zoom moves halfway back: max 2
						// and zoom 3 give 0.833; at 2.1 the step 0.976 exceeds 0.95, so it snaps
						// straight to 2.
						zoom = (rangeMaxZoom + relativeZoom) / 2 / relativeZoom;
						if (zoom > 0.95) zoom = rangeMaxZoom / relativeZoom;
					} else if (relativeZoom < rangeMinZoom) {
						zoom = (rangeMinZoom + relativeZoom) / 2 / relativeZoom;
						if (zoom < 1.05) zoom = rangeMinZoom / relativeZoom;
					} else zoom = 1f;
					
					// report output
					relativeAngle += ddeg;
					relativeZoom *= zoom;
					relativeX += dx;
					relativeY += dy;
					
					relativeAngle = normalizeIfNear(relativeAngle, -rangeAngle, rangeAngle);
					relativeZoom = normalizeIfNear(relativeZoom, rangeMinZoom, rangeMaxZoom);
					relativeX = normalizeIfNear(relativeX, rangeMinX, rangeMaxX);
					relativeY = normalizeIfNear(relativeY, rangeMinY, rangeMaxY);
					
					// check if decelerate ended
					if ((speedAngle == 0) && (speedZoom == 1) && (speedX == 0) && (speedY == 0)) {
						if ((relativeAngle < -rangeAngle) || (relativeAngle > rangeAngle) ||
						(relativeZoom < rangeMinZoom) || (relativeZoom > rangeMaxZoom) ||
						(relativeX < rangeMinX) || (relativeX > rangeMaxX) ||
						(relativeY < rangeMinY) || (relativeY > rangeMaxY)) {
							scheduleDeceleration();
						} else trackingStage = TrackingStage.END;
					} else scheduleDeceleration();
					
					reportTracking(-1f, 0f, -1f, -1f, ddeg, zoom, dx, dy);
				} else { lastTime = time; scheduleDeceleration(); }
			}
		});
	}
	
	/**
	 * A speed under the limit halves each tick (0.4 → 0.2 with limit 0.5); any larger magnitude
	 * drops to zero at once.
	 */
	private float decelerateDeceleration(float value, float limit) {
		if (Math.abs(value) < limit) return value / 2;
		else return 0f;
	}
	
	/**
	 * While speed is nonzero it returns speed·ms/2 (0.2 over 30 ms gives 3). Otherwise, with max
	 * 100 and over 3, 120 returns -10 (half the gap) and 102 returns -2 (a snap to the edge).
	 */
	private float decelerateValue(float ms, float previous, float speed, float min, float max, float over) {
		if (speed != 0) return speed * ms / 2;
		else if (previous > max + over) return (max - previous) / 2;
		else if (previous > max) return max - previous;
		else if (previous < min - over) return (min - previous) / 2;
		else if (previous < min) return min - previous;
		else return 0f;
	}
	
	private float normalizeIfNear(float value, float minimum, float maximum) {
		// Snaps a value to a bound it overshoots by at most 0.01, ending deceleration cleanly;
		// values further out or inside the range pass through unchanged.
		if ((value < minimum - 0.01) || (value > maximum + 0.01)) return value;
		else if (value <= minimum) return minimum;
		else if (value >= maximum) return maximum;
		else return value;
	}
	
	@FunctionalInterface
	public interface Tracker {
		void track(TrackingStage stage, float angle, float zoom,
			float x, float y, float rangeAngle, float rangeZoom, float rangeX, float rangeY, float deltaAngle, float deltaZoom, float deltaX, float deltaY);
		
		enum TrackingStage { TOUCH, DRAG, RELEASE, DECELERATE, END }
	}
}
