/*
 * Shows the events held by a VendorMgr as title and description rows. On resume and whenever it is
 * unhidden, the fragment takes the manager's current list reference and redraws, so a fetch that
 * swapped the list in the meantime appears then. If setVendorMgr() was never called, the list
 * stays empty.
 */
package com.obvizo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvizo.cylib.R;
import com.obvizo.cylib.vendors.VendorMgr;

import java.util.Collections;
import java.util.List;

/**
 * The vendor events screen: the title and description of each event the VendorMgr holds.
 */
public class VendorEventFragment extends Fragment
{
    private VendorMgr m_vendorMgr;
    /**
     * Starts empty so the adapter can report zero rows before the first refresh().
     */
    private List<VendorMgr.VendorEvent> m_events = Collections.emptyList();
    private EventAdapter m_adapter;

    /**
     * Call this before the fragment resumes, because refresh() skips everything while the manager
     * is null.
     */
    public void setVendorMgr(VendorMgr mgr)
    {
        m_vendorMgr = mgr;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.vendor_event, container, false);
        m_adapter = new EventAdapter();
        ((ListView) view.findViewById(R.id.lvVendorEvent)).setAdapter(m_adapter);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    // the list may have been replaced by a fetch since it was last shown
    private void refresh()
    {
        // Before onCreateView() there is no adapter to notify.
        if (m_adapter == null || m_vendorMgr == null) return;
        // A fetch replaces the manager's list as a whole, so this reference stays one consistent
        // snapshot until the next refresh.
        m_events = m_vendorMgr.getEvents();
        m_adapter.notifyDataSetChanged();
    }

    private class EventAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return m_events.size();
        }

        @Override
        public VendorMgr.VendorEvent getItem(int position)
        {
            // Positions index the snapshot, which stays fixed between refreshes.
            return m_events.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            if (row == null)
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_item, parent, false);
            // Parsed events always have a title, and a missing description comes back as "", so
            // both setText calls get a value.
            VendorMgr.VendorEvent event = getItem(position);
            ((TextView) row.findViewById(R.id.txtVendorTitle)).setText(event.getTitle());
            ((TextView) row.findViewById(R.id.txtVendorDesc)).setText(event.getDesc());
            return row;
        }
    }
}
