/*
 * Builds the About dialog: it inflates the dlg_about layout, shows the package's versionName,
 * colours the privacy lines, makes the link line open a web page, and adds an OK button. A failed
 * version lookup or browser start is logged and leaves the dialog usable.
 */
package com.obvizo.currency.realcurrencycalc.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvizo.currency.realcurrencycalc.R;
import com.obvizo.cylib.cydialog.CyDialogFragment;

import java.util.Objects;

public class DialogAbout extends CyDialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstance)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// requireNonNull throws here if the fragment is no longer attached to an activity.
		LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
		View v = inflater.inflate(R.layout.dlg_about, null);
		builder.setView(v);

		// Stays empty if the package lookup fails, so the version field then shows blank text.
		String version = "";

		try
		{
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			version = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.i("TravelCalc", Objects.requireNonNull(e.getMessage()));
		}

		TextView txt = v.findViewById(R.id.txtVersion);
		txt.setText(version);
		TextView txtPolicyText = v.findViewById(R.id.txtAboutPrivacy);
		TextView txtPolicyLink = v.findViewById(R.id.txtPrivacyPolicyLink);

		txtPolicyText.setTextColor(Color.YELLOW);
		txtPolicyLink.setTextColor(Color.BLUE);

		txtPolicyLink.setOnClickListener(view -> {
			Intent urlLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy/travelcalculator/privacy_policy.html"));
			try
			{
				// ActivityNotFoundException is thrown when no installed app handles ACTION_VIEW
				// for the URI; catching it means a tap only logs.
				startActivity(urlLink);
			}
			catch (NullPointerException | ActivityNotFoundException e)
			{
				Log.i("TravelCalc", "DialogAbout start intent failed: " + e);
			}
		});
		// An empty listener is enough, because an AlertDialog button dismisses the dialog after
		// its listener runs.
		builder.setPositiveButton(getResources().getString(com.obvizo.cylib.R.string.dlg_ok_button), (dialog, whichButton) -> { });

		return builder.create();
	}
}
