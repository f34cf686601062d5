package com.obvizo.cylib.currency;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads or reads a rate document and keeps its items.
 * <p>
 * The document is a JSON array, one object per currency, rates against the document's base code:
 * <pre>[{"cyname":"EUR","rate":0.92,"date":"2026-12-17 10:00","desc":"Euro"}, ...]</pre>
 * (1 base = rate units of cyname). Online it is {@code <site><dir>/<CODE>.json}; the bundled copy is
 * the asset {@link #OFFLINE_DOC}. The system property {@code rates.site}, when set, replaces the
 * site given to the constructor. A failed fetch (network error, HTTP status other than 200, bad
 * document) leaves no items, so nothing is updated from it.
 */
public class TxmlFetcher
{
	private static final String TAG = "TxmlFetcher";
	private static final String SITE_PROPERTY = "rates.site";
	/** bundled rate document (base USD) read on first start without network */
	private static final String OFFLINE_DOC = "rates/USD.json";
	private static final int TIMEOUT_MS = 8000;

	private final String m_site;
	private final String m_dir;
	private volatile List<SimpleCyItem> m_items = Collections.emptyList();

	public TxmlFetcher(String site, String dir)
	{
		m_site = site;
		m_dir = dir;
	}

	/**
	 * @return the site of the rates.site property when set, else site; without a trailing slash
	 */
	public static String getSite(String site)
	{
		String prop = System.getProperty(SITE_PROPERTY);
		if (prop != null && prop.length() > 0)
			site = prop;
		while (site.endsWith("/"))
			site = site.substring(0, site.length() - 1);
		return site;
	}

	/**
	 * Download the rate document for base code sCode.
	 */
	public void fetchCyDataJson(String sCode)
	{
		fetchCyDataJsonTW(getSite(m_site) + m_dir + "/" + sCode + ".json");
	}

	/**
	 * Download the rate document at theUrl.
	 */
	public void fetchCyDataJsonTW(String theUrl)
	{
		List<SimpleCyItem> items = Collections.emptyList();
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(theUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
			{
				try (InputStream in = conn.getInputStream())
				{
					items = parse(readAll(in));
				}
			}
			else
			{
				Log.w(TAG, theUrl + " answered HTTP " + code);
			}
		}
		catch (IOException | JSONException e)
		{
			Log.w(TAG, "fetch failed: " + theUrl + " " + e);
			items = Collections.emptyList();
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		m_items = items;
	}

	/**
	 * Read the bundled rate document from the app's assets.
	 */
	public void fetchCyDataJsonOffline(Context context)
	{
		fetchCyDataJsonOfflineByName(context, OFFLINE_DOC);
	}

	/**
	 * Read the rate document at path in the app's assets.
	 */
	public void fetchCyDataJsonOfflineByName(Context context, String path)
	{
		List<SimpleCyItem> items = Collections.emptyList();
		try (InputStream in = context.getAssets().open(path))
		{
			items = parse(readAll(in));
		}
		catch (IOException | JSONException e)
		{
			Log.w(TAG, "offline read failed: " + path + " " + e);
		}
		m_items = items;
	}

	public int getCyCount()
	{
		return m_items.size();
	}

	/**
	 * @return item i of the last document, null when out of range
	 */
	public SimpleCyItem getSimpleCyItem(int i)
	{
		List<SimpleCyItem> items = m_items;
		if (i < 0 || i >= items.size())
			return null;
		return items.get(i);
	}

	private static String readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Entries without a code or with a rate that is not positive are skipped.
	 */
	private static List<SimpleCyItem> parse(String text) throws JSONException
	{
		JSONArray arr = new JSONArray(text);
		List<SimpleCyItem> items = new ArrayList<>();
		for (int i = 0; i < arr.length(); i++)
		{
			JSONObject o = arr.getJSONObject(i);
			String name = o.optString("cyname", "");
			double rate = o.optDouble("rate", 0.0);
			if (name.length() == 0 || !(rate > 0))
				continue;
			items.add(new SimpleCyItem(name, rate, o.optString("date", ""), o.optString("desc", name)));
		}
		return items;
	}
}
