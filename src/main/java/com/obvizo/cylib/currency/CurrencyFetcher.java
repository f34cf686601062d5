package com.obvizo.cylib.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFetcher {
    private final TxmlFetcher m_fetcher;
    private Context m_context;  //current context
    public Locale m_locale;
    public NumberFormat m_format;
    public String m_sGroupSepParse = "";   //group separator character used for parsing
    private String m_name = "";     //fetcher name for identifing

    public CurrencyFetcher(String site, String dir) {
        m_fetcher = new TxmlFetcher(site, dir);
    }

    /**
     * Set current context to fetch string resource
     * @param context   context gotten from Application
     */
    public void setCurrentContext(Context context) {
        m_context = context;
    }

    /**
     * Check internet connection
     * @param context      current application context
     * @return             true if connected, other is false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );
        if (connectivityManager == null) {
            return false;
        }

        Network[] networks = connectivityManager.getAllNetworks();
        NetworkInfo networkInfo;
        // Returns true as soon as any network reports CONNECTED. It does not check that the
        // network reaches the server.
        for (Network network : networks) {
            networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null) {
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Check url if reachable and ready to connect
     * @param url           url that will check if reachable
     * @param timeOutMillis time in millisecond which will check for connection
     * @return              true if reachable, other is false
     * @deprecated
     */
    @Deprecated
    public static boolean ping(String url, int timeOutMillis) {
        //Convert to http (no SSL version)
        url = url.replaceFirst( "https","http");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeOutMillis);
            connection.setReadTimeout(timeOutMillis);
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            // Redirects (3xx) also count as reachable, because the connection does not fail on
            // them.
            return  (200 <= responseCode && responseCode <= 399);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Get currency data from current url
     * @param sCode         currency code for searching specific currency data
     * @return              Currency data count. 0 or less is data error or network issue.
     */
    public int fetchCyDataAll(String sCode) {
        // setCurrentContext must be called first. A null m_context fails here before the code is
        // checked.
        if (!isNetworkAvailable(m_context)) {
            return 0;
        }

        if (sCode == null || sCode.length() == 0) {
            return 0;
        }

        //work with fetcher
        if (m_fetcher != null) {
            m_fetcher.fetchCyDataJson(sCode);
            // Returns whatever count the fetcher holds after this fetch, so a failed fetch can
            // still report an older count.
            return m_fetcher.getCyCount();
        }

        return 0;
    }

    /**
     * Get currency data from current url (Taiwan version)
     * @param theUrl         online server url for searching specific currency data
     * @param sCode          currency code (which will append afterward)
     * @return               Currency data count. 0 or less is data error or network issue.
     */
    public int fetchTWCyDataAllByName(String theUrl, String sCode){
        if (!isNetworkAvailable(m_context)) {
            return 0;
        }

        if (theUrl == null || theUrl.length() == 0) {
            return 0;
        }

        //work with fetcher
        if ((sCode != null) && (m_fetcher != null)) {
            // With sCode "USD" and name "bank" the URL gets ".USD.bank" appended. An empty sCode
            // and empty name add nothing.
            theUrl += getRealInfix(sCode);
            m_fetcher.fetchCyDataJsonTW(theUrl);
            return m_fetcher.getCyCount();
        }

        return 0;
    }

    public int fetchCyDataAllOffline() {
        //work with fetcher
        m_fetcher.fetchCyDataJsonOffline(m_context);
        return m_fetcher.getCyCount();
    }

    public int fetchTWAllCyDataOfflineByName(String theUrl, String sCode) {
        //work with fetcher
        // Example: theUrl "rates", sCode "USD", name "bank" gives "rates.USD.bank.txml".
        String totalPath = theUrl + getRealInfix(sCode) + ".txml";

        m_fetcher.fetchCyDataJsonOfflineByName(m_context, totalPath);
        return m_fetcher.getCyCount();
    }

    private String getRealInfix(String sCode)  {
        String strFinal;

        // An empty code adds no segment, so no leading dot is left behind.
        if (sCode.length() > 0) {
            strFinal = "." + sCode;
        } else {
            strFinal = "";
        }

        // The name segment goes after the code, so the fetcher name stays last in the path.
        if (name().length() > 0) {
            strFinal += ".";
            strFinal += name();
        }

        return strFinal;
    }

    /**
     * Fetch single currency data by sequence from TxmlFetcher and update data to CurrencyMgr
     * @param sequence      currency data sequence for searching
     * @param cyMgr         CurrencyMgr instance which receives the currency data
     */
    public void fetchSingleCurrencyData(int sequence, CurrencyMgr cyMgr) {
        // Missing inputs or an unknown sequence leave cyMgr unchanged, with no update call.
        if ((cyMgr == null) || (m_fetcher == null)) {
            return;
        }

        //get fetcher data by sequence
        SimpleCyItem singleData = m_fetcher.getSimpleCyItem(sequence);
        if (singleData == null) {
            return;
        }

        //find currency string text by name, return 0 means no found
        String currencyName = singleData.desc;
        // 0 means no string resource matches the cyname, so the fetched desc is kept as the
        // display name.
        int resId = 0;
        if (m_context != null) {
            resId = m_context.getResources().getIdentifier(
                    singleData.cyname,
                    "string",
                    m_context.getPackageName()
            );
        }

        //working with string
        if (resId > 0) {
            try {
                // A localized resource string, when found, takes priority over the desc text from
                // the data.
                currencyName = m_context.getResources().getString(resId);
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        cyMgr.updateCurrencyData(singleData.cyname, singleData.rate, singleData.date, currencyName);
    }

    /**
     * Setter for current url name (maybe bank name)
     * @param name      current fetcher url name
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * Getter for current url name (maybe bank name)
     * @return url name
     */
    public String name() {
        return m_name;
    }

    /**
     * Get total currency count
     * @return currency count which gotten from txml data
     */
    public int totalcount() {
        return m_fetcher.getCyCount();
    }

    /**
     * Get required string by locale and string id
     * @param locale    target locale (language)
     * @param id        string resource id
     * @param context   context gotten from Application
     * @return          The required string in required locale
     * @deprecated
     */
    @Deprecated
    public static String getLocaleStringResource(Locale locale, int id, Context context) {
        Resources resources = context.getResources();

        //Build new configuration with given locale
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Copies the current configuration so that only the locale differs in the derived context.
        configuration.setLocale(locale);

        //New context with new configure (locale)
        Context configuredContext = context.createConfigurationContext(configuration);
        // toString drops any styling spans that the resource text carries.
        return configuredContext.getText(id).toString();
    }
}
