/*
 * Text view that draws up to three translucent percentage labels over its normal text, for an off
 * rate, a tax rate and a tip rate. setHolder copies the settings, rebuilds the label strings for
 * the enabled rates and invalidates the view. onDraw then places the enabled labels in three
 * columns.
 */
package com.obvizo.cylib.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvizo.cylib.utildialog.AAHolder;

import java.text.DecimalFormat;

public class AAText extends TextView
{
	/**
	 * Sample labels shown until setHolder replaces them; a rate whose flag is off keeps its old
	 * text but is not drawn.
	 */
	String m_offText = "-10.5%";
	String m_taxText = "+6.85%";
	String m_tipText = "+15.53%";

	Paint m_paint = null;

	private AAHolder m_holder = new AAHolder();

	public AAText(Context context)
	{
		super(context);
	}

	public AAText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AAText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setHolder(AAHolder holder)
	{
		m_holder.copyFrom(holder);

		String strNumber;
		DecimalFormat df2 = new DecimalFormat("#0.##");

		// "#0.##" drops trailing zeros and keeps at most two decimals, so an off rate of 10.5
		// becomes "-10.5%" and 15 becomes "-15%".
		if (m_holder.bAutoApplyOff)
		{
			strNumber = df2.format(m_holder.nOffRate) + "%";
			m_offText = "-" + strNumber;
		}
		if (m_holder.bAutoApplyTax)
		{
			strNumber = df2.format(m_holder.nTaxRate) + "%";
			m_taxText = strNumber;
			// Only positive rates get a "+"; a negative rate already carries "-" from the format,
			// and zero shows as "0%".
			if (m_holder.nTaxRate > 0)
				m_taxText = "+" + m_taxText;
		}
		if (m_holder.bAutoApplyTip)
		{
			strNumber = df2.format(m_holder.nTipRate) + "%";
			m_tipText = strNumber;
			if (m_holder.nTipRate > 0)
				m_tipText = "+" + m_tipText;
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);

		// The paint is copied from the text paint once, on the first draw, so it keeps the view's
		// typeface.
		if (null == m_paint)
		{
			m_paint = new Paint(getPaint());
			m_paint.setColor(Color.WHITE);
			m_paint.setAlpha(140);
		}

		float w = getWidth();
		float h = getHeight();
		// Columns start at w/6, w/2 and 5w/6, the text size is h/6 and the baseline is 0.3h; for a
		// 300 by 120 view that gives x 50, 150 and 250, size 20 and baseline 36.
		float x0 = w/6;
		float y0 = h/6;
		m_paint.setTextSize(y0);
		y0 *= 1.8f;

		if (m_holder.bAutoApplyOff)
			c.drawText(m_offText, x0, y0, m_paint);

		x0 += w/3;
		if (m_holder.bAutoApplyTax)
			c.drawText(m_taxText, x0, y0, m_paint);
		x0 += w/3;
		if (m_holder.bAutoApplyTip)
			c.drawText(m_tipText, x0, y0, m_paint);
	}
}
