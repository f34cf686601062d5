/*
 * Runs a keypad currency calculator: the top row holds the value being typed or computed, and the
 * other rows show that value converted into up to three more currencies. Keypad and operator
 * listeners rewrite the top row's text, and a text watcher on that row recomputes every other row
 * from the rates cached by updateValues and each row's auto-apply percentages. A Calc object holds
 * pending operations, while m_lastOp, m_bNumberInput, m_bCalcComplete and m_lastEvalValue track
 * display state. Settings load in onResume and save in onPause, and a background task refreshes
 * rates before onFetchCompleted redraws. setVendorMgr must run before onResume.
 */
package com.obvizo.currency.realcurrencycalc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.annimon.stream.Stream;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obvizo.common.TmsButtonBg;
import com.obvizo.common.TmsGlobals;
import com.obvizo.crypto.TMSCipher;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcFragBinding;
import com.obvizo.cylib.PercentOffs;
import com.obvizo.cylib.ads.AdsUtil;
import com.obvizo.cylib.ads.GoogleAdListener;
import com.obvizo.cylib.calc.Calc;
import com.obvizo.cylib.calc.OpType;
import com.obvizo.cylib.controls.AAText;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.controls.NumberButton;
import com.obvizo.cylib.controls.TAXButton;
import com.obvizo.cylib.controls.TIPButton;
import com.obvizo.cylib.currency.CurrencyFetcher;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.currency.CyAppSetting;
import com.obvizo.cylib.currency.CyTextCopyMgr;
import com.obvizo.cylib.currency.DecimalPlaces;
import com.obvizo.cylib.expense.ExpenseCyItem;
import com.obvizo.cylib.expense.ExpenseData;
import com.obvizo.cylib.listener.DDLongClickListener;
import com.obvizo.cylib.listener.DDOnDragListener;
import com.obvizo.cylib.utildialog.AAHolder;
import com.obvizo.cylib.utils.CyLocaleUtil;
import com.obvizo.cylib.utils.CySelectType;
import com.obvizo.cylib.vendors.VendorMgr;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements OnFetchCompleted so that each SilentUpdateTask built with this fragment calls back
 * onFetchCompleted on the UI thread when its run ends.
 */
public class TravelCalcFragment extends Fragment implements OnFetchCompleted
{
    /**
     * Keys in the "CyAppSetting" preferences file. saveSettings writes the four row currency names
     * and the select type under them and loadSettings reads them back, so renaming a key loses the
     * stored value on the next load.
     */
    private static final String CURRENCY_APP_KEY_BASENAME = "CyAppBaseName";    // base name to App persistent data at
    private static final String CURRENCY_APP_KEY_FOCUSNAME = "CyAppFocusName";  // default first focus name when app start
    private static final String CURRENCY_APP_KEY_FOCUSNAME_2 = "CyAppFocusName2";   // default name of second focus currency
    private static final String CURRENCY_APP_KEY_FOCUSNAME_3 = "CyAppFocusName3";   // default name of third focus currency
    private static final String CURRENCY_APP_KEY_CYSELECTTYPE = "CyAppSelectType";
    public static final String TAG = "TCFragment";           // just a TAG for log use
    /**
     * Fallback returned by getCurDecimalFormatString only when m_dp is null: thousands grouping
     * with five fractional digits.
     */
    private static final String DEFAULT_DECIMAL_FORMAT = "###,##0.00000";    // default decimal format

    private CurrencyFetcher m_cyFetcher;        // fetch currency data
    private CurrencyMgr m_cyData;               // currency data maintenance

    // views
    private TextView txtUpdateTime;             // notify time of last updating currency data
    private TextView m_txtRateUsed;             // visually the conversion rate used for each currency
    private Button btnSetListener;              // general purpose button used to set OnClickListener and other
    private Button m_btnClear;                  // btnClear selection state (C -> AC) or (AC -> C)
    private ImageButton m_btnSwap;              // standing for btnSwap, swap the top two currencies; values will be re-evaluated
    private ImageButton m_btnUpdate;            // silently update currency rate

    private CyTextCopyMgr m_copyMgr;            // copy text View content to target view
    private CyAppSetting m_appSetting;          // application CyAppSetting
    private PercentOffs m_po;               // Percent Offs setting
    private DecimalPlaces m_dp;             // float decimal places
    private RealCurrencyCalcActivity m_activity;           // main activity calling fragment
    private TravelcalcFragBinding m_binding;
    private AdView m_adView;

    private VendorMgr m_vendorMgr;
    private LinearLayout m_adLayout;

    private Calc m_calc;                 // at simple calc.

    /**
     * Replaced in onCreateView by a formatter for the configuration's first locale. Every parse of
     * display text goes through it after the group separators are stripped.
     */
    private NumberFormat m_format = NumberFormat.getInstance(Locale.getDefault());               // number format
    /**
     * The parse forms of the separators are passed to replaceAll and split, which read them as
     * regular expressions. The non-parse decimal separator is the literal character that is shown
     * on the point key and searched for in display text.
     */
    private String m_sGroupSepParse;             // group separator (for parse)
    private String m_sDecimalSepParse;           // decimal separator (for parse)
    private String m_sDecimalSepNonparse;        // decimal separator (for non-parse text)
    /**
     * Compared with the length of the display text, so group and decimal separators count toward
     * the limit: "1,234,567.8" is already 11 characters.
     */
    private static final int MAX_DIGITS = 12;    // max digits allowed

    /**
     * Set by _startInputNumber when a digit or point begins input, and cleared by an operator or
     * by equals. While it is false, needReset makes the next digit replace the display instead of
     * appending to it.
     */
    private boolean m_bNumberInput;             // check number input to avoid old text combine with new text
    /**
     * True initially and after equals, so that with no pending operator the next digit starts a
     * fresh number rather than extending the result.
     */
    private boolean m_bCalcComplete;            // indicate whether initial equal complete, so correct '0' displayed

    // TODO: Prefer not to update all flag images, actually only selected flag image is needed.
    private String[] m_aCyNames = new String[RealCurrencyCalcActivity.MAX_ROW_NUM];             // current currency name
    private TextView[] m_aTxtCyNames = new TextView[RealCurrencyCalcActivity.MAX_ROW_NUM];      // name text View
    private CyFlagView[] m_aImgCyNames = new CyFlagView[RealCurrencyCalcActivity.MAX_ROW_NUM];  // name image View
    private TableRow[] m_aRows = new TableRow[RealCurrencyCalcActivity.MAX_ROW_NUM];
    private AAText[] m_aTxtCyValues = new AAText[RealCurrencyCalcActivity.MAX_ROW_NUM];         // value textView

    private static String CLEAR_STR = "C";       // C state for AC button
    private static String ALLCLEAR_STR = "AC";   // AC state for AC button
    private static final int CURRENCY_SELECT_BASE = 0;  // select base currency
    private static final int CURRENCY_SELECT_NONE = 4;  // no selection
    /**
     * Row index whose currency the select dialog will change. It is set from the tapped flag or
     * name and is read by onDialogSelectItem and getCurrentSelectCyName; it holds
     * CURRENCY_SELECT_NONE until a row is tapped.
     */
    private int m_cySelectStatus;               // currently pick which part of cySelecting, 4: no selection
    private CySelectType m_cySelectType;        // type of currency allowed when selection list invoked.
    private Locale m_curLocale;


    /**
     * Rate of each row's currency against the row-0 currency, filled by updateValues. Index 0 is
     * never filled and stays 0, because row 0 is the source of every conversion.
     */
    private double[] m_aRates = new double[RealCurrencyCalcActivity.MAX_ROW_NUM];                // to temporary hold rates

    private Context m_context;
    /**
     * Set when updateBaseDate starts the very first fetch and cleared in onFetchCompleted. While
     * set, doInBackground may fall back to offline data, and updateBaseDate will not start a
     * second first fetch.
     */
    private boolean m_bFirstUpdate;             // in very first install, need to mention something happening
    private ProgressDialog progressDialog;
    private ProgressBar m_progress;

    // ===== expense start =====
    private boolean m_bAdsRemoved = false; // ad display is updated in onResume()->updateAdsStatus().
    private ExpenseData m_expenseDataWorking;
    // ===== expense end =======



    // ============================= calculator start =====================================
    private OpType m_lastOp = OpType.OpNone;
    /**
     * Full-precision result of the last equals. setCalcNumber feeds it to Calc in place of the
     * rounded display text, and every edit of the display resets it to INVALID_VALUE so that the
     * edited text is used instead.
     */
    private BigDecimal m_lastEvalValue = Calc.INVALID_VALUE;  // constant from Calc.INVALID_VALUE
    private double m_taxRate = 5.0;
    private double m_tipRate = 15.0;
    private boolean m_bTaxSignPlus = true;    // tax Button sign: '+'(add tax), '-'(deduct tax)
    private double m_taxValue = 0.0;  // the Tax will be deduct
    /**
     * Step of the three-click tax cycle, from 0 to 3. The third click and resetTaxStatus bring it
     * back to 0, and the TAX button is given this count so it can draw the step.
     */
    private int m_taxButtonClickCount = 0;
    private BigDecimal m_taxInitialValue = Calc.INVALID_VALUE;  // when (tax once clicked), this field saved the value before tax.
    // the sequence: (add/sub) tax, (add/sub), (original value = ?)
    private double m_tipValue = 0.0;
    private int m_tipButtonClickCount = 0;
    private BigDecimal m_tipInitialValue = Calc.INVALID_VALUE;  // when (tip once clicked), this field saved the value before tip.
    // the sequence: (add/sub) tip, (add/sub), (original value = ?)

