/*
 * Lets the user reorder a grid backed by DragAdapter: a long press snapshots the pressed cell into
 * a bitmap and hides the cell, moves swap it with the cell under the finger, and lifting or
 * cancelling shows every cell again. dispatchTouchEvent records each touch point before the grid
 * handles it, so startDrag knows where in the cell the finger pressed and dispatchDraw can paint
 * the snapshot following the finger.
 */
package com.velbevo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的GridView：长按一格后跟着手指移动，经过别的格子时通过DragAdapter交换位置，松手结束。
 */
public class DragGrid extends GridView {

	private int mDragPosition = INVALID_POSITION;
	private Bitmap mDragBitmap;
	private float mTouchX, mTouchY;
	private float mOffsetX, mOffsetY;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	private boolean startDrag(View view, int position) {
		// A zero-sized view can't back a bitmap, and other adapters have no exchange to call.
		if (!(getAdapter() instanceof DragAdapter) || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(mDragBitmap));
		// Keeps the snapshot under the finger where it was pressed: pressing 20px right of the
		// cell's left edge draws the bitmap 20px left of the finger.
		mOffsetX = mTouchX - view.getLeft();
		mOffsetY = mTouchY - view.getTop();
		mDragPosition = position;
		((DragAdapter) getAdapter()).setHidePosition(position);
		invalidate();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mTouchX = ev.getX();
		mTouchY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to != INVALID_POSITION && to != mDragPosition) {
				((DragAdapter) getAdapter()).exchange(mDragPosition, to);
				// The dragged channel now sits at to, so the next swap starts from there.
				mDragPosition = to;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((DragAdapter) getAdapter()).setHidePosition(INVALID_POSITION);
			mDragPosition = INVALID_POSITION;
			mDragBitmap.recycle();
			mDragBitmap = null;
			// A cancelled copy ends GridView's own press tracking for this gesture; the copy from
			// obtain is recycled after use.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			invalidate();
			break;
		}
		// While dragging, every event is consumed so the grid neither scrolls nor clicks.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, null);
		}
	}
}
