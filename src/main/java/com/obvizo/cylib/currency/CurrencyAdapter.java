/*
 * List adapter that shows currencies as rows, each with a flag image from assets, a name, a
 * description, and lock and favorite markers. It keeps two copies of the given items, a full list
 * and a filtered list, and mCyList points at whichever one is showing. getCount, getItem and
 * getView all read through mCyList rather than the list held by ArrayAdapter. setFilterString and
 * setNewList only repoint or refill these lists and send no change notification.
 */
package com.obvizo.cylib.currency;

import android.app.Service;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.cylib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends ArrayAdapter<Currency>
{
	private static final String tag = "CurrencyArrayAdapter";
	
    private Context context;
    /**
     * Holds the latest filter result; each non-empty filter clears and refills it.
     */
    private List<Currency> currencies = new ArrayList<Currency>();
    /**
     * The full list: the source for every filter and the list shown when there is no filter.
     */
    private List<Currency> origCurrencies = new ArrayList<Currency>();

	/**
	 * Shares its list object with one of the two above rather than copying it, so refilling that
	 * list changes what is shown.
	 */
	private List<Currency> mCyList = new ArrayList<Currency>();

	private LayoutInflater m_inflater;

	private static final String ASSETS_DIR = "images/";


	@Override
	public int getCount()
	{
		return mCyList.size();
	}

    public CurrencyAdapter(Context context, int textViewResourceId, List<Currency> objects)
	{
        super(context, textViewResourceId, objects);
        this.context = context;
        this.currencies.addAll(objects);
		this.origCurrencies.addAll(objects);
		mCyList = origCurrencies;
		m_inflater = (LayoutInflater) this.getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position)
	{
        return true;
    }

	/**
	 * Caches a row's child views in the row tag, so a recycled row skips findViewById.
	 */
	private static class ViewHolder
	{
		TextView m_CurrencyName;
		TextView m_CurrencyDesc;
		ImageView m_CurrencyFlag;
		ImageView m_cyLock;
		ImageView m_cyFav;
	}


	@Override
	public Currency getItem(int position)
	{
		// An out-of-range position yields a blank Currency instead of throwing, so getView still
		// has an object to bind.
		if (position >= 0 && position < mCyList.size())
			return mCyList.get(position);
		return new Currency();
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
    	View row = convertView;
    	ViewHolder holder = null;
		if (row == null)
		{
			row = m_inflater.inflate(R.layout.cylistitem, parent, false);
			holder = new ViewHolder();
			holder.m_cyLock = row.findViewById(R.id.cylock);
			holder.m_CurrencyName = row.findViewById(R.id.cyname);
			holder.m_CurrencyDesc = row.findViewById(R.id.cydesc);
			holder.m_CurrencyFlag = row.findViewById(R.id.cyflag);
			holder.m_cyFav = row.findViewById(R.id.cyfav);
			row.setTag(holder);

		} else
		{
			holder = (ViewHolder)row.getTag();
		}

		Currency currency = getItem(position);

		String fPath;

		if (currency != null)
		{
			// Flag is read from assets as images/<name>.png; e.g. "USD" reads images/USD.png. If
			// the file is absent the IOException is printed and the row's image is cleared, so a
			// recycled row never keeps its earlier image.
			fPath = ASSETS_DIR + currency.mCyName + ".png";
			Bitmap bMap;

			if (holder != null)
			{
				try
				{
					if (null != holder.m_CurrencyFlag)
					{
						AssetManager assetManager = context.getResources().getAssets();
						InputStream inputStream = assetManager.open(fPath);
						bMap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						holder.m_CurrencyFlag.setImageBitmap(bMap);
					}
				} catch (IOException e)
				{
					e.printStackTrace();
					holder.m_CurrencyFlag.setImageDrawable(null);
				}
			}

			if (holder != null)
			{
				if (holder.m_CurrencyName != null)
				{
					holder.m_CurrencyName.setText(currency.mCyName);
					// Each branch sets the colour or visibility both ways, because a recycled row
					// still carries the state of the currency it showed last.
					if (currency.m_bFavorite)
						holder.m_CurrencyName.setTextColor(Color.YELLOW);
					else
						holder.m_CurrencyName.setTextColor(Color.WHITE);
				}
				if (holder.m_CurrencyDesc != null)
					holder.m_CurrencyDesc.setText(currency.mCyDesc);
				if (holder.m_cyLock != null)
				{
					if (currency.m_bLockUpdate)
						holder.m_cyLock.setVisibility(View.VISIBLE);
					else
						holder.m_cyLock.setVisibility(View.GONE);
				}
				if (holder.m_cyFav != null)
				{
					if (currency.m_bFavorite)
						holder.m_cyFav.setVisibility(View.VISIBLE);
					else
						holder.m_cyFav.setVisibility(View.GONE);
				}
			}
		}

		return row;
	}

	/**
	 * Matching is a case-insensitive substring test on each item's string form, so "us" keeps any
	 * item whose toString contains "us", "US" or "Us". The constraint must not be null, and an
	 * empty one restores the full list.
	 */
	public void setFilterString(CharSequence constraint)
	{
        if (constraint.length() > 0)
		{
            //if the search has a value begins looking in the hidden list
            //to compare with the search term

            currencies.clear();

            //loop through the hidden list to compare with the term
            for (Currency nameItem : origCurrencies)
			{
                //if we find a similar term is added to our array


                constraint = constraint.toString().toLowerCase();
                String str = nameItem.toString().toLowerCase();

                if (str.contains(constraint))
				{
                    currencies.add(nameItem);
                }
            }
            //returns the array with a value filtered search
			mCyList = currencies;

        } else {
            //if the search box is empty the search list retake the entire array
			mCyList = origCurrencies;
        }
    }



	public void setNewList(List<Currency> objects)
	{
		this.currencies.clear();
		this.currencies.addAll(objects);
		this.origCurrencies.clear();
		this.origCurrencies.addAll(objects);
		// Any filter in effect is dropped, and the new items show in full.
		mCyList = this.origCurrencies;
	}
}