    // ============================= calculator  end  =====================================


    private TmsButtonBg m_mainBtnBg;            // serve as main button background selection variable
    /**
     * Keypad buttons that applyTmsTheme re-themes and applyBtnTxtSizeRatio resizes. The list is
     * filled as onCreateView and initializeNumberButtons wire the buttons.
     */
    private List<Button> m_lstNormalButtons = new ArrayList<>();
    private List<Button> m_lstOpButtons = new ArrayList<>();           // only used for 'add', 'sub', 'mul', 'div' buttons.

    //=================================== constructor =====================================
    private TmsButtonBg btnbgBlack = new TmsButtonBg(com.obvizo.cylib.R.drawable.btn_brightblack,"#FFFFFFFF");   // normal Cy non-orange button background
    private TmsButtonBg btnbgBlue = new TmsButtonBg(com.obvizo.cylib.R.drawable.btn_blue,"#FFFFFFFF");
    /**
     * Style choices indexed by the saved button style index: 0 is blue and 1 is black. onResume
     * and onSetButtonStyleIndex treat any other index as 0.
     */
    private TmsButtonBg[] btnBgArray = new TmsButtonBg[2];

    public TravelCalcFragment()
    {
        // Fragments keep a no-argument constructor because the platform recreates them through it.
        // Only plain objects are built here, since views, context and settings exist only after
        // onAttach and onCreateView; m_mainBtnBg stays blue until onResume applies the saved
        // style.
        m_calc = new Calc();
        m_dp = new DecimalPlaces();
        m_cySelectType = CySelectType.All;  // default: show all currency names
        m_bNumberInput = false;
        m_bCalcComplete = true;

        m_mainBtnBg = btnbgBlue;
        m_lastEvalValue = Calc.INVALID_VALUE;
        m_taxInitialValue = Calc.INVALID_VALUE;
        m_tipInitialValue = Calc.INVALID_VALUE;
    }

    // ***** normal, orange onTouchListener
    private final View.OnTouchListener touchListener =
            (v, event) ->
            {
                // Shows the orange background while pressed and restores the current theme
                // background on release. Returning false leaves the event unconsumed, so the
                // button's click and long-click listeners still fire.
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(com.obvizo.cylib.R.drawable.btn_orange);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(m_mainBtnBg.m_btnBg);
                        break;
                }

