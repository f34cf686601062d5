/*
 * Holds the currency app's user preferences in memory and moves them to and from one private
 * SharedPreferences file named by CY_APP_SETTING. A CyActivity must be attached with
 * setMainActivity before save or load do anything, since both use it to open the file. The
 * constructor and field initializers give starting values that last until load replaces every
 * stored field, using its own defaults for absent keys. The auto-apply flags for up to four rows
 * are packed into one decimal-digit int per row by encodeHolder and unpacked by decodeHolder.
 */
package com.obvizo.cylib.currency;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.cylib.utildialog.AAHolder;

public class CyAppSetting
{
    private static final String CY_APP_SETTING = "CYAppProfile";
    private static final String CY_APP_SETTING_AUTOUPDATE = "CYAppAutoUpdate";
    private static final String CY_APP_SETTING_AUTOUPDATE_CUSTOMIZED = "CYAppAUCustomized";
    private static final String CY_APP_SETTING_AUTO_TIME = "CYAppAutoTime";
    private static final String CY_APP_SETTING_CUSTOMIZED_HOUR = "CYAppAUCustomizedHour";
    private static final String CY_APP_SETTING_VIEWRATE_TYPE = "CYAppViewRateType";
    private static final String CY_APP_SETTING_VIEWRATE_ASTYPE = "CYAppViewRateAsType";
    private static final String CY_APP_SETTING_SHOWRATE = "CYAppShowRate";
    private static final String CY_APP_SETTING_SHOWCYSELECTION = "CYAppShowCySelection";
    private static final String CY_APP_SETTING_CYSOURCEID = "CYAppCySourceId";
    private static final String CY_APP_SETTING_AUTOAPPLY = "CYAppAutoApply";
    private static final String CY_APP_SETTING_TIPTEXT = "CYAppTipText";
    private static final String CY_APP_SETTING_ROWCOUNTNUMBER = "CYAppFocusTarget";
    private static final String CY_APP_SETTING_BUTTON_STYLE = "CYAppBtnStyleIndex";
    private static final String CY_APP_SETTING_TAX_REBATE_INDUCTION = "CYAppTaxRebateInduction";
    private static final String CY_APP_TRACK_EXPENSE = "CYAppTrackExpense";
    private static final String CY_APP_SETTING_BTN_TXT_SIZE_RATIO = "CYAppBtnTxtSizeRatio";

    /**
     * Stored as a float by save; load reads it back as a float and widens it into the double
     * field.
     */
    static final float DEFAULT_CUSTOMIZED_HOUR = 8;
    static final boolean DEFAULT_SHOWRATE_STATE = true;
    static final String DEFAULT_TIP_TEXT = "TIP";
    public static final int DEFAULT_ROWCOUNT_NUMBER = 2;
    public static final int DEFAULT_BUTTON_STYLE_INDEX = 0;

    /**
     * Default auto-update time, used both as the initial field value and as the fallback in load
     * when the key is absent.
     */
    private static final long DEFAULT_UPDATE_TIME = 100;
    /**
     * Fixes the number of auto-apply rows: the holder array, the save and load loops and the rowId
     * checks all use this length, so rows 0 to 3 are valid.
     */
    private static final int DEFAULT_MAXROWCOUNT_NUMBER = 4;
    private static final boolean DEFAULT_TAX_REBATE_INDUCTION = false;

    private boolean m_bAutoUpdate = false;
    private boolean m_bAUCustomized = false;
    private ViewType m_viewRateType = ViewType.Base;
    private AsType m_viewRateAsType = AsType.Base;
    /**
     * Starts false here, but load defaults it to DEFAULT_SHOWRATE_STATE, which is true, when the
     * key is missing.
     */
    private boolean m_bShowRate;
    private boolean m_bTaxRebateInduction;
    private boolean m_bShowCySourceSelection;
    private int m_cySourceId;
    /**
     * Null until load runs; load supplies DEFAULT_TIP_TEXT when no value is stored.
     */
    private String m_tipText;
    private int m_buttonStyleIndex;
    private boolean m_bTrackExpense;

