package com.obvizo.iabutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvizo.cylib.R;
import com.obvizo.cylib.cydialog.CyDialogFragment;

import java.util.Objects;

/**
 * Tells the user that in-app billing needs Google Play services, which this device does not offer
 * (shown when "Remove Ads" is picked but billing did not set up); OK only dismisses it.
 */
public class DialogNoGoogleService extends CyDialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstance)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
		View v = inflater.inflate(R.layout.no_gservice_item, null);
		builder.setView(v);

		TextView txt = v.findViewById(R.id.nogservice_text);
		txt.setText(R.string.dlg_nogservice_msg);

		builder.setTitle(R.string.dlg_nogservice_title);
		builder.setPositiveButton(R.string.dlg_ok_button, (dialog, whichButton) -> { });

		return builder.create();
	}
}
