/*
 * Applies the language picked in a spinner. It maps the selected label to a language code and
 * saves it under the "lang" preference. It then switches the default locale and the activity's
 * resource configuration and closes the picker dialog. Last, it shows a success alert whose
 * confirm button restarts the activity through LanguageChangedListener.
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

class LanguageApplyClickListener
    implements android.view.View.OnClickListener
{
    final SavePasswordActivity activity;
    final Spinner languageSpinner;
    final Dialog dialog;

    LanguageApplyClickListener(SavePasswordActivity savepasswordactivity, Spinner spinner, Dialog dialog1)
    {
        activity = savepasswordactivity;
        languageSpinner = spinner;
        dialog = dialog1;
    }

    public void onClick(View v) {
        Locale locale;
        Configuration config;
        // The placeholder entry, whose label equals the set_language string, counts as no choice:
        // a toast asks for one and nothing is saved or changed.
        if (languageSpinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.set_language))) {
            Toast.makeText(activity.getApplicationContext(), R.string.please_select_language, Toast.LENGTH_SHORT).show();
            return;
        }
        // Labels are compared ignoring case, and each test runs only if the earlier ones failed.
        // "English" and any label that matches none of them keep "en": for example, "French" gives
        // "fr", while an unlisted "German" falls through every test and stays "en".
        String lang = "en";
        if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("English")) {
            if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("मराठी")) {
                if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("हिंदी")) {
                    if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("Spanish")) {
                        if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("French")) {
                            if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("Italian")) {
                                if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("Japanese")) {
                                    if (!languageSpinner.getSelectedItem().toString().equalsIgnoreCase("Portuguese")) {
                                        if (languageSpinner.getSelectedItem().toString().equalsIgnoreCase("Indonesian")) {
                                            lang = "in";
                                        }
                                    } else {
                                        lang = "pt";
                                    }
                                } else {
                                    lang = "ja";
                                }
                            } else {
                                lang = "it";
                            }
                        } else {
                            lang = "fr";
                        }
                    } else {
                        lang = "es";
                    }
                } else {
                    lang = "hi";
                }
            } else {
                lang = "mr";
            }
        }
        // Persisting the code lets PasswordPermission, which reads "lang" in onCreate, apply the
        // same language on later starts.
        PrefsHelper.savePreference(activity.getApplicationContext(), "lang", lang);
        locale = new Locale(lang);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        // This changes only strings loaded from now on; views already on screen keep their old
        // text until the alert's confirm handler recreates the activity.
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
        dialog.dismiss();
        SweetAlertDialog alert = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        alert.setTitleText(activity.getString(R.string.lang));
        alert.setContentText(activity.getString(R.string.lang_changed));
        alert.setConfirmText(activity.getString(R.string.ok));
        // The handler gets this listener so it can reach the activity through its field.
        alert.setConfirmClickListener(new LanguageChangedListener(this));
        alert.show();
    }
}
