package com.obvizo.cylib.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The rate table against the current base currency: each Currency holds the units of it that one
 * base buys (the base itself holds 1). A base change recomputes the table as cross rates without
 * network. Locked pairs (base, focus) keep the rate set by hand: an update does not overwrite
 * them, and they are put back whenever their base becomes the current base again.
 * Rates, names, favourites, locks, the base and the update time are kept in SharedPreferences.
 */
public class CurrencyMgr
{
	private static final String TAG = "CurrencyMgr";
	private static final String PREF_SUFFIX = "_CyData";
	private static final String KEY_BASE = "CyDataBase";
	private static final String KEY_TIME = "CyDataUpdateTime";
	private static final String KEY_TABLE = "CyDataTable";
	private static final String KEY_LOCKS = "CyDataLocks";

	private final String m_appName;
	private Context m_context;
	private String m_baseName = "USD";
	private long m_updateTime = 0;	// epoch ms of the last update, 0 = never
	private TreeMap<String, Currency> m_table = new TreeMap<>();
	/** "BASE/FOCUS" -> locked rate (1 BASE = rate FOCUS) */
	private LinkedHashMap<String, Double> m_locks = new LinkedHashMap<>();

	public CurrencyMgr(String appName)
	{
		m_appName = appName;
	}

	public void setContext(Context context)
	{
		m_context = context;
	}

	/**
	 * Set the base name without touching the rates (used before any data is loaded).
	 */
	public synchronized void updateBaseName(String baseName)
	{
		m_baseName = baseName;
		refreshLockFlags();
	}

	/**
	 * Recompute every rate against newBase from the stored table. A base the table does not hold
	 * is taken only while the table is empty.
	 */
	public synchronized void changeBaseCurrencyOffline(String newBase)
	{
		if (newBase == null)
			return;
		if (!newBase.equals(m_baseName))
		{
			Currency nb = m_table.get(newBase);
			if (nb != null && nb.mRate > 0)
			{
				double div = nb.mRate;
				for (Currency c : m_table.values())
					c.mRate = c.mRate / div;
				nb.mRate = 1.0;
				m_baseName = newBase;
			}
			else if (m_table.isEmpty())
			{
				m_baseName = newBase;
			}
			else
			{
				Log.w(TAG, "no rate for base " + newBase);
				return;
			}
		}
		applyLocks();
		refreshLockFlags();
	}

	/**
	 * @return units of name that one base buys; 1 for the base itself, 0 for an unknown name
	 */
	public synchronized double getTargetCurrencyRate(String name)
	{
		if (name == null)
			return 0;
		if (name.equals(m_baseName))
			return 1.0;
		Currency c = m_table.get(name);
		return c != null ? c.mRate : 0;
	}

	public synchronized Date getBaseUpdateTime()
	{
		return new Date(m_updateTime);
	}

	/**
	 * Store one fetched rate (against the current base). A locked pair keeps its rate; the name
	 * and the update time are taken in any case.
	 */
	public synchronized void updateCurrencyData(String cyname, double rate, String date, String desc)
	{
		if (cyname == null || cyname.length() == 0)
			return;
		Currency c = m_table.get(cyname);
		if (c == null)
		{
			c = new Currency(cyname, desc, 0);
			m_table.put(cyname, c);
		}
		if (desc != null && desc.length() > 0)
			c.mCyDesc = desc;
		if (cyname.equals(m_baseName))
			c.mRate = 1.0;
		else if (Double.isNaN(getLockedRate(m_baseName, cyname)))
			c.mRate = rate;
		c.m_bLockUpdate = !Double.isNaN(getLockedRate(m_baseName, cyname));
		m_updateTime = parseDate(date);
	}

	/**
	 * @param favoritesFirst  favourites before the others (each part in code order)
	 * @param favoritesOnly   only the favourites
	 * @return the table's own Currency objects, so changes to them (favourite flag) are kept
	 */
	public synchronized List<Currency> getCurrencyList(boolean favoritesFirst, boolean favoritesOnly)
	{
		List<Currency> favs = new ArrayList<>();
		List<Currency> others = new ArrayList<>();
		for (Currency c : m_table.values())
		{
			if (c.m_bFavorite)
				favs.add(c);
			else if (!favoritesOnly)
				others.add(c);
		}
		if (favoritesFirst || favoritesOnly)
		{
			favs.addAll(others);
			return favs;
		}
		return new ArrayList<>(m_table.values());
	}

	public synchronized Currency getCurrencyByName(String name)
	{
		if (name == null)
			return null;
		return m_table.get(name);
	}

