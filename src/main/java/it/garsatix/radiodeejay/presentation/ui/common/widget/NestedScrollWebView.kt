/*
 * A WebView that also acts as a vertical nested-scrolling child, so an enclosing parent can react
 * to drags and flings made over web content. Touches pass through onInterceptTouchEvent and
 * onTouchEvent, which share the mutable fields here: the followed pointer, the last Y, a
 * VelocityTracker and the drag flag. They decide when a drag crosses the touch slop, offer deltas
 * and flings to the parent through NestedScrollingChildHelper, and still hand each event to
 * WebView's own handling. A gesture starts a nested scroll on ACTION_DOWN and ends it with
 * stopNestedScroll on up or cancel.
 */
package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.widget.ScrollerCompat
import kotlin.math.abs
import kotlin.math.max

class NestedScrollWebView(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs, android.R.attr.webViewStyle), NestedScrollingChild {
    /**
     * Y of the followed pointer at the last handled event, adjusted for nested offsets; each MOVE
     * measures its delta from here.
     */
    @JvmField
    var lastMotionY = 0

    /**
     * Once set, onInterceptTouchEvent claims MOVE events from children for the rest of the
     * gesture.
     */
    @JvmField
    var isBeingDragged = false

    /**
     * Obtained lazily and recycled and set to null on up or cancel, so every use has to allow
     * null.
     */
    @JvmField
    var velocityTracker: VelocityTracker? = null

    /**
     * Running total of how far the parent shifted this view in the window during the current
     * gesture; reset on ACTION_DOWN.
     */
    @JvmField
    var nestedYOffset = 0

    /**
     * Reused output arrays for the helper; index 1 holds the vertical window shift (scrollOffset)
     * or the part of dy the parent consumed (scrollConsumed).
     */
    @JvmField
    val scrollOffset = IntArray(2)

    @JvmField
    val scrollConsumed = IntArray(2)

    /**
     * INVALID_POINTER (-1) means no pointer is being followed.
     */
    @JvmField
    var activePointerId = INVALID_POINTER

    /**
     * Runs spring-back and fling; its isFinished state tells whether a new touch lands while
     * content is still moving.
     */
    @JvmField
    val scrollerState: ScrollerCompat = ScrollerCompat.create(getContext())

    /**
     * Pixels a pointer must travel before the motion counts as a drag, density-scaled from
     * ViewConfiguration in init.
     */
    @JvmField
    val touchSlop: Int

    /**
     * Fling thresholds in pixels per second: releases slower than the minimum only spring back,
     * and measured velocity is capped at the maximum.
     */
    @JvmField
    val minFlingVelocity: Int

    @JvmField
    val maxFlingVelocity: Int

    /**
     * Every NestedScrollingChild method here delegates to this helper, passing TYPE_TOUCH where
     * the helper takes a type.
     */
    @JvmField
    val nestedScrollingHelper = NestedScrollingChildHelper(this)

