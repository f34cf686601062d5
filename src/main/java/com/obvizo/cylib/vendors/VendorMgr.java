package com.obvizo.cylib.vendors;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.cylib.currency.TxmlFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Vendor events (a title and a description each), fetched from the data site with each rate
 * update, kept in the app's files dir. A failed or malformed fetch keeps the list it had.
 */
public class VendorMgr
{
	private static final String TAG = "VendorMgr";
	// the first of TmsGlobals' data sites; the rates.site property replaces it, as in TxmlFetcher
	private static final String VENDOR_SITEURL = "https://adata1.example";
	private static final String VENDOR_EVENTS_PATH = "/data/vendor/events.json";
	private static final String VENDOR_FILE_NAME = "vendor_events.json";
	private static final String PREF_NAME = "CyAppSetting";
	private static final String PREF_KEY_LAST_FETCH = "VendorLastFetchTime";
	private static final int TIMEOUT_MILLIS = 10000;
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class VendorEvent
	{
		@JsonProperty("title")
		private String m_title;
		@JsonProperty("desc")
		private String m_desc = "";

		public String getTitle()
		{
			return m_title;
		}

		public String getDesc()
		{
			return m_desc;
		}
	}

	private final Activity m_activity;
	private volatile List<VendorEvent> m_events = Collections.emptyList();
	private volatile long m_lastFetchTime = 0;
	private boolean m_bLoaded = false;

	/**
	 * Only keeps the activity: it is called before the activity's onCreate.
	 */
	public VendorMgr(Activity activity)
	{
		m_activity = activity;
	}

	public List<VendorEvent> getEvents()
	{
		return m_events;
	}

	/**
	 * Downloads the events document (runs on the update task's thread). The list is replaced only
	 * when the document is read and well formed.
	 */
	public void fetchVendorEvents()
	{
		String site = TxmlFetcher.getSite(VENDOR_SITEURL);
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(site + VENDOR_EVENTS_PATH).openConnection();
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				Log.w(TAG, "vendor events: HTTP " + conn.getResponseCode());
				return;
			}
			List<VendorEvent> events;
			try (InputStream in = conn.getInputStream())
			{
				events = parse(in);
			}
			m_events = events;
			m_lastFetchTime = System.currentTimeMillis();
		} catch (IOException | RuntimeException e)
		{
			Log.w(TAG, "vendor events not fetched: " + e);
		} finally
		{
			if (conn != null) conn.disconnect();
		}
	}

	private static List<VendorEvent> parse(InputStream in) throws IOException
	{
		List<VendorEvent> events = MAPPER.readValue(in, new TypeReference<List<VendorEvent>>() {});
		if (events == null) throw new IOException("no events array");
		for (VendorEvent event : events)
		{
			if (event == null || event.m_title == null) throw new IOException("event without a title");
			if (event.m_desc == null) event.m_desc = "";
		}
		return Collections.unmodifiableList(new ArrayList<>(events));
	}

	private File getFile()
	{
		return new File(m_activity.getFilesDir(), VENDOR_FILE_NAME);
	}

	/**
	 * Reads the kept list once; later calls keep the list in memory, which is never older.
	 */
	public void loadFromFile()
	{
		if (m_bLoaded) return;
		m_bLoaded = true;
		File file = getFile();
		if (!file.exists()) return;
		try (InputStream in = new FileInputStream(file))
		{
			m_events = parse(in);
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
			MAPPER.writeValue(file, m_events);
		} catch (IOException e)
		{
			Log.e(TAG, "cannot write " + file + ": " + e);
		}
	}

	public void loadSettings(Activity activity)
	{
		SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		m_lastFetchTime = pref.getLong(PREF_KEY_LAST_FETCH, 0);
	}

	public void saveSettings(Activity activity)
	{
		SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		pref.edit().putLong(PREF_KEY_LAST_FETCH, m_lastFetchTime).apply();
	}
}