                return false;
            };


    // listener to handle clicking on the number button '0'
    private View.OnClickListener btn0_ClickListener = v ->
    {
        // Appends one zero: "12" becomes "120" and "0.5" becomes "0.50". A zero value without a
        // decimal separator stays "0", so leading zeros never build up. needReset first turns a
        // finished result or a display left by a pending operator into "0".
        String sCurText = m_aTxtCyValues[0].getText().toString();
        if(needReset(sCurText))  sCurText = "0";
        // ceil limit to digits
        if(sCurText.length() >= MAX_DIGITS) return;

        Double val = 0.0;
        if(!sCurText.isEmpty()) val = getCorrectNumber(sCurText);
        if(val != 0 || sCurText.contains(m_sDecimalSepNonparse)) sCurText += "0";
        else sCurText = "0";
        _startInputNumber();
        m_lastOp = OpType.OpNone;
        m_aTxtCyValues[0].setText(convertFinanceNumber(sCurText));
    };

    /**
     * Same rules as the single zero but appends two: "12" becomes "1200" before the integer part
     * is regrouped, while a plain "0" stays "0".
     */
    private final View.OnClickListener btn00_ClickListener = v ->
    {
        String sCurText = m_aTxtCyValues[0].getText().toString();
        if(needReset(sCurText))  sCurText = "0";
        // ceil limit to digits
        if(sCurText.length() >= MAX_DIGITS) return;

        Double val = 0.0;
        if(!sCurText.isEmpty()) val = getCorrectNumber(sCurText);
        if(val != 0 || sCurText.contains(m_sDecimalSepNonparse)) sCurText += "00";
        else sCurText = "0";
        _startInputNumber();
        m_lastOp = OpType.OpNone;
        m_aTxtCyValues[0].setText(convertFinanceNumber(sCurText));

    };


    /**
     * Starts or continues a decimal. After typing "12" it gives "12."; a display that already
     * contains the separator during input is left alone; after an operator or a finished result it
     * starts "0." so the old value is not extended. A zero value becomes "0." rather than having
     * the separator appended to it.
     */
    private View.OnClickListener btnPoint_ClickListener = v ->
    {
        String sCurText = m_aTxtCyValues[0].getText().toString();
        if(m_lastOp == OpType.OpNone || sCurText.endsWith(m_sDecimalSepNonparse) || sCurText.endsWith("0"))
        {
            if(m_bNumberInput && sCurText.contains(m_sDecimalSepNonparse)) return;
            if((!m_bNumberInput && m_lastOp == OpType.OpNone && m_calc.getTopOp() == OpType.OpNone)
                    || (!m_bNumberInput && m_calc.getTopOp() != OpType.OpNone))  sCurText = "0";
        }
        else sCurText = "0";
        Double value = 0.0;
        if(sCurText.length() > 0) value = getCorrectNumber(sCurText);
        if(value != 0) sCurText += m_sDecimalSepNonparse;
        else sCurText = "0" + m_sDecimalSepNonparse;
        _startInputNumber();
        m_aTxtCyValues[0].setText(convertFinanceNumber(sCurText));
        // Marks the calculation as in progress so that the next digit appends after the separator
        // instead of resetting the display.
        m_bCalcComplete = false;
    };


    // get the "equal" button click/long-click listener
    private final View.OnClickListener btnEqual_ClickListener = v ->
    {
        // Pushes the displayed number only when Calc reports that the current entry is not yet
        // evaluated. If no operator is pending and Calc can redo, the last result, or else the
        // parsed display, is handed back as the previous result before evaluating.
        if(m_calc.isNotEvaled()) setCalcNumber();
        if(m_calc.isOpEmpty() && m_calc.canRedo())
        {
            // for repeat use last calculation
            if(!m_lastEvalValue.equals(Calc.INVALID_VALUE)) m_calc.setLastEval(m_lastEvalValue);
            else
            {
                String sTxt = m_aTxtCyValues[0].getText().toString();
                Double d = 0.0;
                if(sTxt.length() > 0)
                {
                    try
                    {
                        // Group separators are stripped before parsing; a failed parse leaves d at
                        // 0.
                        Number number = m_format.parse(sTxt.replaceAll(m_sGroupSepParse, ""));
                        if(number != null) d = number.doubleValue();
                    }
                    catch (Exception ignore)
                    {
                    }
                }

                m_calc.setLastEval(BigDecimal.valueOf(d));
            }
        }

        DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
        BigDecimal r = m_calc.evaluate();
        // An invalid result leaves the display and every flag untouched.
        if(r.equals(Calc.INVALID_VALUE)) return;
        m_lastEvalValue = r;    // saved for repeated equal
        m_aTxtCyValues[0].setText(df.format(r));
        m_lastOp = OpType.OpNone;
        clearOperatorButtonState();
        m_bCalcComplete = true;  // next number input starts a new number
        m_bNumberInput = false;
    };


    private final View.OnClickListener btnBack_ClickListener = v ->
    {
        // Removes the last character of the display text, separators included. "1,234" becomes
        // "1,23", which regrouping turns into "123"; removing the only character leaves "0".
        StringBuilder sCurText = new StringBuilder(m_aTxtCyValues[0].getText());
        if(sCurText.length() > 0) sCurText.setLength(sCurText.length() - 1);
        if(sCurText.length() == 0) sCurText.append("0");
        m_aTxtCyValues[0].setText(convertFinanceNumber(sCurText.toString()));
        m_lastEvalValue = Calc.INVALID_VALUE;   // the edited display, not the last result, is the number now
    };

    // ================================= calculator end ========================================
    View m_mainView;

    private View.OnClickListener cyImgTxt_ClickListener = v ->
    {
        // Records which row was tapped before the dialog opens, because the dialog's answer
        // arrives later in onDialogSelectItem, which writes the chosen name into that row.
        // updateBaseDate here can start the first rate fetch if none has happened yet.
        m_cySelectStatus = m_activity.getRowIndexFromView(v);
        m_activity.showSelectDialog();
        updateBaseDate();
    };

    private View.OnClickListener cyFocusValue_ClickListener = v ->
    {
        // Only rows 1 to 3 get this listener, so the auto-apply dialog opens for a converted row
        // and never for the base row.
        m_activity.showAutoApplyDialog(getRowIndexFromView(v));
    };


    /**
     * Attached only to the row-0 value. Every setText there, whether from keys, equals, tax, tip
     * or percent off, reaches afterTextChanged and so refreshes all converted rows.
     */
    private TextWatcher txtValue_TextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            convertFocusRateText();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The activity, app settings and percent-off objects come from onAttach, which the
        // platform runs before onCreateView; the code below uses them without null checks.
        m_activity.setMaxRowSoftLimit(RealCurrencyCalcActivity.MAX_ROW_NUM);
        m_binding = TravelcalcFragBinding.inflate(inflater, container, false);
        View view = m_binding.getRoot();

        // Separators are read from CyLocaleUtil only after initialize. The same formatter and
        // locale are handed to the fetcher, so fetched and displayed numbers share one locale.
        m_curLocale = getResources().getConfiguration().getLocales().get(0);
        m_format = NumberFormat.getInstance(m_curLocale);
        CyLocaleUtil.initialize(m_activity);
        m_sGroupSepParse = CyLocaleUtil.GroupSepParse;
        m_sDecimalSepNonparse = CyLocaleUtil.DecimalSepNonParse;     // decimal separator (for non-parse text)
        m_sDecimalSepParse = CyLocaleUtil.DecimalSepParse;

        m_dp.setMainActivity(m_activity);
        m_dp.loadSettings();

        // CyAppSetting, app Pro Version settings
        m_appSetting.setMainActivity(m_activity);
        m_appSetting.load();

        m_context = m_activity;
        m_bFirstUpdate = false;

        // Rows start with the default currency names; onResume replaces them with the saved ones
        // through loadSettings.
        initializeCyNames();     // 1st time initialization of currency names
        m_cyFetcher = TmsGlobals.pickOneADataMgr();
        m_cyFetcher.setCurrentContext(m_context);
        m_cyFetcher.m_sGroupSepParse = m_sGroupSepParse;         // set group separator (for parse)
        m_cyFetcher.m_locale = m_curLocale;            // current configuration locale
        m_cyFetcher.m_format = m_format;

        m_cySelectStatus = CURRENCY_SELECT_NONE;
        m_cyData = new CurrencyMgr("TravelCalc");
        m_cyData.setContext(m_context);

        progressDialog = new ProgressDialog(m_activity);

        // init main view rows
        m_copyMgr = new CyTextCopyMgr(m_activity);
        DDLongClickListener customLongClickListener = new DDLongClickListener(m_activity);

        // Array slots 0 to 3 map to binding rows 1 to 4. Every loop below skips null entries, so
        // the views that are present are still wired.
        m_aImgCyNames[0] = m_binding.imgCyFlag1;
        m_aImgCyNames[1] = m_binding.imgCyFlag2;
        m_aImgCyNames[2] = m_binding.imgCyFlag3;
        m_aImgCyNames[3] = m_binding.imgCyFlag4;
        Stream.of(m_aImgCyNames).filter(item -> item != null).forEach(item ->
        {
            item.setCurrentContext(m_context);
            item.setOnClickListener(cyImgTxt_ClickListener);
            item.setOnLongClickListener(customLongClickListener);
        });

        m_aTxtCyNames[0] = m_binding.txtCyName1;
        m_aTxtCyNames[1] = m_binding.txtCyName2;
        m_aTxtCyNames[2] = m_binding.txtCyName3;
        m_aTxtCyNames[3] = m_binding.txtCyName4;
        Stream.of(m_aTxtCyNames).filter(item -> item != null).forEach(item ->
        {
            item.setOnLongClickListener(customLongClickListener);
            item.setOnClickListener(cyImgTxt_ClickListener);
        });

        m_aTxtCyValues[0] = m_binding.txtCyValue1;
        m_aTxtCyValues[1] = m_binding.txtCyValue2;
        m_aTxtCyValues[2] = m_binding.txtCyValue3;
        m_aTxtCyValues[3] = m_binding.txtCyValue4;
        // Long-pressing any value row copies its text through the copy manager and consumes the
        // event.
        Stream.of(m_aTxtCyValues).filter(Objects::nonNull).forEach(cyValue -> cyValue.setOnLongClickListener(v ->
        {
            if(v instanceof TextView)
            {
                TextView tv = (TextView) v;
                m_copyMgr.setCopiedText(tv.getText().toString());
            }

            return true;
        }));
        // add top (base) value datatype handling
        m_aTxtCyValues[0].addTextChangedListener(txtValue_TextWatcher);

        if(m_aTxtCyValues[1] != null) m_aTxtCyValues[1].setOnClickListener(cyFocusValue_ClickListener);
        if(m_aTxtCyValues[2] != null) m_aTxtCyValues[2].setOnClickListener(cyFocusValue_ClickListener);
        if(m_aTxtCyValues[3] != null) m_aTxtCyValues[3].setOnClickListener(cyFocusValue_ClickListener);

        // drag/drop listener for the rows
        DDOnDragListener onDragListener = new DDOnDragListener(m_activity);
        onDragListener.setNormalRowDrawableID(com.obvizo.cylib.R.drawable.border_bg);
        onDragListener.setFocusRowDrawableID(com.obvizo.cylib.R.drawable.tc_focus_row);

        // All four rows share one drag listener, configured above with the focus drawable for a
        // highlighted row and the border drawable for a normal one.
        m_aRows[0] = m_binding.tcRow0;
        m_aRows[1] = m_binding.tcRow1;
        m_aRows[2] = m_binding.tcRow2;
        m_aRows[3] = m_binding.tcRow3;
        Stream.of(m_aRows).filter(o -> o != null).forEach(o -> o.setOnDragListener(onDragListener));

        // Names are drawn and the base name is handed to CurrencyMgr now, but m_aRates is still
        // all zero, so converted rows show 0 until onResume runs updateValues.
        remapCyNames();
        m_cyData.updateBaseName(m_aCyNames[0]);
        initializeNumberButtons();

        // ===== set listeners to the remaining calculator buttons. =====
        btnSetListener = m_binding.btn0;
        btnSetListener.setOnClickListener(btn0_ClickListener);
        m_lstNormalButtons.add(btnSetListener);

        btnSetListener = m_binding.btnTwoZero;
        btnSetListener.setOnClickListener(btn00_ClickListener);
        m_lstNormalButtons.add(btnSetListener);

        btnSetListener = m_binding.btnPoint;
        btnSetListener.setOnClickListener(btnPoint_ClickListener);
        // The point key shows the locale's decimal separator, so the typed text matches what
        // convertFinanceNumber splits on.
        btnSetListener.setText(m_sDecimalSepNonparse);
        btnSetListener.setOnLongClickListener(v ->
        {
            m_activity.showSetDecimalPlacesDialog();
            return true;
        });
        m_lstNormalButtons.add(btnSetListener);

        m_binding.btnAdd.setOnClickListener(v -> processOp(OpType.OpAdd));
        m_binding.btnSub.setOnClickListener(v -> processOp(OpType.OpSub));
        m_binding.btnMul.setOnClickListener(v -> processOp(OpType.OpMul));
        m_binding.btnDiv.setOnClickListener(v -> processOp(OpType.OpDiv));
        m_lstOpButtons.add(m_binding.btnAdd);
        m_lstOpButtons.add(m_binding.btnSub);
        m_lstOpButtons.add(m_binding.btnMul);
        m_lstOpButtons.add(m_binding.btnDiv);

        m_btnClear = m_binding.btnClear;
        // Two-step clear. "C" blanks only the display, keeps the pending operator highlighted and
        // then turns into "AC"; "AC" empties Calc and the stored result. Typing again sets the
        // label back to "C", and either step restarts the tax and tip cycles.
        m_btnClear.setOnClickListener(v ->
        {
            if(!(v instanceof Button)) return;
            Button btn = (Button) v;

            if(btn.getText().toString().equalsIgnoreCase(CLEAR_STR))
            {
                _clearTextField();
                btn.setText(ALLCLEAR_STR);
            }
            else // All Clear
            {
                m_calc.clear();
                clearOperatorButtonState();
                m_aTxtCyValues[0].setText(convertFinanceNumber("0"));
                m_lastEvalValue = Calc.INVALID_VALUE;
            }

            resetTaxStatus();
            resetTipStatus();
        });

        btnSetListener = m_binding.btnEqual;
        btnSetListener.setOnClickListener(btnEqual_ClickListener);
        btnSetListener.setOnLongClickListener(v ->
        {
            m_activity.showSetRatesDialog();
            return true;
        });
        m_lstNormalButtons.add(btnSetListener);

        // btnBack button
        btnSetListener = m_binding.btnBack;
        btnSetListener.setOnClickListener(btnBack_ClickListener);
        m_lstNormalButtons.add(btnSetListener);

        // Percent-Off button functionality, Long-Click: set percent dialog
        m_binding.btnOff.setOnClickListener(v ->
        {
            // Applies the shown percent off to the current value: 200 with 20 gives 200 × 0.8 =
            // 160. A value of zero or unparsable text is left as it is.
            if(!(v instanceof Button)) return;
            Button btn = (Button) v;
            double numPercent = _getPercentButtonNumber(btn);
            double value = _getCurValue();
            if(value != 0)
            {
                DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
                m_aTxtCyValues[0].setText(df.format(value * (1 - numPercent / 100)));
                m_lastEvalValue = Calc.INVALID_VALUE;   // the shown value, not the last result, is the number now
            }
        });

        m_binding.btnOff.setOnLongClickListener(v ->
        {
            m_activity.showSetPercentDialog();
            return true;
        });
        m_binding.btnOff.setOnTouchListener(touchListener);

        // TAX Button
        m_binding.btnTax.setOnClickListener(v ->
        {
            if(!(v instanceof Button)) return;
            Button btn = (Button) v;
            // The sign comes from the activity's current setting, not from m_bTaxSignPlus. The
            // click count is pushed to the button afterwards so it can draw which step of the
            // cycle is active.
            _processTax(m_activity.getTaxSignPlus(), btn);
            if(btn instanceof TAXButton)
            {
                TAXButton taxButton = (TAXButton) btn;
                taxButton.setTaxClickCount(m_taxButtonClickCount);
                taxButton.invalidate();
            }
        });

        m_binding.btnTax.setOnLongClickListener(v ->
        {
            m_activity.showSetPercentDialog();
            return true;
        });
        m_binding.btnTax.setOnTouchListener(touchListener);

        // TIP Button
        m_binding.btnTip.setOnClickListener(v ->
        {
            if(!(v instanceof Button)) return;
            Button btn = (Button) v;
            _processTip(btn);
            if(btn instanceof TIPButton)
            {
                TIPButton tipButton = (TIPButton) btn;
                tipButton.setTipClickCount(m_tipButtonClickCount);
                tipButton.invalidate();
            }
        });

        m_binding.btnTip.setOnLongClickListener(v ->
        {
            m_activity.showSetPercentDialog();
            return true;
        });
        m_binding.btnTip.setOnTouchListener(touchListener);

        m_btnUpdate = m_binding.btnUpdate;
        m_btnUpdate.setOnClickListener(v ->
        {
            // The network is checked first here; without this check the task would return 0
            // offline (outside a first update) without fetching anything.
            if(CurrencyFetcher.isNetworkAvailable(m_context)) new SilentUpdateTask(this).execute("");
            else m_activity.showNoNetworkDialog();
        });
        m_btnUpdate.setOnTouchListener(touchListener);

        m_btnSwap = m_binding.btnSwap;
        m_btnSwap.setOnClickListener(v -> swapMainFocus());
        m_btnSwap.setOnTouchListener(touchListener);

        txtUpdateTime = m_binding.txtUpdateTime;
        m_txtRateUsed = m_binding.txtRateUsed;
        m_progress = m_binding.progressMain;
        m_progress.setVisibility(View.INVISIBLE);

        // Runs the conversion once for the initial display, then shows as many rows as the
        // activity's row count.
        convertFocusRateText();
        showHideRowsByRowCountNumber(m_activity.getRowCountNumber());
        showHideRateUsed(m_activity.getShowRateState());

        // ===== expense start =====
        // init track expense view
        m_binding.txtTrack.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.txtTrack.setOnClickListener(v ->
        {
            // Tracking is skipped when the base value parses to 0, which includes unparsable text.
            double baseValue = getValueFromTextView(m_binding.txtCyValue1);
            if(baseValue == 0.0) return;

            trackExpense();
        });

        m_binding.txtTrack.setOnLongClickListener(v ->
        {
            m_activity.showTrackExpense();
            return true;
        });
        // ===== expense end =======

        btnBgArray[0] = btnbgBlue;
        btnBgArray[1] = btnbgBlack;

        applyBtnTxtSizeRatio();

        // The ad view is created in code and added to the layout. updateAdsStatus later decides
        // whether it is shown, requests an ad, or is removed.
        m_adView = new AdView(m_activity);
        m_adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdSize adSize = AdsUtil.getAdSize(m_activity);
        m_adView.setAdSize(adSize);
        m_adView.setAdListener(new GoogleAdListener(m_activity, m_adView));
        m_adLayout = m_binding.adLayout;    // get layout object for ad placement
        m_adLayout.addView(m_adView);   // ad view is created dynamically

        TMSCipher.initNativeLib(m_activity.getApplicationContext());
        TMSCipher.tmsConfirm();

        return view;
    }

    void setExpDataWorking(ExpenseData data)
    {
        // Must be set before the track button is tapped, because trackExpense adds to this object
        // without a null check.
        m_expenseDataWorking = data;
    }

    // track expense
    private void trackExpense()
    {
        // Records an expense from row 0 to row 1 using the names and values as displayed. Rates
        // are stored per USD by dividing each rate by the USD rate: with a USD rate of 1.10 and a
        // row rate of 160, the stored rate is about 145.45. If the USD rate is not positive, both
        // rates stay 0.
        String srcCurCode = m_binding.txtCyName1.getText().toString();
        String trgCurCode = m_binding.txtCyName2.getText().toString();
        double srcValue = getValueFromTextView(m_binding.txtCyValue1);
        double trgValue = getValueFromTextView(m_binding.txtCyValue2);
        // rates relative to USD: rate_source/USD and rate_target/USD
        double rateBase = m_cyData.getTargetCurrencyRate("USD");
        double sourceRate = 0.0;
        double targetRate = 0.0;
        if(rateBase > 0)
        {
            sourceRate = m_cyData.getTargetCurrencyRate(srcCurCode) / rateBase;
            targetRate = m_cyData.getTargetCurrencyRate(trgCurCode) / rateBase;
        }

        ExpenseCyItem expenseCyItem = ExpenseCyItem.of(new Date(), srcCurCode, trgCurCode, srcValue, trgValue, sourceRate, targetRate);
        m_expenseDataWorking.add(expenseCyItem);

        // The toast uses the current decimal setting rather than the fixed calculator format.
        DecimalFormat df = new DecimalFormat(m_dp.getCurFormatString());

        String trackSuccessfulStr = getResources().getString(com.obvizo.cylib.R.string.expense_tracked);
        String tickString = srcCurCode + " " + df.format(srcValue) + " " + trackSuccessfulStr;
        Toast.makeText(m_context, tickString, Toast.LENGTH_LONG).show();

    }

    private double getValueFromTextView(TextView tv)
    {
        // Returns 0 for text that fails to parse. Only ParseException is caught here, while
        // getCorrectNumber catches any exception.
        String tvText = tv.getText().toString();
        double val = 0.0;
        try
        {
            Number number = m_format.parse(tvText.replaceAll(m_sGroupSepParse, ""));
            if(number != null) val = number.doubleValue();
        }
        catch (ParseException ignore)
        {
        }
        return val;
    }

    // swap main focus between first(top: base) and second currency
    private void swapMainFocus()
    {
        // Rows 0 and 1 swap names. Because row 0 is the base, updateValues must then recompute
        // every rate against the new base.
        swapCyName(0, 1);
        updateValues();
        remapCyNames();
    }

    // refresh rates against the base currency and re-evaluate values
    void updateValues()
    {
        // Switches CurrencyMgr to the row-0 currency using stored data, reads each other row's
        // rate against it into m_aRates, then redraws the converted rows. Name, percent, tax, tip
        // and row-count changes all end here.
        m_cyData.changeBaseCurrencyOffline(m_aCyNames[0]);

        for(int i = 1; i < RealCurrencyCalcActivity.MAX_ROW_NUM; ++i)
            m_aRates[i] = m_cyData.getTargetCurrencyRate(m_aCyNames[i]);

        convertFocusRateText();
    }

    // whether the current text must restart from '0' before new digit input
    private boolean needReset(String sCurText)
    {
        // True when the next digit must start a fresh number: after an operator unless the display
        // ends in a separator or zero, after a finished result with no operator pending, or
        // whenever no number input is under way. Right after pressing +, m_bNumberInput is false,
        // so the last test alone makes typing 5 show "5".
        return (m_lastOp != OpType.OpNone && !sCurText.endsWith(m_sDecimalSepNonparse) && !sCurText.endsWith("0"))
                || (m_lastOp == OpType.OpNone && m_bCalcComplete)
                || !m_bNumberInput;
    }

    // process number button value
    private void processNumberButton(String sValue)
    {
        // Appends the digit, or replaces a zero value that lacks "0" followed by the separator.
        // "0" plus 5 gives "5", "0." plus 5 gives "0.5", "0.0" plus 5 gives "0.05", and "12" plus
        // 3 gives "123" before regrouping.
        String sCurText = m_aTxtCyValues[0].getText().toString();
        // reset to '0' when starting a new number
        if(needReset(sCurText))  sCurText = "0";
        // ceil limit to digits
        if(sCurText.length() >= MAX_DIGITS) return;

        // handle text side
        _startInputNumber();
        Double val = 0.0;
        if(sCurText.length() > 0) val = getCorrectNumber(sCurText);
        if(val != 0 || sCurText.contains("0" + m_sDecimalSepNonparse)) sCurText += sValue;
        else sCurText = sValue;
        m_aTxtCyValues[0].setText(convertFinanceNumber(sCurText));
        // Clearing m_lastOp and m_bCalcComplete marks that a number is being typed, which
        // needReset and processOp test next.
        m_lastOp = OpType.OpNone;
        m_bCalcComplete = false;
    }


    // operation button handler, used for add, sub, mul, div
    private void processOp(OpType eInputType)
    {
        // An operator pressed right after another replaces it: the earlier one is undone in Calc
        // and its value is redrawn before the new one is pushed. The current number then goes in
        // through setCalcNumber, the operator is pushed, and the display shows Calc's top value.
        DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
        if(m_lastOp != OpType.OpNone)
        {
            BigDecimal r = m_calc.undoOp();

            if(!r.equals(Calc.INVALID_VALUE))
            {
                m_aTxtCyValues[0].setText(df.format(r));
            }
        }
        setCalcNumber();
        m_lastOp = eInputType;
        m_calc.doSingleOp(eInputType);
        BigDecimal topValue = m_calc.getTopValue();
        m_aTxtCyValues[0].setText(df.format(topValue));
        setOpButtonState(eInputType);

        // Both flags are cleared so that the next digit replaces the display instead of extending
        // it.
        m_bCalcComplete = false;
        m_bNumberInput = false;
    }

    // feed the calculator with the last evaluated value, or the displayed value.
    private void setCalcNumber()
    {

        // A stored result keeps full BigDecimal precision. The display text is formatted with the
        // fixed format and parsed back as a double, so it is used only when no result is stored.
        // Empty text pushes nothing.
        if(!m_lastEvalValue.equals(Calc.INVALID_VALUE))
        {
            m_calc.numberValue(m_lastEvalValue);
            return;
        }

        String sCurText = m_aTxtCyValues[0].getText().toString();
        if(!sCurText.isEmpty())
        {
            m_calc.numberValue(BigDecimal.valueOf(getCorrectNumber(sCurText)));
        }
    }


    // selected button effect for 'Add', 'Sub', 'Mul', 'Div'
    private void setOpButtonState(OpType eOpType)
    {
        // All four operator buttons return to the theme background first, so at most one of them
        // stays orange.
        clearOperatorButtonState();
        Button button = getButtonByInputType(eOpType);
        if(button != null)  button.setBackgroundResource(com.obvizo.cylib.R.drawable.btn_orange);
    }

    // map operation type to its button
    private Button getButtonByInputType(OpType eType)
    {
        // Returns null for OpNone and any other type, which setOpButtonState treats as nothing to
        // highlight.
        switch (eType)
        {
            case OpAdd:
                return m_binding.btnAdd;
            case OpSub:
                return m_binding.btnSub;
            case OpMul:
                return m_binding.btnMul;
            case OpDiv:
                return m_binding.btnDiv;
            default:
                return null;
        }
    }

    private void clearOperatorButtonState()
    {
        m_binding.btnAdd.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnSub.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnMul.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnDiv.setBackgroundResource(m_mainBtnBg.m_btnBg);
    }

    /**
     * Strips group separators and parses with the locale formatter. Any exception or a null result
     * gives 0, so callers cannot tell "0" apart from unreadable text.
     */
    private Double getCorrectNumber(String sCur)
    {
        Double val = 0.0;
        try
        {
            Number number = m_format.parse(sCur.replaceAll(m_sGroupSepParse, ""));
            if(number != null) val = number.doubleValue();
        }
        catch (Exception ignored)
        {
        }
        return val;
    }

    /**
     * Regroups only the integer part and keeps the typed decimal part unchanged, so trailing zeros
     * and a bare separator survive while typing. With ',' for grouping and '.' as the decimal
     * separator, "1,2345.60" loses its commas and splits into "12345" and "60"; 12345 goes through
     * the fixed format and ".60" is appended back.
     */
    private String convertFinanceNumber(String sValue)
    {
        String sNumber = sValue.replaceAll(m_sGroupSepParse, "");
        boolean bHasDecimalPoint = false;
        String sDec = "";   // sDec: store decimal part of float number
        String[] aStr;

        // format the integer part with group separators, keep the decimal part as typed
        if(sNumber.contains(m_sDecimalSepNonparse))
        {
            bHasDecimalPoint = true;
            aStr = sNumber.split(m_sDecimalSepParse);
            // Splits on the regex form of the separator. ".5" yields an empty integer part, which
            // skips formatting and returns ".5"; "5." yields no decimal part and returns the
            // formatted 5 followed by the separator.
            sNumber = aStr.length > 0 ? aStr[0] : null;
            sDec = aStr.length > 1 ? aStr[1] : "";
        }

        if(sNumber != null && !sNumber.isEmpty())
        {
            Number number = 0;
            try
            {
                number = m_format.parse(sNumber.replaceAll(m_sGroupSepParse, ""));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            // longValue drops any fraction, although the integer part has none after the split; a
            // failed parse leaves 0.
            long val = 0;
            if(number != null) val = number.longValue();
            DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
            sNumber = df.format(val);
        }

        if(bHasDecimalPoint) sNumber += m_sDecimalSepNonparse + sDec;
        return sNumber;
    }

    // delete textfield when encounter clear button click
    private void _clearTextField()
    {
        // Keeps Calc's pending operator and re-highlights its button, because the next digit typed
        // is still that operator's operand.
        m_aTxtCyValues[0].setText(convertFinanceNumber("0"));
        if(m_calc.getTopOp() != OpType.OpNone) setOpButtonState(m_calc.getTopOp());
    }

    private void _startInputNumber()
    {
        // Runs at the start of every digit or point entry. It drops the operator highlight, turns
        // "AC" back into "C", and discards the stored result so that setCalcNumber reads the typed
        // text.
        clearOperatorButtonState();
        m_btnClear.setText(CLEAR_STR);
        m_lastEvalValue = Calc.INVALID_VALUE;
        m_bNumberInput = true;
    }


    private void resetTaxStatus()
    {
        // Returns the tax cycle to its first step and redraws the button; both clear steps call
        // it.
        m_taxValue = 0;
        m_taxButtonClickCount = 0;
        m_taxInitialValue = Calc.INVALID_VALUE;  // used while # of click == 1
        TAXButton taxButton = m_binding.btnTax;
        taxButton.setTaxClickCount(m_taxButtonClickCount);
        taxButton.invalidate();
    }

    private void resetTipStatus()
    {
        m_tipValue = 0;
        m_tipButtonClickCount = 0;
        m_tipInitialValue = Calc.INVALID_VALUE;  // used while # of click == 1
        m_binding.btnTip.setTipClickCount(m_tipButtonClickCount);
        m_binding.btnTip.invalidate();
    }

    // parse the percent number shown on a percent button (btnOff, btnTax, btnTip), 0 if error.
    private double _getPercentButtonNumber(Button button)
    {
        // Button texts are formatted with the locale, so a comma decimal separator is turned into
        // a point before Double.parseDouble: "7,50" becomes 7.5. Any failure gives 0, which makes
        // off, tax and tip act as 0 %.
        String text = button.getText().toString();
        double percentage = 0;

        try { percentage = Double.parseDouble(m_sDecimalSepNonparse.equals(",") ? text.replaceAll(",", "\\.") : text); }
        catch (Exception ignore) {}
        return percentage;
    }

    // get current base value, 0.0 if error.
    private double _getCurValue()
    {
        // Returns 0 when row 0 is missing or unreadable, which the tax, tip and off handlers treat
        // as nothing to do.
        AAText aaText = m_aTxtCyValues[0];
        if(aaText == null) return 0.0;

        String sText = aaText.getText().toString();
        return getCorrectNumber(sText);
    }

    // tip button: 1st click adds tip, 2nd click shows the tip, 3rd click restores the original value.
    private void _processTip(Button button)
    {
        // With a value of 50 and 15 %: the first click shows 57.5 and keeps the tip 7.5 and the
        // original 50; the second click shows 7.5; the third shows 50 and restarts the cycle. A
        // zero value returns before the count moves.
        double percentage = _getPercentButtonNumber(button);
        double value = _getCurValue();
        if(value == 0) return;

        ++m_tipButtonClickCount;
        double result = (1 + percentage / 100) * value;
        if(m_tipButtonClickCount == 1)
        {
            m_tipValue = value * (percentage / 100);
            m_tipInitialValue = BigDecimal.valueOf(value);
        }

        if(m_tipButtonClickCount == 2) result = m_tipValue;
        if(m_tipButtonClickCount == 3 && !m_tipInitialValue.equals(Calc.INVALID_VALUE))
        {
            result = m_tipInitialValue.doubleValue();
            m_tipButtonClickCount = 0;
        }

        DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
        m_aTxtCyValues[0].setText(df.format(result));
        m_lastEvalValue = Calc.INVALID_VALUE;   // the shown value, not the last result, is the number now
    }


    // tax button: 1st click adds/deducts tax, 2nd click shows the tax, 3rd click restores the original value.
    private void _processTax(boolean isPlusTax, Button button)
    {
        // With 100 and 10 % added: the first click shows 110 and keeps the tax 10 and the original
        // 100, the second shows 10, and the third shows 100 and resets the count. Only the first
        // click stores the tax and the original; later clicks compute a result from the current
        // value and then replace it.
        double percentage = _getPercentButtonNumber(button);
        double value = _getCurValue();
        if(value == 0) return;

        ++m_taxButtonClickCount;
        double result = value;
        if(isPlusTax)
        {
            result = (1 + percentage / 100) * value;
            if(m_taxButtonClickCount == 1)
            {
                m_taxValue = value * (percentage / 100);
                m_taxInitialValue = BigDecimal.valueOf(value);
            }
        }
        else
        {
            // When getTaxRebateInduction is true the value is divided by 1 + rate: 110 at 10 %
            // gives 100 with a tax of 10. Otherwise the percent is taken off the value: 110 gives
            // 99 with a tax of 11.
            if(m_activity.getTaxRebateInduction())
            {
                result = value / (1 + percentage / 100);
                if(m_taxButtonClickCount == 1)
                {
                    m_taxValue = value - result;
                    m_taxInitialValue = BigDecimal.valueOf(value);
                }
            }
            else
            {
                result = (1 - percentage / 100) * value;
                if(m_taxButtonClickCount == 1)
                {
                    m_taxValue = value * (percentage / 100);
                    m_taxInitialValue = BigDecimal.valueOf(value);
                }
            }
        }

        if(m_taxButtonClickCount == 2) result = m_taxValue;
        if(m_taxButtonClickCount == 3 && !m_taxInitialValue.equals(Calc.INVALID_VALUE))
        {
            result = m_taxInitialValue.doubleValue();
            m_taxButtonClickCount = 0;
        }

        DecimalFormat df = new DecimalFormat(m_dp.m_fixedFormatString);
        m_aTxtCyValues[0].setText(df.format(result));
        m_lastEvalValue = Calc.INVALID_VALUE;   // the shown value, not the last result, is the number now

    }

    private void updatePercentOffText()
    {
        // Shows the first percent-off entry as a whole number in the current locale;
        // _getPercentButtonNumber later reads the value back from this text.
        m_binding.btnOff.setText(String.format(m_curLocale, "%d", m_po.getCurPercentByIndex(0)));
    }

    // update tax rate, and tip rate to their corresponding UI button
    private void updateTaxTipButtonText()
    {
        // Tax and tip are shown with two decimals in the current locale, so 5 becomes "5.00", or
        // "5,00" with a comma separator. getAutoApplyRate and the tax and tip handlers parse these
        // texts, not m_taxRate and m_tipRate.
        m_activity.refreshTaxButtonState();
        m_binding.btnTax.setText(String.format(m_curLocale, "%2.02f", m_taxRate));
        m_binding.btnTip.setText(String.format(m_curLocale, "%2.02f", m_tipRate));
    }

    private void saveSettings()
    {
        // Writes the names, select type, tax and tip rates and tax sign with apply, which commits
        // asynchronously, then saves the decimal, app and vendor settings. Rates are stored as
        // float and come back with float precision; m_vendorMgr must already be set.
        SharedPreferences userDetails = m_activity.getSharedPreferences("CyAppSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userDetails.edit();

        edit.putString(CURRENCY_APP_KEY_BASENAME, m_aCyNames[0]);
        edit.putString(CURRENCY_APP_KEY_FOCUSNAME, m_aCyNames[1]);
        edit.putString(CURRENCY_APP_KEY_FOCUSNAME_2, m_aCyNames[2]);
        edit.putString(CURRENCY_APP_KEY_FOCUSNAME_3, m_aCyNames[3]);
        edit.putInt(CURRENCY_APP_KEY_CYSELECTTYPE, m_cySelectType.getValue());
        edit.putFloat("CyAppTaxRate", (float) m_taxRate);
        edit.putFloat("CyAppTipRate", (float)m_tipRate);
        edit.putBoolean("CyAppTaxSignPlus", m_bTaxSignPlus);

        edit.apply();   // apply update to file.

        m_dp.saveSettings();
        m_appSetting.save();
        m_vendorMgr.saveSettings(m_activity);
    }

    private void loadSettings()
    {
        // Missing keys fall back to the default names, all-currency selection, tax 10, tip 15 and
        // a plus sign. The loaded rates and sign are also pushed to the activity, whose sign the
        // tax handler reads.
        m_dp.loadSettings();
        m_appSetting.load();
        m_vendorMgr.loadSettings(m_activity);

        SharedPreferences userDetails = m_activity.getSharedPreferences("CyAppSetting", Context.MODE_PRIVATE);
        m_aCyNames[0] = userDetails.getString(CURRENCY_APP_KEY_BASENAME, CyActivity.DEFAULT_NAME[0]);
        m_aCyNames[1] = userDetails.getString(CURRENCY_APP_KEY_FOCUSNAME, CyActivity.DEFAULT_NAME[1]);
        m_aCyNames[2] = userDetails.getString(CURRENCY_APP_KEY_FOCUSNAME_2, CyActivity.DEFAULT_NAME[2]);
        m_aCyNames[3] = userDetails.getString(CURRENCY_APP_KEY_FOCUSNAME_3, CyActivity.DEFAULT_NAME[3]);
        m_cySelectType = CySelectType.fromValue(userDetails.getInt(CURRENCY_APP_KEY_CYSELECTTYPE, CySelectType.All.getValue()));
        m_taxRate = userDetails.getFloat("CyAppTaxRate", 10.0f);
        m_activity.setTaxRate(m_taxRate);
        m_bTaxSignPlus = userDetails.getBoolean("CyAppTaxSignPlus", true);
        m_activity.setTaxSignPlus(m_bTaxSignPlus);
        m_tipRate = userDetails.getFloat("CyAppTipRate", 15.0f);
        m_activity.setTipRate(m_tipRate);

        remapCyNames();
        updateTaxTipButtonText();
    }

    // remap Currency Names to there pre-defined display space
    private void remapCyNames()
    {
        // Only rows with a name view are drawn; a row that has a name view must also have its flag
        // view, which is used without a null check.
        for(int i = 0; i < RealCurrencyCalcActivity.MAX_ROW_NUM; ++i)
        {
            if(m_aTxtCyNames[i] != null)
            {
                m_aTxtCyNames[i].setText(m_aCyNames[i]);
                m_aImgCyNames[i].changeFlagBmpByISOName(m_aCyNames[i]);
            }
        }
    }

    // swap the names of two rows
    void swapCyName(int aIndex, int bIndex)
    {
        // Swaps two row names. Auto-apply settings are swapped too, but only when neither row is
        // the base row 0, whose setting the conversion never reads. Row aIndex's settings are
        // copied before its slot is overwritten, so row bIndex receives the old values.
        String temp = m_aCyNames[aIndex];
        m_aCyNames[aIndex] = m_aCyNames[bIndex];
        m_aCyNames[bIndex] = temp;

        // when index > 0 (main currency excluded), we swap its single setting of AA
        if((aIndex > 0) && (bIndex > 0))
        {
            AAHolder holderA = m_appSetting.getAutoApply(aIndex);
            AAHolder holderB = m_appSetting.getAutoApply(bIndex);

            AAHolder holderACopy = new AAHolder();
            holderACopy.copyFrom(holderA);
            m_appSetting.setAutoApply(aIndex, holderB);
            m_appSetting.setAutoApply(bIndex, holderACopy);
        }

        // Names are redrawn and rates recomputed, because a swap involving row 0 changes the base.
        remapCyNames();
        updateValues();
    }

    private void applyTmsTheme()
    {
        // Re-applies the selected style to every themed button and reattaches the shared touch
        // listener, whose release background reads m_mainBtnBg, so m_mainBtnBg must be set before
        // this call.
        Stream.of(m_lstNormalButtons).forEach(button ->
        {
            button.setTextColor(m_mainBtnBg.getColor());
            button.setBackgroundResource(m_mainBtnBg.m_btnBg);
            button.setOnTouchListener(touchListener);
        });

        m_btnSwap.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_btnUpdate.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_btnClear.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_btnClear.setOnTouchListener(touchListener);
        m_binding.btnOff.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnTax.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnTip.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnAdd.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnSub.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnMul.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.btnDiv.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.txtTrack.setBackgroundResource(m_mainBtnBg.m_btnBg);
        m_binding.txtTrack.setOnTouchListener(touchListener);
    }

    private void initializeNumberButtons()
    {
        // Digit buttons 1 to 9 send their own label to processNumberButton, so each label must be
        // the digit itself; 0 and 00 have separate listeners. The matte press colour set here is
        // later replaced by applyTmsTheme with the shared touch listener, because these buttons
        // are also in m_lstNormalButtons.
        List<Button> lstNumberButtons = new ArrayList<>();
        lstNumberButtons.add(m_binding.btn1);
        lstNumberButtons.add(m_binding.btn2);
        lstNumberButtons.add(m_binding.btn3);
        lstNumberButtons.add(m_binding.btn4);
        lstNumberButtons.add(m_binding.btn5);
        lstNumberButtons.add(m_binding.btn6);
        lstNumberButtons.add(m_binding.btn7);
        lstNumberButtons.add(m_binding.btn8);
        lstNumberButtons.add(m_binding.btn9);

        Stream.of(lstNumberButtons).filter(o -> o != null).forEach(numberButton ->
        {
            m_lstNormalButtons.add(numberButton);
            numberButton.setOnClickListener(v ->
            {
                if(!(v instanceof Button)) return;
                Button btn = (Button) v;
                processNumberButton(btn.getText().toString());
            });

            numberButton.setOnTouchListener((v, event) ->
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(com.obvizo.cylib.R.drawable.btn_orange_matte);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(m_mainBtnBg.m_btnBg);
                        break;
                }
                return false;
            });

            numberButton.setTextColor(m_mainBtnBg.getColor());

        });
    }

    private void initializeCyNames()
    {
         // Copies the first MAX_ROW_NUM default names, so the default array must hold at least
         // that many.
         System.arraycopy(CyActivity.DEFAULT_NAME, 0, m_aCyNames, 0, RealCurrencyCalcActivity.MAX_ROW_NUM);
    }

    public void invokeUpdateTask()
    {
        // Starts a fetch without the network check the update button makes. Offline, outside a
        // first update, the task returns 0 and still calls onFetchCompleted.
        new SilentUpdateTask(this).execute("");
    }


    // check currency update condition before perform currency update
    private void checkAutoUpdate()
    {
        // Starts a fetch when auto update is on, the network is up, and the last base update is
        // older than the configured interval, compared with the elapsed milliseconds. A base time
        // of 0 makes the difference the whole time since the epoch, so the check passes unless the
        // interval is longer than that.
        if(m_appSetting == null) return;
        if(!m_appSetting.isAutoUpdate()) return;

        Date now = new Date();
        long diff = now.getTime() - m_cyData.getBaseUpdateTime().getTime();
        if(diff > m_appSetting.getAutoUpdateTime() && CurrencyFetcher.isNetworkAvailable(m_context))
        {
            new SilentUpdateTask(this).execute("");
        }
    }

    private void showHideRowsByRowCountNumber(int num)
    {
        // Shows the first num rows and hides the rest with GONE: 2 shows rows 0 and 1, 0 hides all
        // of them, and any number above MAX_ROW_NUM shows all of them.
        int visibleLimit = Math.min(num, RealCurrencyCalcActivity.MAX_ROW_NUM);
        int i = 0;
        for(; i < visibleLimit; ++i)
        {
            if(m_aRows[i] != null) m_aRows[i].setVisibility(View.VISIBLE);
        }

        for(; i < m_aRows.length; ++i)
        {
            if(m_aRows[i] != null) m_aRows[i].setVisibility(View.GONE);
        }
    }

    private void showHideRateUsed(boolean bShow)
    {
        if(m_txtRateUsed == null) return;
        if(bShow) m_txtRateUsed.setVisibility(View.VISIBLE);
        else m_txtRateUsed.setVisibility(View.GONE);
    }

    // ********************* inner-class SilentUpdateTask start ***********************


    // return currency data (base)
    CurrencyMgr getCyData()
    {
        return m_cyData;
    }


    /**
     * Fetches all rates for the row-0 currency off the UI thread, reporting progress 10 after the
     * bulk fetch and spreading the remaining 90 over the per-currency steps. With a network it
     * fetches online; offline it uses offline data only during the first update, and otherwise
     * returns 0 without touching progress.
     */
    private class SilentUpdateTask extends AsyncTask<String, Integer, Integer>
    {
        /**
         * Receives onFetchCompleted on the UI thread after every run, including runs that fetched
         * nothing.
         */
        OnFetchCompleted m_fetchListener;


        SilentUpdateTask(OnFetchCompleted fetchListener)
        {
            this.m_fetchListener = fetchListener;
        }

        @Override
        protected Integer doInBackground(String... params)
        {
            int numCorrect = 0;
            if(CurrencyFetcher.isNetworkAvailable(m_context)) // fetch new currency data from network if available
            {
                numCorrect = m_cyFetcher.fetchCyDataAll(m_aCyNames[0]);
            }
            else if(m_bFirstUpdate) numCorrect = m_cyFetcher.fetchCyDataAllOffline();   // App 1st install
            else return 0;

            publishProgress(10);

            for(int i = 0; i < numCorrect; ++i)
            {
                m_cyFetcher.fetchSingleCurrencyData(i, m_cyData);
                // Integer arithmetic: with 4 currencies the steps are 32, 55, 77 and 100, and the
                // last step reaches 100 for any count. A count of 0 skips the loop and its
                // division.
                publishProgress(10 + (i + 1) * 90 / numCorrect);
            }

            // Vendor events are fetched after the rates in the same background run, so m_vendorMgr
            // must already be set.
            m_vendorMgr.fetchVendorEvents();
            return numCorrect;
        }


        @Override
        protected void onProgressUpdate(Integer... values)
        {
            setProgressPercent(values[0]);
        }

        @Override
        protected void onPreExecute()
        {
            if(m_progress != null)
            {
                m_progress.setVisibility(View.VISIBLE);
                m_progress.setMax(100);
                m_progress.setProgress(0);
            }

        }

        @Override
        protected void onPostExecute(Integer i)
        {
            if(m_progress != null) m_progress.setVisibility(View.INVISIBLE);
            if(m_fetchListener != null) m_fetchListener.onFetchCompleted();
        }

        private void setProgressPercent(Integer progress)
        {
            if(m_progress != null) m_progress.setProgress(progress);
        }
    }

    // ********************** inner-class SilentUpdateTask end ************************

    String getCurrentCyBaseName()
    {
        return m_aCyNames[0];
    }

    String getCurDecimalFormatString()
    {
        if(m_dp == null)
        {
            return DEFAULT_DECIMAL_FORMAT;
        }
        else
        {
            return m_dp.getCurFormatString();
        }

    }

    int getRowIndexFromView(View v)
    {
        // Maps the flag, name and value views of a row to its index, 0 to 3; any other view gives
        // -1.
        int index = -1;
        switch(v.getId())
        {
            case R.id.imgCyFlag1:
            case R.id.txtCyName1:
            case R.id.txtCyValue1:
                index = 0;
                break;

            case R.id.imgCyFlag2:
            case R.id.txtCyName2:
            case R.id.txtCyValue2:
                index = 1;
                break;

            case R.id.imgCyFlag3:
            case R.id.txtCyName3:
            case R.id.txtCyValue3:
                index = 2;
                break;

            case R.id.imgCyFlag4:
            case R.id.txtCyName4:
            case R.id.txtCyValue4:
                index = 3;
                break;
        }

        return index;
    }

    String getCyNameByRowIndex(int index)
    {
        return m_aCyNames[index];
    }

    Button getTaxButton()
    {
        return m_binding.btnTax;
    }

    void onDialogSelectItem(String cyVal)
    {
        Log.i("DebugSelect", "TravelCalcFragment select " + cyVal);
        // Writes the chosen currency into the row recorded by the last tap. Choosing for row 0
        // also switches CurrencyMgr's base, which updateValues then sets again from the same name.
        m_aCyNames[m_cySelectStatus] = cyVal;       //update value to correct slot.

        // base currency changed
        if(m_cySelectStatus == CURRENCY_SELECT_BASE) m_cyData.changeBaseCurrencyOffline(cyVal);
        remapCyNames();
        updateValues();
    }

    void onDialogSetPercentReturn(PercentOffs po)
    {
        // Copies the dialog's percent settings into the shared object, refreshes the off button
        // text, and reconverts the rows, since the auto-applied off percent is read from that
        // text.
        m_po.copyFrom(po);
        updatePercentOffText();
        updateValues();
    }

    void onDialogSetTaxReturn(double rate)
    {
        // The new rate reaches the conversion through the button text set by
        // updateTaxTipButtonText, so that call must come before updateValues.
        m_taxRate = rate;
        updateTaxTipButtonText();
        updateValues();
    }

    void onDialogSetTipReturn(double rate)
    {
        m_tipRate = rate;
        updateTaxTipButtonText();
        updateValues();
    }

    void onRowCountNumberChanged()
    {
        // Row visibility, the rate text and the converted values are refreshed; the value update
        // is skipped when row 0 has no view.
        showHideRowsByRowCountNumber(m_activity.getRowCountNumber());

        updateRateUsed();
        if(m_aTxtCyValues[0] != null) updateValues();
    }

    void onShowRateStateChanged(boolean bShow)
    {
        showHideRateUsed(bShow);
        updateRateUsed();
    }


    int getRowIndexByRowViewId(int id)
    {
        // Maps row view ids to 0 to 3; any other id gives 4, the same number as
        // CURRENCY_SELECT_NONE.
        switch (id)
        {
            case R.id.tcRow0:
                return 0;
            case R.id.tcRow1:
                return 1;
            case R.id.tcRow2:
                return 2;
            case R.id.tcRow3:
                return 3;
            default:
                return 4;
        }
    }


    // ============================= start of android life cycle area ================================
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        m_context = context;
        // The cast requires the host activity to be RealCurrencyCalcActivity. The settings and
        // percent-off objects taken here are used later without null checks.
        m_activity = (RealCurrencyCalcActivity) getActivity();
        if(m_activity != null)
        {
            m_appSetting = m_activity.getAppSetting();
            m_po = m_activity.getPo();
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads stored rates, then the saved names and rates, so that updateValues converts
        // against the restored base; updateBaseDate may start the first fetch. The saved button
        // style is applied, with an out-of-range index treated as 0.
        if(m_cyData != null) m_cyData.loadCyData();
        loadSettings();
        updateValues();
        updateBaseDate();

        m_po.setMainActivity(m_activity);
        m_po.loadSettings();
        updatePercentOffText();

        m_binding.btnTip.setTipText(m_activity.getTipText());

        int iStyleIndex = m_appSetting.getBtnStyleIndex();
        if(iStyleIndex < 0 || iStyleIndex >= btnBgArray.length)
        {
            iStyleIndex = 0;
        }

        m_mainBtnBg = btnBgArray[iStyleIndex];
        applyTmsTheme();

        // Auto update runs after the data is loaded, so it compares against the stored update
        // time.
        checkAutoUpdate();

        boolean bNetworkAvailable = CurrencyFetcher.isNetworkAvailable(m_activity);
        // updateAdsStatus runs first: with ads removed it detaches and clears m_adView, so
        // checkAdsStatus then does nothing.
        updateAdsStatus(m_bAdsRemoved);
        checkAdsStatus(bNetworkAvailable, m_bAdsRemoved);

        // load track expense button visible state
        setTrackExpenseState(m_activity.getTrackExpenseState());
    }


    void setTrackExpenseState(boolean bShow)
    {
        if(bShow)
        {
            m_binding.txtTrack.setVisibility(View.VISIBLE);
        }
        else
        {
            m_binding.txtTrack.setVisibility(View.GONE);
        }
    }

    void setAdsRemoved(boolean bRemoved)
    {
        m_bAdsRemoved = bRemoved;
    }

    // resume the ad view when the network is available and ads are not removed.
    private void checkAdsStatus(boolean bNetAvailable, boolean bAdsRemoved)
    {
        if(m_adView != null && bNetAvailable && !bAdsRemoved) m_adView.resume();
    }

    // update ads status
    void updateAdsStatus(boolean bAdsRemoved)
    {
        // Once ads are removed m_adView is null, and later calls return at once until onCreateView
        // builds a new view. Without a network the view is only hidden and no ad is requested.
        if(m_adView == null) return;

        boolean bNetAvailable = CurrencyFetcher.isNetworkAvailable(m_context);
        if(bAdsRemoved)
        {
            m_adView.setVisibility(View.GONE);
            m_adView.pause();
            m_binding.adLayout.removeView(m_adView);
            m_adView = null;
        }
        else if(bNetAvailable)
        {
            m_adView.setVisibility(View.VISIBLE);
            AdsUtil.requestGoogleAd(m_adView);
        }
        else
        {
            m_adView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause()
    {
        // Stores rates and all settings whenever the fragment leaves the foreground, dismisses the
        // progress dialog, and pauses the ad view if there is one.
        m_cyData.saveCyData();
        saveSettings();
        if(progressDialog != null) progressDialog.dismiss();

        m_po.setMainActivity(m_activity);
        m_po.saveSettings();

        if(m_adView != null) m_adView.pause();

        super.onPause();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancels a progress dialog that is still showing and destroys the ad view unless it was
        // removed.
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        if(m_adView != null) m_adView.destroy();
    }


    // ============================= end of android life cycle area ==================================


    @Override
    public void onFetchCompleted()
    {
        // Recomputes rates and the update time from the new data. updateBaseDate runs while
        // m_bFirstUpdate is still true, so a first fetch that left the time at 0 does not
        // immediately start another; the title shown during the first update is then restored.
        updateValues();
        updateBaseDate();
        if(m_bFirstUpdate)
        {
            m_activity.setTitle(R.string.app_name);
            m_bFirstUpdate = false;
        }
    }

    // convert the base value to each focus currency value, with auto-applied off/tax/tip rates
    private void convertFocusRateText()
    {
        // With one row or none, nothing is converted. Otherwise each row from 1 to 3, shown or
        // hidden, gets rate × base value × auto-apply multiplier in the current decimal format:
        // base 100, rate 0.9 and multiplier 1.25 give 112.5. Each value view is also given its
        // row's AAHolder.
        if(m_activity.getRowCountNumber() <= 1) return;

        String sCurText = m_aTxtCyValues[0].getText().toString();
        double val = 0.0;
        try
        {
            Number number = m_format.parse(sCurText.replaceAll(m_sGroupSepParse, ""));
            if(number != null) val = number.doubleValue();
        }
        catch (ParseException ignore)
        {
        }

        DecimalFormat df = new DecimalFormat(m_dp.getCurFormatString());
        for(int i = 1; i < RealCurrencyCalcActivity.MAX_ROW_NUM; ++i)
        {
            double autoApplyRate = getAutoApplyRate(i);
            AAHolder holder = m_appSetting.getAutoApply(i);
            m_aTxtCyValues[i].setHolder(holder);
            double result = m_aRates[i] * val * autoApplyRate;
            m_aTxtCyValues[i].setText(df.format(result));
        }

        updateRateUsed();
    }

    // combined multiplier of the auto-applied off/tax/tip settings of a row
    private double getAutoApplyRate(int index)
    {
        // Reads the off, tax and tip percents from the button texts and stores them in the row's
        // AAHolder. Tax and tip add together and off then multiplies: with tax 10, tip 15 and off
        // 20 all applied, (1 + 0.10 + 0.15) × 0.8 = 1.0. Tip alone gives 1.15.
        AAHolder holder = m_appSetting.getAutoApply(index);
        double offPercent = _getPercentButtonNumber(m_binding.btnOff);
        double taxPercent = _getPercentButtonNumber(m_binding.btnTax);
        double tipPercent = _getPercentButtonNumber(m_binding.btnTip);
        // The conversion takes its sign from m_bTaxSignPlus: with the minus sign, tax 10 applied
        // alone gives a multiplier of 0.9.
        if(!m_bTaxSignPlus) taxPercent = -taxPercent;
        holder.setOffRate(offPercent);
        holder.setTaxRate(taxPercent);
        holder.setTipRate(tipPercent);

        double rate = 1.0;
        if(holder.bAutoApplyTax) rate = 1.0 + taxPercent / 100;
        if(holder.bAutoApplyTip) rate += tipPercent / 100;
        if(holder.bAutoApplyOff) rate *= (1 - offPercent / 100);
        return rate;
    }

    // show the rates used for the visible rows
    private void updateRateUsed()
    {
        // Lists rows 1 up to the visible count as name=rate with three decimals and three spaces
        // between entries, for example "JPY=145.455   GBP=0.850" with three rows. With one row or
        // none the text is emptied.
        if(m_txtRateUsed == null) return;
        if(m_activity.getRowCountNumber() <= 1)
        {
            m_txtRateUsed.setText("");
            return;
        }

        DecimalFormat df = new DecimalFormat("###,##0.000");
        int rowCount = Math.min(m_activity.getRowCountNumber(), RealCurrencyCalcActivity.MAX_ROW_NUM);
        StringBuilder sb = new StringBuilder(m_aCyNames[1] + "=" + df.format(m_aRates[1]));
        for(int i = 2; i < rowCount; ++i)
        {
            sb.append("   ");
            sb.append(m_aCyNames[i]);
            sb.append("=");
            sb.append(df.format(m_aRates[i]));
        }
        m_txtRateUsed.setText(sb.toString());
    }


    private void updateBaseDate()
    {
        // An update time of 0 means no data has been fetched yet. A call made while it is still 0
        // starts a silent update, unless the first one is still running or just completing.
        if(m_cyData.getBaseUpdateTime().getTime() == 0L && !m_bFirstUpdate)
        {
            // first time install, need to update something
            m_bFirstUpdate = true;
            m_activity.setTitle(com.obvizo.cylib.R.string.updating_currency);
            new SilentUpdateTask(this).execute("");

        }

        // Shows the last update time in the default date-time format and time zone, or the
        // need-update text while the base time is 0.
        DateFormat df = SimpleDateFormat.getDateTimeInstance();
        df.setTimeZone(TimeZone.getDefault());
        Resources resources = m_activity.getResources();

        if(m_cyData.getBaseUpdateTime().getTime() > 0)
        {
            String lastUpdate = resources.getString(com.obvizo.cylib.R.string.last_update) + ":" + df.format(m_cyData.getBaseUpdateTime());
            txtUpdateTime.setText(lastUpdate);
        }
        else txtUpdateTime.setText(resources.getString(com.obvizo.cylib.R.string.need_update));
    }

    String getCurrentSelectCyName()
    {
        // With no row picked yet, the last row's name is returned.
        if(m_cySelectStatus == CURRENCY_SELECT_NONE) return m_aCyNames[m_aCyNames.length-1];
        return m_aCyNames[m_cySelectStatus];
    }

    void setDecimalPlaces(int index)
    {
        // Converted rows are redrawn in the new format; row 0 keeps its text until that text next
        // changes.
        m_dp.setCurIndex(index);
        convertFocusRateText();
    }

    int getDecimalPlaces()
    {
        return m_dp.getCurSetting();
    }

    CySelectType getCySelectListType()
    {
        return m_cySelectType;
    }

    void setCySelectListType(CySelectType type)
    {
        m_cySelectType = type;
    }


    void onDialogSetTaxSignReturn(boolean bPlusTax)
    {
        // Affects the auto-apply multiplier on the next conversion and is saved in onPause; the
        // rows are not reconverted here.
        m_bTaxSignPlus = bPlusTax;
    }

    // update the tip button text
    void onSetTipText(String sTipText)
    {
        m_binding.btnTip.setTipText(sTipText);
    }

    // select button style, out-of-range index falls back to 0
    void onSetButtonStyleIndex(int iIndex)
    {
        if(iIndex >= btnBgArray.length || iIndex < 0) iIndex = 0;
        m_mainBtnBg = btnBgArray[iIndex];
        applyTmsTheme();

    }


    public void applyBtnTxtSizeRatio()
    {
        // Only NumberButton instances take the ratio; other buttons in the lists are skipped. This
        // must run after the lists and m_btnClear are filled, as it does at the end of
        // onCreateView.
        m_lstNormalButtons.forEach(this::_applyBtnTxtSizeRatio);
        m_lstOpButtons.forEach(this::_applyBtnTxtSizeRatio);
        _applyBtnTxtSizeRatio(m_btnClear);
    }

    private void _applyBtnTxtSizeRatio(Button button)
    {
        if( button instanceof NumberButton)
        {
            NumberButton numButton = (NumberButton) button;
            numButton.setTextSizeRatio(m_appSetting.getBtnTxtSizeRatio());
        }
    }

    void setVendorMgr(VendorMgr mgr)
    {
        // Required before onResume, onPause and any fetch, which all use the vendor manager
        // without a null check.
        m_vendorMgr = mgr;
    }
}