    /**
     * Keeps tracking alive when a finger lifts: if it was the followed one, the other of the first
     * two pointers takes over, lastMotionY is rebased on it so the next delta doesn't jump, and
     * old velocity samples are dropped. Example: following index 0, it lifts, so index 1 becomes
     * active.
     */
    fun onSecondaryPointerUp(ev: MotionEvent) {
        // The lifted pointer's index sits in the action's upper bits; masking then shifting
        // extracts it.
        val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastMotionY = ev.getY(newPointerIndex).toInt()
            activePointerId = ev.getPointerId(newPointerIndex)
            velocityTracker?.clear()
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, TYPE_TOUCH)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, TYPE_TOUCH
        )
    }

    /**
     * Reports no axes as a nested-scrolling parent; onInterceptTouchEvent reads this via
     * nestedScrollAxes, so its vertical-axis test there always passes.
     */
    override fun getNestedScrollAxes(): Int {
        return 0
    }

    /**
     * Vertical range the content can scroll through, used for spring-back and fling checks.
     */
    val scrollRange: Int
        get() = max(0, computeVerticalScrollRange() - height)

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent(TYPE_TOUCH)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingHelper.isNestedScrollingEnabled
    }

    /**
     * Returns true to take the gesture from child views: DOWN starts tracking and a nested scroll,
     * a MOVE past touchSlop turns on dragging, UP or CANCEL resets state and settles the scroll
     * position.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val scroller = scrollerState
        val action = ev.action

        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true
        }

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val activePointerId = activePointerId
                if (activePointerId == INVALID_POINTER) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    return isBeingDragged
                }

                // -1 means the followed pointer is not in this event, so the current drag state is
                // returned unchanged.
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=$activePointerId in onInterceptTouchEvent")
                    return isBeingDragged
                }

                val y = ev.getY(pointerIndex).toInt()
                val yDiff = abs(y - lastMotionY)
                // Example: touchSlop 16, lastMotionY 100, y 120 gives yDiff 20 > 16, so dragging
                // starts and lastMotionY becomes 120.
                if (yDiff > touchSlop && nestedScrollAxes and SCROLL_AXIS_VERTICAL == 0) {
                    isBeingDragged = true
                    lastMotionY = y
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker!!.addMovement(ev)
                    nestedYOffset = 0
                    // Keeps ancestors from intercepting the rest of the gesture once this view
                    // owns the drag.
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val y = ev.y.toInt()
                lastMotionY = y
                activePointerId = ev.getPointerId(0)
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker!!.clear()
                }
                velocityTracker!!.addMovement(ev)
                // Advances the scroller first so isFinished is current; a touch during a fling or
                // spring-back counts as a drag at once.
                scroller.computeScrollOffset()
                isBeingDragged = !scroller.isFinished
                startNestedScroll(SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isBeingDragged = false
                activePointerId = INVALID_POINTER
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                // Pulls scrollY back into 0..scrollRange if outside; true means an animation
                // started, so a redraw frame is requested.
                if (scroller.springBack(
                        scrollX, scrollY, 0, 0, 0, scrollRange
                    )
                ) {
                    postInvalidateOnAnimation()
                }
                stopNestedScroll()
            }
        }

        return isBeingDragged
    }

    /**
     * Tracks the drag from the raw event's Y, feeds a shifted copy to the velocity tracker, and
     * always passes the original to WebView afterwards, which also decides the return value.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val touchSlop = touchSlop
        val scroller = scrollerState
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        // The copy is owned here and recycled before returning; only the copy goes to the velocity
        // tracker.
        val event = MotionEvent.obtain(ev)
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0
        }
        // Shifts the copy by how far the parent has moved this view, so velocity is not skewed by
        // the view moving under the finger.
        event.offsetLocation(0f, nestedYOffset.toFloat())
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                lastMotionY = ev.getY(index).toInt()
                activePointerId = ev.getPointerId(index)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId)).toInt()
            }

            // A touch during a fling or spring-back stops it and counts as dragging immediately,
            // so ancestors are told not to intercept.
            MotionEvent.ACTION_DOWN -> {
                // Remember where the motion event started
                isBeingDragged = !scroller.isFinished
                if (isBeingDragged) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                lastMotionY = ev.y.toInt()
                activePointerId = ev.getPointerId(0)
                startNestedScroll(SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=$activePointerId in onTouchEvent")
                } else {
                    val y = ev.getY(activePointerIndex).toInt()
                    // Positive deltaY means the finger moved up. Example: lastMotionY 300, y 280
                    // gives deltaY 20.
                    var deltaY = lastMotionY - y
                    // The parent gets first claim; what it consumes is subtracted and its window
                    // shift is added to the copy and nestedYOffset. Example: deltaY 20, parent
                    // consumes 12, leaving 8.
                    if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                        deltaY -= scrollConsumed[1]
                        event.offsetLocation(0f, scrollOffset[1].toFloat())
                        nestedYOffset += scrollOffset[1]
                    }
                    // On crossing the slop the slop itself is removed, so movement starts from the
                    // threshold instead of jumping. Example: deltaY 25 with slop 16 becomes 9; -25
                    // becomes -9.
                    if (!isBeingDragged && abs(deltaY) > touchSlop) {
                        val parent = parent
                        parent?.requestDisallowInterceptTouchEvent(true)
                        isBeingDragged = true
                        if (deltaY > 0) {
                            deltaY -= touchSlop
                        } else {
                            deltaY += touchSlop
                        }
                    }
                    if (isBeingDragged) {
                        // Offer the remaining delta to the nested scrolling parent
                        lastMotionY = y - scrollOffset[1]
                        val scrollY = scrollY
                        val deltaYCorrected = deltaY
                        // Consumed is the change in scrollY since the local read; with no scroll
                        // in between it is 0, so the whole corrected delta goes to the parent as
                        // unconsumed.
                        deltaY = this.scrollY - scrollY
                        if (dispatchNestedScroll(
                                0, deltaY,
                                0, deltaYCorrected - deltaY, scrollOffset
                            )
                        ) {
                            // When the parent moved this view, lastMotionY and the copy shift by
                            // the same amount to stay in the view's frame.
                            lastMotionY -= scrollOffset[1]
                            event.offsetLocation(0f, scrollOffset[1].toFloat())
                            nestedYOffset += scrollOffset[1]
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isBeingDragged) {
                    val velocityTracker = velocityTracker
                    // Units of 1000 give pixels per second.
                    velocityTracker!!.computeCurrentVelocity(
                        1000, maxFlingVelocity.toFloat()
                    )
                    val initialVelocity = velocityTracker.getYVelocity(activePointerId).toInt()
                    if (abs(initialVelocity) > minFlingVelocity) {
                        // Negated because a finger moving down, positive velocity, should move the
                        // content toward the top.
                        val flingVelocity = -initialVelocity
                        // False only at the top with flingVelocity ≤ 0 or at the bottom with
                        // flingVelocity ≥ 0. Example: scrollY 0, flingVelocity -500 gives false.
                        val canFling = (scrollY > 0 || flingVelocity > 0) &&
                                (scrollY < scrollRange || flingVelocity < 0)
                        // The parent may take the whole fling in pre-fling; otherwise it is told
                        // of the fling and whether this view flings too.
                        if (!dispatchNestedPreFling(0f, flingVelocity.toFloat())) {
                            dispatchNestedFling(0f, flingVelocity.toFloat(), canFling)
                            if (canFling && childCount > 0) {
                                // Limit is the first child's height minus the padded view height,
                                // with half that height as vertical overscroll. Example: child
                                // 3000, height 1000 gives maxY 2000 and overscroll 500.
                                val height = height - paddingBottom - paddingTop
                                val bottom = getChildAt(0).height

                                scroller.fling(
                                    scrollX, scrollY,
                                    0, flingVelocity,
                                    0, 0,
                                    0, max(0, bottom - height),
                                    0, height / 2
                                )

                                postInvalidateOnAnimation()
                            }
                        }
                    } else {
                        // A release below the fling threshold only settles an out-of-range
                        // position.
                        if (scroller.springBack(
                                scrollX, scrollY, 0, 0, 0, scrollRange
                            )
                        ) {
                            postInvalidateOnAnimation()
                        }
                    }
                }
                // Reset runs whether or not a drag happened, so the next DOWN starts clean.
                activePointerId = INVALID_POINTER
                isBeingDragged = false
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                stopNestedScroll()
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged && childCount > 0) {
                    if (scroller.springBack(
                            scrollX, scrollY, 0, 0, 0, scrollRange
                        )
                    ) {
                        postInvalidateOnAnimation()
                    }
                }
                activePointerId = INVALID_POINTER
                isBeingDragged = false
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                stopNestedScroll()
            }
        }
        // After UP or CANCEL the tracker is already null, so those events are not recorded.
        if (velocityTracker != null) {
            velocityTracker!!.addMovement(event)
        }
        event.recycle()
        return super.onTouchEvent(ev)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes, TYPE_TOUCH)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll(TYPE_TOUCH)
    }

    /**
     * Disables overscroll effects, reads density-scaled thresholds and enables nested scrolling in
     * the helper so start and dispatch calls take effect.
     */
    init {
        overScrollMode = OVER_SCROLL_NEVER
        val configuration = ViewConfiguration.get(getContext())
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        isNestedScrollingEnabled = true
    }

    private companion object {
        const val TAG = "NestedWebView"
        const val INVALID_POINTER = -1
        const val TYPE_TOUCH = 0
    }
}
