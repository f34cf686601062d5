/*
 * Holds one expense as plain fields that Jackson maps by their JsonProperty names, so the file's
 * keys follow those names rather than the field names, and unknown keys in a file are skipped.
 * Items are made by of, which leaves the memo empty, and Jackson builds them through the private
 * constructor when reading.
 */
package com.obvizo.cylib.expense;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * One tracked expense: the base row amount (source) and the first row amount (target) at the time
 * of tracking, the rates of both currencies against USD, and a memo the user may edit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpenseCyItem
{
	@JsonProperty("date")
	private Date m_date;
	@JsonProperty("sourceCode")
	private String m_sourceCode;
	@JsonProperty("targetCode")
	private String m_targetCode;
	@JsonProperty("sourceValue")
	private double m_sourceValue;
	@JsonProperty("targetValue")
	private double m_targetValue;
	@JsonProperty("sourceRate")
	private double m_sourceRate;
	@JsonProperty("targetRate")
	private double m_targetRate;
	@JsonProperty("memo")
	private String m_memo = "";

	/**
	 * Only of and Jackson create items, so every item starts with an empty memo unless a file
	 * supplies one.
	 */
	private ExpenseCyItem()
	{
	}

	public static ExpenseCyItem of(Date date, String sourceCode, String targetCode, double sourceValue,
			double targetValue, double sourceRate, double targetRate)
	{
		ExpenseCyItem item = new ExpenseCyItem();
		item.m_date = date;
		item.m_sourceCode = sourceCode;
		item.m_targetCode = targetCode;
		item.m_sourceValue = sourceValue;
		item.m_targetValue = targetValue;
		item.m_sourceRate = sourceRate;
		item.m_targetRate = targetRate;
		return item;
	}

	public Date getDate()
	{
		return m_date;
	}

	public String getSourceCode()
	{
		return m_sourceCode;
	}

	public String getTargetCode()
	{
		return m_targetCode;
	}

	public double getSourceValue()
	{
		return m_sourceValue;
	}

	public double getTargetValue()
	{
		return m_targetValue;
	}

	public String getMemo()
	{
		return m_memo;
	}

	public void setMemo(String memo)
	{
		// A null memo is stored as an empty string, which keeps toString's isEmpty check from
		// failing after this call.
		m_memo = memo == null ? "" : memo;
	}

	@Override
	public String toString()
	{
		return m_sourceCode + " " + m_sourceValue + " -> " + m_targetCode + " " + m_targetValue
				+ (m_memo.isEmpty() ? "" : " (" + m_memo + ")");
	}
}
