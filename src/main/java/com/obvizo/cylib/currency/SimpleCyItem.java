package com.obvizo.cylib.currency;

/**
 * One entry of a rate document: 1 base = rate units of cyname, as of date ("yyyy-MM-dd HH:mm", UTC).
 */
public class SimpleCyItem
{
	public String cyname;
	public double rate;
	public String date;
	public String desc;

	public SimpleCyItem(String cyname, double rate, String date, String desc)
	{
		this.cyname = cyname;
		this.rate = rate;
		this.date = date;
		this.desc = desc;
	}
}