    private long m_nAutoUpdateTime = DEFAULT_UPDATE_TIME;
    private double m_nAUCustomizedHour = DEFAULT_CUSTOMIZED_HOUR;
    private int m_rowCountNumber = DEFAULT_ROWCOUNT_NUMBER;
    /**
     * The same 0.4 literal is the read fallback in load, so changing this default means changing
     * both places.
     */
    private double m_btnTxtSizeRatio = 0.4;

    /**
     * Used only as the Context that opens the preferences file; while it is null, save and load
     * return without doing anything.
     */
    private CyActivity m_activity;
    /**
     * The constructor fills every slot, so getAutoApply never returns null for an index in range.
     */
    private AAHolder[] m_aaHolder = new AAHolder[DEFAULT_MAXROWCOUNT_NUMBER];

    public enum ViewType
    {
        Base(0),
        Focus(1);

        int m_value;

        ViewType(int value)
        {
            m_value = value;
        }

        public int getValue()
        {
            return m_value;
        }

        /**
         * Maps a stored int back to a constant by linear search. Any unknown value, such as 5 from
         * a corrupted entry, yields Base instead of throwing.
         */
        public static ViewType fromValue(int value)
        {
            for (ViewType t : values())
            {
                if (t.getValue() == value)
                {
                    return t;
                }
            }
            return ViewType.Base;
        }
    }

    public enum AsType
    {
        Base(0),
        Target(1);

        int m_value;

        AsType(int value)
        {
            m_value = value;
        }

        public int getValue()
        {
            return m_value;
        }

        /**
         * Same lookup as ViewType.fromValue: any unmatched value falls back to Base.
         */
        public static AsType fromValue(int value)
        {
            for (AsType t : values())
            {
                if (t.getValue() == value)
                {
                    return t;
                }
            }
            return AsType.Base;
        }
    }

    public CyAppSetting()
    {
        for (int i = 0; i < m_aaHolder.length; i++)
        {
            m_aaHolder[i] = new AAHolder();
        }
    }

    public void setMainActivity(CyActivity act)
    {
        m_activity = act;
    }

    public void save()
    {
        if (m_activity == null)
        {
            return;
        }

        // MODE_PRIVATE keeps the file to this app. load opens the same file name, so the two
        // methods must stay in step.
        SharedPreferences settings = m_activity.getSharedPreferences(CY_APP_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CY_APP_SETTING_AUTOUPDATE, m_bAutoUpdate);
        editor.putLong(CY_APP_SETTING_AUTO_TIME, m_nAutoUpdateTime);
        editor.putBoolean(CY_APP_SETTING_AUTOUPDATE_CUSTOMIZED, m_bAUCustomized);
        // The double is narrowed to float because SharedPreferences has no double type, so
        // precision beyond a float is lost on a save and load round trip.
        editor.putFloat(CY_APP_SETTING_CUSTOMIZED_HOUR, (float)m_nAUCustomizedHour);
        editor.putInt(CY_APP_SETTING_VIEWRATE_TYPE, m_viewRateType.getValue());
        editor.putInt(CY_APP_SETTING_VIEWRATE_ASTYPE, m_viewRateAsType.getValue());
        editor.putInt(CY_APP_SETTING_ROWCOUNTNUMBER, m_rowCountNumber);
        editor.putBoolean(CY_APP_SETTING_SHOWRATE, m_bShowRate);
        editor.putBoolean(CY_APP_SETTING_TAX_REBATE_INDUCTION, m_bTaxRebateInduction);
        editor.putBoolean(CY_APP_SETTING_SHOWCYSELECTION, m_bShowCySourceSelection);
        editor.putInt(CY_APP_SETTING_CYSOURCEID, m_cySourceId);
        editor.putString(CY_APP_SETTING_TIPTEXT, m_tipText);
        editor.putBoolean(CY_APP_TRACK_EXPENSE, m_bTrackExpense);

        // Keys are CY_APP_SETTING_AUTOAPPLY with the row index appended, so row 2 is stored under
        // CYAppAutoApply2. load must use the same scheme.
        for (int i = 0; i < m_aaHolder.length; i++)
        {
            int encodeVal = encodeHolder(m_aaHolder[i]);
            editor.putInt(CY_APP_SETTING_AUTOAPPLY + i, encodeVal);
        }

        editor.putInt(CY_APP_SETTING_BUTTON_STYLE, m_buttonStyleIndex);
        editor.putFloat(CY_APP_SETTING_BTN_TXT_SIZE_RATIO, (float)m_btnTxtSizeRatio);
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a load right after save sees the new values.
        editor.apply();
    }

