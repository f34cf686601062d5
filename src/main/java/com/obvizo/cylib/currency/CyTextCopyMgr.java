package com.obvizo.cylib.currency;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.obvizo.cylib.R;

/**
 * To provide a currency text copy manager.
 */
public class CyTextCopyMgr
{
    private Context m_context = null;

    /**
     * Creates a copy manager bound to the given context.
     */
    public CyTextCopyMgr(Context context)
    {
        m_context = context;
    }

    /**
     * Put copied text to clipboard manager.
     * @param txt text to copy
     */
    public void setCopiedText(String txt)
    {
        // Without a context, nothing is copied and no toast is shown.
        if (m_context == null)
        {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) m_context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", txt);

        if (clipboard != null && clip != null)
        {
            clipboard.setPrimaryClip(clip);
        }

        // The toast is shown even if the clipboard service was unavailable. It reads as the copied
        // text followed by the copied_msg string.
        showCopiedToast(txt + " " + m_context.getResources().getString(R.string.copied_msg));
    }

     void showCopiedToast(String msg)
     {
         showCopiedToast(m_context, msg);
     }

     void showCopiedToast(Context context, String msg)
     {
         Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
         toast.show();
     }
}