	public synchronized void clearAllFavoriteState()
	{
		for (Currency c : m_table.values())
			c.m_bFavorite = false;
	}

	/**
	 * Lock the current rate of focus against base.
	 */
	public synchronized void addLockPair(String base, String focus)
	{
		double rb = getTargetCurrencyRate(base);
		double rf = getTargetCurrencyRate(focus);
		if (rb <= 0 || rf <= 0 || base.equals(focus))
			return;
		m_locks.remove(focus + "/" + base);
		m_locks.put(base + "/" + focus, rf / rb);
		refreshLockFlags();
	}

	public synchronized void removeLockPair(String base, String focus)
	{
		m_locks.remove(base + "/" + focus);
		m_locks.remove(focus + "/" + base);
		refreshLockFlags();
	}

	/**
	 * @return locked rate of focus against base (either direction of the pair), NaN if unlocked
	 */
	private double getLockedRate(String base, String focus)
	{
		Double r = m_locks.get(base + "/" + focus);
		if (r != null)
			return r;
		r = m_locks.get(focus + "/" + base);
		if (r != null && r > 0)
			return 1.0 / r;
		return Double.NaN;
	}

	private void applyLocks()
	{
		for (Currency c : m_table.values())
		{
			double r = getLockedRate(m_baseName, c.mCyName);
			if (!Double.isNaN(r) && !c.mCyName.equals(m_baseName))
				c.mRate = r;
		}
	}

	private void refreshLockFlags()
	{
		for (Currency c : m_table.values())
			c.m_bLockUpdate = !Double.isNaN(getLockedRate(m_baseName, c.mCyName));
	}

	private static long parseDate(String date)
	{
		if (date != null)
		{
			for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" })
			{
				SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
				fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
				fmt.setLenient(false);
				try
				{
					return fmt.parse(date.trim()).getTime();
				}
				catch (ParseException ignore)
				{
				}
			}
		}
		return System.currentTimeMillis();
	}

	private SharedPreferences getPrefs()
	{
		if (m_context == null)
			return null;
		return m_context.getSharedPreferences(m_appName + PREF_SUFFIX, Context.MODE_PRIVATE);
	}

	public synchronized void saveCyData()
	{
		SharedPreferences prefs = getPrefs();
		if (prefs == null)
			return;
		try
		{
			JSONArray table = new JSONArray();
			for (Currency c : m_table.values())
			{
				JSONObject o = new JSONObject();
				o.put("cyname", c.mCyName);
				o.put("rate", c.mRate);
				o.put("desc", c.mCyDesc);
				o.put("fav", c.m_bFavorite);
				table.put(o);
			}
			JSONObject locks = new JSONObject();
			for (Map.Entry<String, Double> e : m_locks.entrySet())
				locks.put(e.getKey(), e.getValue().doubleValue());
			prefs.edit()
					.putString(KEY_BASE, m_baseName)
					.putLong(KEY_TIME, m_updateTime)
					.putString(KEY_TABLE, table.toString())
					.putString(KEY_LOCKS, locks.toString())
					.apply();
		}
		catch (JSONException e)
		{
			Log.e(TAG, "save failed " + e);
		}
	}

	/**
	 * Load what saveCyData stored; with nothing stored the current state stays.
	 */
	public synchronized void loadCyData()
	{
		SharedPreferences prefs = getPrefs();
		if (prefs == null || !prefs.contains(KEY_TABLE))
			return;
		try
		{
			TreeMap<String, Currency> table = new TreeMap<>();
			JSONArray arr = new JSONArray(prefs.getString(KEY_TABLE, "[]"));
			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject o = arr.getJSONObject(i);
				Currency c = new Currency(o.getString("cyname"), o.optString("desc", ""), o.getDouble("rate"));
				c.m_bFavorite = o.optBoolean("fav", false);
				table.put(c.mCyName, c);
			}
			LinkedHashMap<String, Double> locks = new LinkedHashMap<>();
			JSONObject lo = new JSONObject(prefs.getString(KEY_LOCKS, "{}"));
			Iterator<String> keys = lo.keys();
			while (keys.hasNext())
			{
				String k = keys.next();
				locks.put(k, lo.getDouble(k));
			}
			m_table = table;
			m_locks = locks;
			m_baseName = prefs.getString(KEY_BASE, m_baseName);
			m_updateTime = prefs.getLong(KEY_TIME, 0);
			refreshLockFlags();
		}
		catch (JSONException e)
		{
			Log.e(TAG, "load failed " + e);
		}
	}
}
