package com.obvizo.cylib.listener;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.obvizo.cylib.currency.CyActivity;

/**
 * Drag listener set on each row. The row under the finger shows the focus drawable while a row
 * is dragged over it and the normal drawable otherwise; a drop swaps the dragged row's currency
 * with this row's through the activity.
 */
public class DDOnDragListener implements View.OnDragListener
{
	private final CyActivity m_activity;
	private int m_normalRowDrawableID = 0;
	private int m_focusRowDrawableID = 0;

	public DDOnDragListener(CyActivity activity)
	{
		m_activity = activity;
	}

	public void setNormalRowDrawableID(int id)
	{
		m_normalRowDrawableID = id;
	}

	public void setFocusRowDrawableID(int id)
	{
		m_focusRowDrawableID = id;
	}

	@Override
	public boolean onDrag(View v, DragEvent event)
	{
		switch (event.getAction())
		{
			case DragEvent.ACTION_DRAG_STARTED:
				// Only drags started by DDLongClickListener are accepted.
				ClipDescription desc = event.getClipDescription();
				return desc != null && desc.getLabel() != null
						&& DDLongClickListener.DRAG_LABEL.contentEquals(desc.getLabel());

			case DragEvent.ACTION_DRAG_ENTERED:
				v.setBackgroundResource(m_focusRowDrawableID);
				return true;

			case DragEvent.ACTION_DRAG_EXITED:
			case DragEvent.ACTION_DRAG_ENDED:
				v.setBackgroundResource(m_normalRowDrawableID);
				return true;

			case DragEvent.ACTION_DROP:
				v.setBackgroundResource(m_normalRowDrawableID);
				int from = Integer.parseInt(event.getClipData().getItemAt(0).getText().toString());
				int to = m_activity.getRowIndexByRowViewId(v.getId());
				if (from != to)
					m_activity.swapCyName(from, to);
				return true;

			default:
				return true;
		}
	}
}
