/*
 * Adapter that shows a list of currencies with flag image, name, description and favorite state,
 * and narrows that list by text. It keeps the caller's list as the original, a private list of
 * matches, and mCyList pointing at whichever of the two is shown. getCount and getItem read
 * mCyList, so the visible rows follow the last setFilterString call. getView binds one row from
 * getItem and reuses recycled views through a ViewHolder stored as the view's tag.
 */
package com.obvizo.cylib.currency;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.cylib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CyFavorAdapter extends ArrayAdapter<Currency>
{
    private static final String tag = "CyFavorAdapter";
    private List<Currency> currencies = new ArrayList<>();
    private List<Currency> origCurrencies = new ArrayList<>();
    private Context context;
    private static final String ASSETS_DIR = "images/";
    private List<Currency> mCyList = new ArrayList<>();

    LayoutInflater m_inflater;

    public CyFavorAdapter(Context context, int textViewResourceId, List<Currency> objects)
    {
        super(context, textViewResourceId, objects);
        this.context = context;
        // currencies starts as a copy but is cleared and refilled by each non-empty filter.
        // origCurrencies keeps the caller's list itself, so changes the caller makes to that list
        // show through.
        this.currencies.addAll(objects);
        this.origCurrencies = objects;
        mCyList = origCurrencies;

        m_inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return mCyList.size();
    }

    @Override
    public Currency getItem(int position)
    {
        return mCyList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        Currency currency;
        View v = convertView;

        // A recycled view already carries its ViewHolder in its tag, so the child lookups run only
        // when a row is first inflated.
        if (v == null)
        {
            v = m_inflater.inflate(R.layout.cylist_favor_item, parent, false);

            holder = new ViewHolder();
            holder.m_CurrencyName = v.findViewById(R.id.cyname);
            holder.m_CurrencyDesc = v.findViewById(R.id.cydesc);
            holder.m_CurrencyFlag = v.findViewById(R.id.cyflag);
            holder.m_chkFavorite = v.findViewById(R.id.chkFavorite);
            holder.m_cyFav = v.findViewById(R.id.cyfav);
            v.setTag(holder);

            Log.i(tag, "Successfully completed XML Row Inflation!");
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        currency = getItem(position);

        // Flags are loaded from assets named after the currency, so a currency named ABC uses
        // images/ABC.png.
        String currencyIcon = ASSETS_DIR + currency.mCyName + ".png";

        if (null != holder)
        {
            try
            {
                if (null != holder.m_CurrencyFlag)
                {
                    InputStream ims = context.getResources().getAssets().open(currencyIcon);
                    Bitmap bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    holder.m_CurrencyFlag.setImageBitmap(bitmap);
                }
            }
            catch (IOException ex)
            {
                // A missing asset throws IOException; clearing the image keeps a recycled row from
                // showing the previous currency's flag.
                ex.printStackTrace();
                holder.m_CurrencyFlag.setImageDrawable(null);
            }
        }

        if (null == holder)
        {
            return v;
        }

        if (null != holder.m_CurrencyName)
        {
            holder.m_CurrencyName.setText(currency.mCyName);
        }

        if (null != holder.m_CurrencyDesc)
        {
            holder.m_CurrencyDesc.setText(currency.mCyDesc);
        }

        if (holder.m_chkFavorite != null)
        {
            holder.m_chkFavorite.setChecked(currency.m_bFavorite);
        }

        // Both branches are needed because a recycled row keeps the visibility that was set for
        // its previous currency.
        if (holder.m_cyFav != null)
        {
            if (currency.m_bFavorite)
            {
                holder.m_cyFav.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.m_cyFav.setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * The constraint must be non-null. Matching is a case-insensitive substring test on each
     * currency's toString. The method only swaps mCyList and does not notify observers itself.
     */
    public void setFilterString(CharSequence constraint)
    {
        if (constraint.length() <= 0)
        {
            // An empty constraint shows the full original list again.
            mCyList = origCurrencies;
            return;
        }

        currencies.clear();
        for (Currency cy :origCurrencies)
        {
            if (cy.toString().toLowerCase().contains(constraint.toString().toLowerCase()))
            {
                currencies.add(cy);
            }
        }

        mCyList = currencies;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    /**
     * A field stays null if the row layout lacks that id, and getView checks each one before use.
     */
    public static class ViewHolder
    {
        public TextView m_CurrencyName;
        public TextView m_CurrencyDesc;
        public ImageView m_CurrencyFlag;
        public CheckBox m_chkFavorite;
        public ImageView m_cyFav;
    }
}
