package com.obvizo.cylib.utildialog;

/**
 * Auto-apply choices of one currency row: whether the off, tax and tip percents are applied to
 * that row's value, and the percents last applied (shown by AAText's overlay).
 */
public class AAHolder
{
	public boolean bAutoApplyOff = false;
	public boolean bAutoApplyTax = false;
	public boolean bAutoApplyTip = false;

	public double nOffRate = 0;
	public double nTaxRate = 0;
	public double nTipRate = 0;

	public void copyFrom(AAHolder holder)
	{
		if (null == holder)
			return;

		bAutoApplyOff = holder.bAutoApplyOff;
		bAutoApplyTax = holder.bAutoApplyTax;
		bAutoApplyTip = holder.bAutoApplyTip;
		nOffRate = holder.nOffRate;
		nTaxRate = holder.nTaxRate;
		nTipRate = holder.nTipRate;
	}

	public void setOffRate(double rate)
	{
		nOffRate = rate;
	}

	public void setTaxRate(double rate)
	{
		nTaxRate = rate;
	}

	public void setTipRate(double rate)
	{
		nTipRate = rate;
	}
}
