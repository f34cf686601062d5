package com.obvizo.cylib.listener;

import android.content.ClipData;
import android.view.View;

import com.obvizo.cylib.currency.CyActivity;

/**
 * Long press on a row's flag or name: starts dragging that row. The drag carries the row index
 * as plain text; DDOnDragListener reads it on the drop.
 */
public class DDLongClickListener implements View.OnLongClickListener
{
	static final String DRAG_LABEL = "CyRowIndex";

	private final CyActivity m_activity;

	public DDLongClickListener(CyActivity activity)
	{
		m_activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		int rowIndex = m_activity.getRowIndexFromView(v);
		ClipData data = ClipData.newPlainText(DRAG_LABEL, String.valueOf(rowIndex));
		View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
		v.startDragAndDrop(data, shadow, v, 0);
		return true;
	}
}
