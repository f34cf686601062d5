/*
 * Shows a searchable currency list from which the user picks one currency, with a radio pair that
 * switches between all currencies and favorites only. onAttach must run before onCreateDialog,
 * because the builder and inflater come from the CyActivity it stores; setCyData supplies the
 * currencies. A tap reports the chosen name to the activity through onDialogSelectItem and closes
 * the dialog. A long press flips that currency's favorite flag in place and keeps the dialog open.
 * Switching the radio button records the list type on the activity and reloads the adapter's list
 * from the manager.
 */
package com.obvizo.cylib.cydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.Currency;
import com.obvizo.cylib.currency.CurrencyAdapter;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.utils.CySelectType;

import java.util.ArrayList;
import java.util.List;

public class DialogCySelect extends CyDialogFragment {
    // Dialog View.
    private ListView m_lvMain;
    private EditText m_inputSearch;

    /**
     * Created in onCreateDialog; changeSelectionList swaps its list when the radio choice changes.
     */
    private CurrencyAdapter m_cyAdapter;
    private CyActivity m_activity;
    private Context m_context;
    private CurrencyMgr m_cyData;
    private String m_selectedName;

    //所有幣別的cursor,包括我的最愛
    private List<Currency> m_curList;

    @Override
    public Dialog onCreateDialog(Bundle unused) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        View view = m_activity.getLayoutInflater().inflate(R.layout.cylist, null);
        builder.setView(view);

        // Stays All when there is no hosting CyActivity to ask.
        CySelectType type = CySelectType.All;
        CyActivity activity = (CyActivity)getActivity();

        if (view != null) {
            m_lvMain = view.findViewById(R.id.lvMain);

            RadioGroup radioSelect = view.findViewById(R.id.rdgSelect);
            if (radioSelect != null) {
                // The listener is attached before the buttons below are checked, so that check
                // fires it. It writes the same type back to the activity and, because the adapter
                // does not exist yet, only reloads m_curList, which is loaded again further down.
                radioSelect.setOnCheckedChangeListener(CYSelectRG_Listener);
            }

            RadioButton radioListAll = view.findViewById(R.id.radioListAll);
            RadioButton radioFavorite = view.findViewById(R.id.radioFavorite);
            if (activity != null) {
                type = activity.getCySelectListType();
            }
            // Any type other than Favorite checks the All button.
            if (type == CySelectType.Favorite) {
                radioFavorite.setChecked(true);
            }
            else {
                radioListAll.setChecked(true);
            }
            m_inputSearch = view.findViewById(R.id.inputSearch);
        }

        // The second argument asks the manager for favorites only when Favorite is the active
        // type.
        if (m_cyData != null) {
            //取出所有幣別
            m_curList = m_cyData.getCurrencyList(true, type == CySelectType.Favorite);
        }
        else {
            m_curList = new ArrayList<Currency>();
        }

        // The activity is preferred as the adapter's context, and m_context is used only when
        // there is no activity.
        if (m_activity != null) {
            m_cyAdapter = new CurrencyAdapter(m_activity, R.layout.cylistitem, m_curList);
        } else if (m_context != null) {
            m_cyAdapter = new CurrencyAdapter(m_context, R.layout.cylistitem, m_curList);
        }

        if (m_lvMain != null) {
            m_lvMain.setAdapter(m_cyAdapter);
        }

        // 每次生成的時候要先清一下, 不然第二次開選單會帶有第一次選的幣別名稱.
        m_selectedName = "";

        if (m_lvMain != null) {
            // In setOnItemLongClickListener. It is used to handle when an item is long click.
            m_lvMain.setOnItemLongClickListener((AdapterView<?> adapterView, View v, int position, long id) -> {
                Log.i("DebugSelect", "dialog cy select lvMain onItemLongClick (長按) position " + position);

                Currency item = m_cyAdapter.getItem(position);
                if (item != null) {
                    // Flips the flag on the Currency object itself and redraws. Returning true
                    // consumes the press, so the tap handler below does not also select and close.
                    item.m_bFavorite = !item.m_bFavorite;
                }
                m_cyAdapter.notifyDataSetChanged();

                // 回傳true表示長按已處理, 不再觸發onItemClick.
                return true;
            });

            // In setOnItemClickListener. It is used to handle when an item is single click.

            m_lvMain.setOnItemClickListener((AdapterView<?> adapterView, View v, int position, long which) -> {
                Log.i("DebugSelect", "dialog cy select lvMain onItemClick position " + position);
                Currency item = m_cyAdapter.getItem(position);
                // Only a non-null item is reported to the activity, but the dialog closes either
                // way.
                if (item != null) {
                    // save 當前選則的item.
                    m_selectedName = item.mCyName;
                    if (m_activity != null) {
                        m_activity.onDialogSelectItem(m_selectedName);
                    }
                }
                dismissAllowingStateLoss();
            });
        }