    public void load()
    {
        if (m_activity == null)
        {
            return;
        }

        SharedPreferences settings = m_activity.getSharedPreferences(CY_APP_SETTING, Context.MODE_PRIVATE);
        m_bAutoUpdate = settings.getBoolean(CY_APP_SETTING_AUTOUPDATE, false);
        m_nAutoUpdateTime = settings.getLong(CY_APP_SETTING_AUTO_TIME, DEFAULT_UPDATE_TIME);
        m_bAUCustomized = settings.getBoolean(CY_APP_SETTING_AUTOUPDATE_CUSTOMIZED, false);
        // getFloat throws ClassCastException if the key holds another type, so the read is guarded
        // and falls back to the default hour.
        try
        {
            m_nAUCustomizedHour = settings.getFloat(CY_APP_SETTING_CUSTOMIZED_HOUR, DEFAULT_CUSTOMIZED_HOUR);
        }
        catch (Exception e)
        {
            m_nAUCustomizedHour = DEFAULT_CUSTOMIZED_HOUR;
        }
        // Enums are stored by their int values and mapped back through fromValue. Reordering the
        // constants leaves saved data readable, but changing their numbers does not.
        m_viewRateType = ViewType.fromValue(settings.getInt(CY_APP_SETTING_VIEWRATE_TYPE, ViewType.Base.getValue()));
        m_viewRateAsType = AsType.fromValue(settings.getInt(CY_APP_SETTING_VIEWRATE_ASTYPE, AsType.Base.getValue()));
        m_rowCountNumber = settings.getInt(CY_APP_SETTING_ROWCOUNTNUMBER, DEFAULT_ROWCOUNT_NUMBER);
        m_bShowRate = settings.getBoolean(CY_APP_SETTING_SHOWRATE, DEFAULT_SHOWRATE_STATE);
        m_bTaxRebateInduction = settings.getBoolean(CY_APP_SETTING_TAX_REBATE_INDUCTION, DEFAULT_TAX_REBATE_INDUCTION);
        m_bShowCySourceSelection = settings.getBoolean(CY_APP_SETTING_SHOWCYSELECTION, true);
        m_cySourceId = settings.getInt(CY_APP_SETTING_CYSOURCEID, 0);
        m_tipText = settings.getString(CY_APP_SETTING_TIPTEXT, DEFAULT_TIP_TEXT);
        m_bTrackExpense = settings.getBoolean(CY_APP_TRACK_EXPENSE, false);

        // A missing key reads as 0, which decodes to all three flags off. Each slot is replaced by
        // a new holder, so references taken earlier from getAutoApply no longer reflect the loaded
        // values.
        for (int i = 0; i < m_aaHolder.length; i++)
        {
            int aaVal = settings.getInt(CY_APP_SETTING_AUTOAPPLY + i, 0);
            m_aaHolder[i] = decodeHolder(aaVal);
        }

        m_buttonStyleIndex = settings.getInt(CY_APP_SETTING_BUTTON_STYLE, DEFAULT_BUTTON_STYLE_INDEX);
        // Guarded like the customized hour: a stored value of the wrong type falls back to 0.4.
        try
        {
            m_btnTxtSizeRatio = settings.getFloat(CY_APP_SETTING_BTN_TXT_SIZE_RATIO, (float)0.4);
        }
        catch (Exception e)
        {
            m_btnTxtSizeRatio = 0.4;
        }
    }

    /**
     * Packs the three flags into decimal digits: ones for off, tens for tax, hundreds for tip. For
     * example, off and tip set gives 1 + 100 = 101, and the result always lies between 0 and 111.
     */
    private int encodeHolder(AAHolder holder)
    {
        int val = 0;
        val += holder.bAutoApplyOff? 1 : 0;
        val += holder.bAutoApplyTax? 10 : 0;
        val += holder.bAutoApplyTip? 100 : 0;

        return val;
    }

