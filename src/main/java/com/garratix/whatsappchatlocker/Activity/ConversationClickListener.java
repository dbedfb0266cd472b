/*
 * Reacts to a tap on a row of HomeActivity's list by asking whether to remove password protection
 * from that entry. The confirm button hands the tapped position to RemovePasswordListener, which
 * does the removal; the cancel button goes to RemoveCancelListener, which only closes the dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.garratix.whatsappchatlocker.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConversationClickListener implements AdapterView.OnItemClickListener {

    final HomeActivity activity;

    ConversationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SweetAlertDialog removeDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        removeDialog.setTitleText(activity.getString(R.string.password_protection_remove));
        removeDialog.setConfirmText(activity.getString(R.string.ok));
        // Position is used as an index into activity.names, so the list rows must stay in the same
        // order as that collection.
        removeDialog.setContentText(activity.getString(R.string.remove_password_protection) + activity.names.get(position) + activity.getString(R.string.conversations));
        removeDialog.showCancelButton(true);
        removeDialog.setCancelText(activity.getString(R.string.cancel));
        removeDialog.setCancelClickListener(new RemoveCancelListener(this));
        // The position is captured when the dialog is built and used later, on confirm.
        removeDialog.setConfirmClickListener(new RemovePasswordListener(this, position));
        removeDialog.show();
    }
}