        // 顯示出目前已選取的Item.
        String currentCyStr = "";
        if (activity != null) {
            //提取當前的幣別，以利夾到list中間
            currentCyStr = activity.getCurrentSelectCyName();
        }

        // 列表第一項不是我的最愛時, 才捲動到目前選取的幣別.
        if (m_curList != null && m_curList.size() > 0 && m_curList.get(0) != null && !m_curList.get(0).m_bFavorite) {
                // 有下面這行才能讓當前已選的item捲到list中間.
                Currency currentItem = new Currency();
                // Scrolling is skipped whenever the first row is a favorite. The probe holds only
                // the current name, and a -1 from indexOf, when nothing matches, also leaves the
                // list where it is.
                currentItem.mCyName = currentCyStr;
                int index = m_curList.indexOf(currentItem);
                // 這是為了讓選擇的item不要老在上面.
                if (index >= 4) {
                    index = index - 4;
                }
                if (index > 0) {
                    m_lvMain.setSelection(index);
                }
        }

        // 建立過濾器.
        if (m_inputSearch != null) {
            m_inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The adapter filters by the full text on each change; nothing happens when
                    // the adapter was never built.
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
            m_inputSearch.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                // 取得焦點時顯示keyboard, 失去焦點時隱藏.
                InputMethodManager im = null;
                if (hasFocus) {
                    // On.
                    if (m_context != null) {
                        im = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (im != null) {
                        im.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                else {
                    // Off.
                    if (m_context != null) {
                        im = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (im != null) {
                        // Hides the keyboard using the search field's window token when focus
                        // leaves the search box.
                        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
        if (m_lvMain != null) {
            m_lvMain.requestFocus();
        }

        return builder.create();
    }

    // 監聽Radio事件動做.
    private RadioGroup.OnCheckedChangeListener CYSelectRG_Listener = (group, checkedId) -> {

        // The chosen type is stored on the activity, and onCreateDialog reads it to pick the
        // starting radio button the next time the dialog opens.
        CyActivity activity = (CyActivity)getActivity();
        if (checkedId == R.id.radioFavorite) {
            if (activity != null) {
                activity.setCySelectListType(CySelectType.Favorite);
            }

            // 改變列表內容
            changeSelectionList(CySelectType.Favorite);
        }
        else if (checkedId == R.id.radioListAll)  {
            if (activity != null) {
                activity.setCySelectListType(CySelectType.All);
            }
            changeSelectionList(CySelectType.All);
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        // 一定要呼叫super.
        super.onAttach(context);

        // 把activity放進dialog物件裡, 這樣dialog選完的時候才通知的回去, 才更新的到select.
        m_context = context;

        // onCreateDialog uses m_activity directly for the builder and inflater, so the host must
        // be a CyActivity.
        if (context instanceof CyActivity) {
            m_activity = (CyActivity)context;
        }
    }

    public void setContext(Context context) {
        m_context = context;
    }

    public void setCyData(CurrencyMgr cyMgr) {
        this.m_cyData = cyMgr;
    }

    //--------------------
    // 於收藏和一覽表中切換.
    //--------------------
    private void changeSelectionList(CySelectType type) {
        // Without a manager, switching lists empties the view.
        if (m_cyData != null) {
            //取出所有幣別
            m_curList = m_cyData.getCurrencyList(true, type == CySelectType.Favorite);
        }
        else {
            m_curList = new ArrayList<Currency>();
        }
        if (m_cyAdapter != null) {
            // Hands the fresh list to the existing adapter instead of building a new one, so the
            // list view and its listeners keep working with it.
            m_cyAdapter.setNewList(m_curList);
            m_cyAdapter.notifyDataSetChanged();
        }
    }
}