    /**
     * Reverses encodeHolder by reading each decimal digit. For 101, 101 % 10 = 1 sets off, (101 /
     * 10) % 10 = 0 leaves tax clear, and (101 / 100) % 10 = 1 sets tip. Any non-zero digit counts
     * as set, and digits above the hundreds are ignored.
     */
    private AAHolder decodeHolder(int val)
    {
        AAHolder holder = new AAHolder();
        holder.bAutoApplyOff = (val % 10) > 0;
        holder.bAutoApplyTax = ((val / 10) % 10) > 0;
        holder.bAutoApplyTip = ((val / 100) % 10) > 0;

        return holder;
    }

    void setAutoUpdate(boolean bAutoUpdate)
    {
        m_bAutoUpdate = bAutoUpdate;
    }

    public boolean isAutoUpdate()
    {
        return m_bAutoUpdate;
    }

    void setAutoUpdateTime(long time)
    {
        m_nAutoUpdateTime = time;
    }

    public long getAutoUpdateTime()
    {
        return m_nAutoUpdateTime;
    }

    void setAutoUpdateCustomized(boolean bAUCustomized)
    {
        m_bAUCustomized = bAUCustomized;
    }

    boolean getAutoUpdateCustomized()
    {
        return m_bAUCustomized;
    }

    void setCustomizedHour(double hour)
    {
        m_nAUCustomizedHour = hour;
    }

    double getCustomizedHour()
    {
        return m_nAUCustomizedHour;
    }

    ViewType getViewRateType()
    {
        return m_viewRateType;
    }

    void setViewRateType(ViewType type)
    {
        m_viewRateType = type;
    }

    void setRowCountNumber(int rowCountNumber)
    {
        m_rowCountNumber = rowCountNumber;
    }

    int getRowCountNumber()
    {
        return m_rowCountNumber;
    }

    void setShowRateState(boolean state)
    {
        m_bShowRate = state;
    }

    boolean getShowRateState()
    {
        return m_bShowRate;
    }

    boolean getTaxRebateInduction()
    {
        return m_bTaxRebateInduction;
    }

    void setTaxRebateInduction(boolean state)
    {
        m_bTaxRebateInduction = state;
    }

    void setViewRateAsType(AsType type)
    {
        m_viewRateAsType = type;
    }

    AsType getViewRateAsType()
    {
        return m_viewRateAsType;
    }

    boolean getShowCySourceSelection()
    {
        return m_bShowCySourceSelection;
    }

    void setShowCySourceSelection(boolean state)
    {
        m_bShowCySourceSelection = state;
    }

    int getCySourceId()
    {
        return m_cySourceId;
    }

    void setCySourceId(int id)
    {
        m_cySourceId = id;
    }

    /**
     * Indexes outside 0 to length minus one are ignored. The given holder is passed to the
     * existing slot's copyFrom instead of being stored in the array.
     */
    public void setAutoApply(int rowId, AAHolder holder)
    {
        if (rowId < 0 || rowId >= m_aaHolder.length)
        {
            return;
        }

        m_aaHolder[rowId].copyFrom(holder);
    }

    /**
     * Returns the stored holder itself, so flag changes the caller makes are what save later
     * writes. Out-of-range indexes return null.
     */
    public AAHolder getAutoApply(int rowId)
    {
        if (rowId < 0 || rowId >= m_aaHolder.length)
        {
            return null;
        }

        return m_aaHolder[rowId];
    }

    void setTipText(String tipText)
    {
        m_tipText = tipText;
    }

    String getTipText()
    {
        return m_tipText;
    }

    void setBtnStyleIndex(int val)
    {
        m_buttonStyleIndex = val;
    }

    public int getBtnStyleIndex()
    {
        return m_buttonStyleIndex;
    }

    boolean getTrackExpenseState()
    {
        return m_bTrackExpense;
    }

    void setTrackExpenseState(boolean state)
    {
        m_bTrackExpense = state;
    }

    public double getBtnTxtSizeRatio()
    {
        return m_btnTxtSizeRatio;
    }

    public void setBtnTxtSizeRatio(double val)
    {
        m_btnTxtSizeRatio = val;
    }
}
