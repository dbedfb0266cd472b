/*
 * Applies the language picked in a spinner inside a dialog on HomeActivity. The selected label is
 * mapped to a language code, saved as the "lang" preference, and set both as the default locale
 * and on the base context's resources. Then the picker closes and a confirmation dialog offers a
 * restart through LanguageRestartListener. Picking the placeholder only shows a toast and keeps
 * the picker open.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.garratix.whatsappchatlocker.R;

import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;
import applock.base.shared.util.PrefsHelper;

class LanguageSelectListener implements View.OnClickListener {
    final HomeActivity activity;
    final Spinner spinner;
    final Dialog dialog;

    LanguageSelectListener(HomeActivity activity, Spinner spinner, Dialog dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The placeholder is recognised by comparing with the set_language string of the current
        // locale.
        if (spinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.set_language))) {
            Toast.makeText(activity.getApplicationContext(), R.string.please_select_language, Toast.LENGTH_SHORT).show();
        } else {
            String languageCode;
            // Labels are matched ignoring case; the two native-script entries must match their
            // spelling exactly.
            if (spinner.getSelectedItem().toString().equalsIgnoreCase("English")) {
                languageCode = "en";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("मराठी")) {
                languageCode = "mr";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("हिंदी")) {
                languageCode = "hi";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Spanish")) {
                languageCode = "es";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("French")) {
                languageCode = "fr";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Italian")) {
                languageCode = "it";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Japanese")) {
                languageCode = "ja";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Portuguese")) {
                languageCode = "pt";
            } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Indonesian")) {
                // Indonesian maps to "in", the code java.util.Locale uses for that language.
                languageCode = "in";
            } else {
                // Any unrecognised label falls back to English.
                languageCode = "en";
            }

            // For example, choosing French stores "fr" here before the locale is applied.
            PrefsHelper.savePreference(activity.getApplicationContext(), "lang", languageCode);
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            // A fresh Configuration carries only the new locale; views already built keep their
            // old text until the restart.
            activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
            dialog.dismiss();
            SweetAlertDialog alert = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
            alert.setTitleText(activity.getString(R.string.lang));
            alert.setContentText(activity.getString(R.string.lang_changed));
            alert.setConfirmText(activity.getString(R.string.ok));
            // The restart on confirm is what makes the visible screens show the new language.
            alert.setConfirmClickListener(new LanguageRestartListener(this));
            alert.show();
        }
    }
}
