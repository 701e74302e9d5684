/*
 * A RecyclerView that handles its own touch events only while touchAble is true, which starts
 * false.
 */
package com.free.connect.wifi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView: RecyclerView {
    var touchAble = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false declines the event, so this view does not act on the touch.
        return if (touchAble) super.onTouchEvent(e) else false
    }
}
