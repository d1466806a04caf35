package com.zendevo.zendevo.common.userwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Member;

import java.util.List;

/**
 * Lets the user pick one of the family members to share with. Each choice shows the member's name
 * (the e-mail when there is no name); picking one closes the dialog and hands its position in the
 * list to the listener.
 */
public class MemberPickerDialog {

    /** Hears the position of the member picked. */
    public interface OnPickListener {
        void onPick(int position);
    }

    private final AlertDialog dialog;

    public MemberPickerDialog(Context context, List members, final OnPickListener listener) {
        CharSequence[] names = new CharSequence[members.size()];
        for (int i = 0; i < names.length; i++) {
            Member member = (Member) members.get(i);
            names[i] = TextUtils.isEmpty(member.getName()) ? member.getEmail() : member.getName();
        }
        dialog = new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onPick(which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
