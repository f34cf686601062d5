/*
 * Shows a dialog listing the currencies with a checkbox on each row, so the user can mark
 * favorites, plus a search box that narrows the list. The caller must pass a CurrencyMgr through
 * setCyData before the dialog is built, or the list starts empty. onCreateDialog loads the list,
 * wires the row, search and button listeners, then records which names were favorite. Taps write
 * the checkbox state straight into each Currency's m_bFavorite. Confirm just closes and keeps
 * those flags, Clear unsets them, and Cancel uses the recorded names to restore the manager's
 * favorites before closing.
 */
package com.obvizo.cylib.cydialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.Currency;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.currency.CyFavorAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogCyFavorite extends CyDialogFragment {
    private static final String tag = "DialogCyFavorite";

    //dialog任意輸入框物件
    View m_dlgView;
    // Dialog View.
    ListView m_lvMain;

    EditText m_inputSearch;

    /**
     * Built in onCreateDialog over m_curList; row taps, search text and the Clear button all work
     * through it.
     */
    CyFavorAdapter m_cyAdapter;
    CyActivity m_activity;
    Context m_context;
    CurrencyMgr m_cyData;
    String m_selectedName;

    //所有幣別的cursor
    List<Currency> m_curList;

    //開啟Dialog時候的默認我的最愛狀態
    List<String> m_lstInitialState = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle unused) {

        // Falls back to the hosting activity when onAttach has not already set m_activity.
        if (m_activity == null) {
            m_activity = (CyActivity)getActivity();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

        LayoutInflater inflater = m_activity != null ? m_activity.getLayoutInflater() : null;
        if (inflater != null) {
            // R.layout.favorite指的是要顯示的layout檔案名稱
            // null是不需要從layout中取view的id
            m_dlgView = inflater.inflate(R.layout.favorite, null);
        }

        builder.setView(m_dlgView);

        m_lvMain = m_dlgView.findViewById(R.id.lvFavorite);

        // Without setCyData the dialog still opens, but over an empty list.
        if (m_cyData != null) {
            //取出所有幣別
            m_curList = m_cyData.getCurrencyList(false, false);
        }
        else {
            m_curList = new ArrayList<Currency>();
        }

        // The activity is preferred as the adapter's context, and m_context is used only when
        // there is no activity; with neither, the adapter stays null.
        if (m_activity != null) {
            m_cyAdapter = new CyFavorAdapter(m_activity, R.layout.cylist_favor_item, m_curList);
        } else if (m_context != null) {
            m_cyAdapter = new CyFavorAdapter(m_context, R.layout.cylist_favor_item, m_curList);
        }

        if (m_lvMain != null) {
            m_lvMain.setAdapter(m_cyAdapter);
        }

        // 每次生成的時候要先清一下, 不然第二次開選單會帶有第一次選的幣別名稱.
        m_selectedName = "";

        if (m_lvMain != null) {

            // In setOnItemClickListener. It is used to handle when an item is single click.
            m_lvMain.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long which) -> {
                // 藉由view.getTag()取得該列的ViewHolder, 切換勾選狀態.
                CyFavorAdapter.ViewHolder vh = (CyFavorAdapter.ViewHolder)view.getTag();
                // The checkbox held by the row's ViewHolder is toggled first, then its new checked
                // state is copied into the Currency at that position, so the model follows what
                // the user sees; notifyDataSetChanged then redraws the rows.
                vh.m_chkFavorite.toggle();

                // 根據position得到點的那一個item.
                Currency item = m_cyAdapter.getItem(position);
                if (item != null) {
                    item.m_bFavorite = vh.m_chkFavorite.isChecked();
                }
                m_cyAdapter.notifyDataSetChanged();
            });
        }

        // 顯示出目前已選取的Item.
        CyActivity activity = (CyActivity)getActivity();
        String currentCyStr = "";
        if (activity != null) {
            currentCyStr = activity.getCurrentSelectCyName();
        }

        // 有下面這行才能讓當前已選的item捲到list中間.
        Currency currentItem = new Currency();
        // The probe Currency carries only the current name and is looked up with indexOf; a result
        // of -1, when nothing matches, leaves the list unscrolled.
        currentItem.mCyName = currentCyStr;
        int index = m_curList.indexOf(currentItem);
        // 這是為了讓選擇的item不要老在上面.
        if(index >= 4) {
            index = index - 4;
        }
        if (index > 0) {
            m_lvMain.setSelection(index);
        }

        // 建立過濾器.
        m_inputSearch = m_dlgView.findViewById(R.id.inputSearch);
        m_inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter, which decides which
                // rows remain.
                if (m_cyAdapter != null) {
                    // 把輸入的文字放進adapter內, 讓adapter過濾.
                    m_cyAdapter.setFilterString(s);
                    m_cyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        m_inputSearch.setOnFocusChangeListener((View view, boolean focus) -> {
            InputMethodManager im = null;
            // The keyboard is shown or hidden only when setContext has supplied a context;
            // otherwise focus changes do nothing.
            if (focus) {
                // On.
                if (m_context != null) {
                    im = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (im != null) {
                    im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                // Off.
                if (m_context != null) {
                    im = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (im != null) {
                    im.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
            }
        });
        if (m_lvMain != null) {
            m_lvMain.requestFocus();
        }

        Button btnOK = m_dlgView.findViewById(R.id.btnConfirmFavorite);
        btnOK.setOnClickListener(btnConfirm_ClickListener);

        Button btnClear = m_dlgView.findViewById(R.id.btnClearFavorite);
        btnClear.setOnClickListener(btnClearFavorite_ClickListener);

        Button btnCancel = m_dlgView.findViewById(R.id.btnCancelFavorite);
        btnCancel.setOnClickListener(btnCancelFavorite_ClickListener);

        // Must run after m_curList is loaded, because it records the names that are favorite at
        // this moment for Cancel to restore.
        saveInitialState();

        return builder.create();
    }

    //--------------------
    // 儲存開啟時候的我的最愛狀態
    //--------------------
    private void saveInitialState() {
        // A null list leaves the earlier snapshot untouched.
        if (m_curList == null) {
            return;
        }

        // Cleared first, so reopening the dialog does not mix old names into the new snapshot.
        m_lstInitialState.clear();
        for (Currency c : m_curList) {
            if (c.m_bFavorite) {
                m_lstInitialState.add(c.mCyName);
            }
        }
    }
    //--------------------
    // 復位開啟時候的我的最愛狀態
    //--------------------
    private void recoverInitialState() {
        //先全部清掉
        m_cyData.clearAllFavoriteState();

        //再一個一個Set叫
        for (String cname : m_lstInitialState) {
            // Each saved name is looked up in the manager and flagged again, after
            // clearAllFavoriteState above; names the manager returns null for are skipped.
            Currency c = m_cyData.getCurrencyByName(cname);
            if (c != null) {
                c.m_bFavorite = true;
            }
        }
    }

    //--------------------
    // DialogConfirmButton監聽器.
    //--------------------
    private View.OnClickListener btnConfirm_ClickListener = view -> dismissAllowingStateLoss();

    //--------------------
    // DialogClearButton監聽器.
    //--------------------
    private View.OnClickListener btnClearFavorite_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before onCreateDialog has built the adapter there is nothing to clear.
            if (m_cyAdapter == null)
                return;

            //走遍所有幣別，並把我的最愛狀態清除
            for (int i = 0; i < m_cyAdapter.getCount(); i++) {
                Currency c = m_cyAdapter.getItem(i);
                if (c != null)
                    c.m_bFavorite = false;
            }
            m_cyAdapter.notifyDataSetChanged();
        }
    };

    //--------------------
    // DialogCancelButton監聽器.
    //--------------------
    private View.OnClickListener btnCancelFavorite_ClickListener = view -> {
        // Restores before dismissing, so flags changed by taps and by Clear are undone while the
        // manager still holds the data.
        recoverInitialState();
        dismissAllowingStateLoss();
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Stores the host as m_activity; the cast requires the host to be a CyActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        // 一定要呼叫super.
        super.onAttach(activity);
        Log.i("DialogFavorite", "onAttach");

        // 把activity放進dialog物件裡.
        m_activity = (CyActivity)getActivity();
    }

    //--------------------
    public void setContext(Context context) {
        // Supplies the context used for the keyboard service and as the adapter's fallback
        // context.
        m_context = context;
    }

    public void setCyData(CurrencyMgr cyMgr) {
        m_cyData = cyMgr;
    }

}
