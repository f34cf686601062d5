package com.obvizo.cylib.expense;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tracked expenses, oldest first, kept as a JSON array in the app's files dir. The activity
 * loads the file on resume and saves it on pause.
 */
public class ExpenseData
{
	private static final String TAG = "ExpenseData";
	public static final String EXPENSE_FILE_NAME = "expense_track.json";
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final List<ExpenseCyItem> m_items = new ArrayList<>();
	private Context m_context;

	public void setContext(Context context)
	{
		m_context = context;
	}

	public void add(ExpenseCyItem item)
	{
		m_items.add(item);
	}

	public int size()
	{
		return m_items.size();
	}

	public ExpenseCyItem get(int index)
	{
		return m_items.get(index);
	}

	public void remove(int index)
	{
		m_items.remove(index);
	}

	public void clear()
	{
		m_items.clear();
	}

	/**
	 * Sum of the source (base row) values per source currency, in order of first appearance.
	 */
	public Map<String, Double> getSourceSubtotals()
	{
		Map<String, Double> totals = new LinkedHashMap<>();
		for (ExpenseCyItem item : m_items)
			totals.merge(item.getSourceCode(), item.getSourceValue(), Double::sum);
		return totals;
	}

	/**
	 * Sum of the target (first row) values per target currency, in order of first appearance.
	 */
	public Map<String, Double> getTargetSubtotals()
	{
		Map<String, Double> totals = new LinkedHashMap<>();
		for (ExpenseCyItem item : m_items)
			totals.merge(item.getTargetCode(), item.getTargetValue(), Double::sum);
		return totals;
	}

	private File getFile()
	{
		return new File(m_context.getFilesDir(), EXPENSE_FILE_NAME);
	}

	/**
	 * Replaces the items with those of the file. A missing or unreadable file leaves the list empty.
	 */
	public void loadFromFile()
	{
		m_items.clear();
		File file = getFile();
		if (!file.exists())
			return;
		try
		{
			List<ExpenseCyItem> items = MAPPER.readValue(file, new TypeReference<List<ExpenseCyItem>>() {});
			for (ExpenseCyItem item : items)
			{
				if (item != null && item.getSourceCode() != null && item.getTargetCode() != null)
					m_items.add(item);
			}
		} catch (IOException | RuntimeException e)
		{
			Log.e(TAG, "cannot read " + file + ": " + e);
		}
	}

	public void saveToFile()
	{
		File file = getFile();
		try
		{
			MAPPER.writeValue(file, m_items);
		} catch (IOException e)
		{
			Log.e(TAG, "cannot write " + file + ": " + e);
		}
	}

	@Override
	public String toString()
	{
		return m_items.toString();
	}
}
