package com.obvizo.cylib.currency;

/**
 * One currency of the rate table: its ISO code, display name and rate against the current base
 * currency (1 base = mRate units of this currency). Two currencies are equal when their codes are.
 */
public class Currency
{
	public String mCyName = "";
	public String mCyDesc = "";
	public double mRate = 0.0;
	public boolean m_bFavorite = false;
	public boolean m_bLockUpdate = false;

	public Currency()
	{
	}

	public Currency(String cyName, String cyDesc, double rate)
	{
		mCyName = cyName;
		mCyDesc = cyDesc;
		mRate = rate;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof Currency))
			return false;
		Currency c = (Currency) o;
		return mCyName != null ? mCyName.equals(c.mCyName) : c.mCyName == null;
	}

	@Override
	public int hashCode()
	{
		return mCyName != null ? mCyName.hashCode() : 0;
	}

	/**
	 * Code and name, e.g. "EUR Euro"; the search boxes filter on this text.
	 */
	@Override
	public String toString()
	{
		return mCyName + " " + mCyDesc;
	}
}
