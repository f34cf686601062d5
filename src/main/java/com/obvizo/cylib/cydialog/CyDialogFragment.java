package com.obvizo.cylib.cydialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of every dialog of the app and the library. It sits on androidx's DialogFragment so a
 * dialog is shown with show(FragmentManager, tag), reaches its host through getActivity(),
 * closes with dismissAllowingStateLoss() and may override either onAttach form.
 */
public class CyDialogFragment extends DialogFragment
{
}
