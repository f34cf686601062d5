package com.obvizo.cylib.utils;

/**
 * Which list the currency select dialog shows: every currency or the favourites only.
 * The value is what the settings store.
 */
public enum CySelectType
{
	All(0),
	Favorite(1);

	private final int m_value;

	CySelectType(int value)
	{
		m_value = value;
	}

	public int getValue()
	{
		return m_value;
	}

	/**
	 * An unknown stored value gives All.
	 */
	public static CySelectType fromValue(int value)
	{
		for (CySelectType type : values())
		{
			if (type.m_value == value)
				return type;
		}
		return All;
	}
}
