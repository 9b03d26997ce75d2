/*
 * Drives the settings screen as a PureMVC mediator. SHOW_ALL_SETTINGS fills the list from
 * SettingsProxy and wires a row click handler. That handler turns a tapped row into one of the
 * other notifications here, or opens a category screen. Those notifications open yes/no dialogs, a
 * currency picker or a time picker, and each choice writes a shared preference and then sends
 * UPDATE_SETTING_ADAPTER, which reloads the list data into the existing adapter. Every handler
 * casts the view component to SettingsActivity and shares its settingsAdapter, lstSettings,
 * calendarTime and timeDialogFragment fields, and failures inside a handler body are sent as a
 * LogCommand notification.
 */
package com.evvatra.uang.view.mediator;

import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.CurrencySymbol;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.AlarmHelper;
import com.evvatra.uang.model.helper.SharePreferenceHelper;
import com.evvatra.uang.model.proxy.CurrencySymbolProxy;
import com.evvatra.uang.model.proxy.SettingsProxy;
import com.evvatra.uang.view.component.ActivityFactory;
import com.evvatra.uang.view.component.SettingsActivity;
import com.evvatra.uang.view.component.adapter.SettingsAdapter;
import com.evvatra.uang.view.component.broadcast.DailyReminderReceiver;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragmentListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SettingsMediator extends Mediator {
    /**
     * Cached reference to the registered mediator; getInstance overwrites it on every successful
     * lookup and leaves it unchanged when a lookup fails.
     */
    private static SettingsMediator settingsMediator;
    public static final String NAME                             = "SettingsMediator";

    /**
     * Each notification name carries the NAME prefix, and all six appear in
     * listNotificationInterests, which is what makes the facade route them to handleNotification.
     */
    public static final String SHOW_ALL_SETTINGS       = NAME + ".ShowAllSettings";
    public static final String SHOWING_CURRENCY_SYMBOL_SETTING = NAME + ".ShowingCurrencySymbolSetting";
    public static final String CURRENCY_SYMBOL_SETTING = NAME + ".CurrencySymbolSetting";
    public static final String UPDATE_SETTING_ADAPTER  = NAME + ".UpdateSettingAdapter";
    public static final String SHOWING_DAILY_REMINDER_SETTING  = NAME + ".ShowingDailyReminderSetting";
    public static final String DAILY_REMINDER_SETTING  = NAME + ".DailyReminderSetting";

    /** Return instance **/
    public static SettingsMediator getInstance() {
        // Registers the mediator on first use with a null view component, so a SettingsActivity
        // must be set as view component before any handler runs, because every handler casts
        // getViewComponent to SettingsActivity.
        try{
            if(!ApplicationFacade.getInstance().hasMediator(NAME)) { ApplicationFacade.getInstance().registerMediator(new SettingsMediator(NAME, null)); }
            settingsMediator = (SettingsMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception exception) { ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", exception)); }
        // After a failure the error goes to LogCommand and the previous cached value is returned,
        // which is null if no lookup has succeeded yet.
        return settingsMediator;
    }

    public SettingsMediator(String mediatorName, Object viewComponent) { super(mediatorName, viewComponent); }

    @Override
    public void handleNotification(INotification notification) {
        // Must run before UPDATE_SETTING_ADAPTER, since it creates the settingsAdapter that the
        // update handler reuses; running it again replaces both the adapter and the click
        // listener.
        if(notification.getName().equals(SHOW_ALL_SETTINGS)) {
            try {
                final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                // The same getData(null) call is repeated on every refresh, so the list always
                // shows what the proxy returns at that moment.
                final ArrayList<IData> data = SettingsProxy.getInstance().getData(null);
                settingsActivity.settingsAdapter = new SettingsAdapter(data);
                settingsActivity.lstSettings.setAdapter(settingsActivity.settingsAdapter);

                settingsActivity.lstSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A row is recognised by its visible name text compared with localized
                        // string resources, so these checks work only while txtName holds exactly
                        // those resource strings.
                        TextView txtSetting = (TextView) view.findViewById(R.id.txtName);

                        // These are separate ifs, not else-if, so every label is tested; a row
                        // matching none of them does nothing, and two settings sharing one label
                        // text would both fire.
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_show_currency_symbol))) { sendNotification(SHOWING_CURRENCY_SYMBOL_SETTING); }
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_currency_symbol))) { sendNotification(CURRENCY_SYMBOL_SETTING); }
                        // The two category rows open another screen through ActivityFactory by
                        // name instead of sending a notification to this mediator.
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_income_category))) { ActivityFactory.NewActivity("ActivityFactory.IncomeCategoryActivity"); }
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_expense_category))) { ActivityFactory.NewActivity("ActivityFactory.ExpenseCategoryActivity"); }
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_show_daily_remainder))) { sendNotification(SHOWING_DAILY_REMINDER_SETTING); }
                        if (txtSetting.getText().equals(view.getResources().getString(R.string.setting_daily_remainder))) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The row tag holds the reminder time as text in the yyyy-MM-dd
                            // HH:mm:ss pattern, and it is parsed so the picker opens at that time.
                            String stringDate = txtSetting.getTag().toString();

                            // On a parse error calendarTime keeps its earlier value and the picker
                            // still opens, because DAILY_REMINDER_SETTING is sent either way.
                            try { settingsActivity.calendarTime.setTime(dateFormat.parse(stringDate)); } catch (ParseException exception) { exception.printStackTrace(); }

                            sendNotification(DAILY_REMINDER_SETTING);
                        }
                    }
                });
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show all settings", exception)); }
        }

        // Yes and No each store the matching localized yes or no string under
        // share_show_currency_symbol and then send UPDATE_SETTING_ADAPTER to reload the list data.
        if(notification.getName().equals(SHOWING_CURRENCY_SYMBOL_SETTING)) {
            try {
                final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                new MaterialDialog.Builder(settingsActivity)
                        .title(settingsActivity.getString(R.string.setting_show_currency_symbol))
                        .content(settingsActivity.getString(R.string.question_show_currency_symbol))
                        .positiveText(settingsActivity.getString(R.string.yes))
                        .negativeText(settingsActivity.getString(R.string.no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    // The stored value is the localized yes resource text itself,
                                    // not a boolean, so any comparison against this preference has
                                    // to use the same resource.
                                    SharePreferenceHelper.setPreference(settingsActivity, settingsActivity.getString(R.string.share_show_currency_symbol), settingsActivity.getString(R.string.yes));

                                    sendNotification(UPDATE_SETTING_ADAPTER);
                                } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select showing currency symbol setting", exception)); }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    SharePreferenceHelper.setPreference(settingsActivity, settingsActivity.getString(R.string.share_show_currency_symbol), settingsActivity.getString(R.string.no));

                                    sendNotification(UPDATE_SETTING_ADAPTER);
                                } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select not showing currency symbol setting", exception)); }
                            }
                        })
                        .show();
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show showing currency symbol setting", exception)); }
        }

        // Builds one label per CurrencySymbol, shows the labels as a single-choice list, and
        // stores the symbol of the tapped entry under share_currency_symbol.
        if(notification.getName().equals(CURRENCY_SYMBOL_SETTING)) {
            try {
                final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                // The list is raw, so each element is cast to CurrencySymbol; an element of
                // another type throws ClassCastException, which is logged and ends the handler.
                final ArrayList currencySymbolList = CurrencySymbolProxy.getInstance().getData(null);
                ArrayList<String> languageNameCurrencySymbolList = new ArrayList<String>();
                for(int count = 0; count < currencySymbolList.size(); count++) {
                    CurrencySymbol currencySymbol = (CurrencySymbol) currencySymbolList.get(count);
                    Locale currencyLocale;
                    // A null region gives a language-and-country Locale; otherwise the region is
                    // passed as the Locale variant.
                    if(currencySymbol.getRegion() == null) { currencyLocale = new Locale(currencySymbol.getLanguageCode(), currencySymbol.getCountryCode()); }
                    else { currencyLocale = new Locale(currencySymbol.getLanguageCode(), currencySymbol.getCountryCode(), currencySymbol.getRegion()); }

                    // Label shape is language name, " - ", country name, then the symbol in
                    // parentheses: language A, country B and symbol S give "A - B (S)".
                    // Currency.getInstance throws IllegalArgumentException for a locale whose
                    // country has no supported currency, and that is logged.
                    languageNameCurrencySymbolList.add((currencySymbol.getLanguageName() + " - " + currencySymbol.getCountryName()) + " (" + Currency.getInstance(currencyLocale).getSymbol() + ")");
                }

                // MaterialDialog items take a CharSequence array, so the labels are converted in
                // the same order as currencySymbolList.
                final CharSequence[] languageNameCurrencySymbolSequence = languageNameCurrencySymbolList.toArray(new CharSequence[languageNameCurrencySymbolList.size()]);

                new MaterialDialog.Builder(settingsActivity)
                        .title(settingsActivity.getString(R.string.setting_currency_symbol))
                        .items(languageNameCurrencySymbolSequence)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // The tapped position is not used: the entry is found by
                                // rebuilding each label and comparing it with the tapped text, and
                                // currencyText stays empty when no label matches.
                                String currencyText = "";
                                for(int count = 0; count < currencySymbolList.size(); count++) {
                                    CurrencySymbol currencySymbol = (CurrencySymbol) currencySymbolList.get(count);
                                    Locale currencyLocale = new Locale(currencySymbol.getLanguageCode(), currencySymbol.getCountryCode());

                                    String thisText = (currencySymbol.getLanguageName() + " - " + currencySymbol.getCountryName()) + " (" + Currency.getInstance(currencyLocale).getSymbol() + ")";
                                    if(thisText.equals(text)) {
                                        // Only the symbol string is stored, not the language or
                                        // country it came from.
                                        currencyText = Currency.getInstance(currencyLocale).getSymbol();
                                        break;
                                    }
                                }

                                // The context comes from the tapped item view, not from the
                                // activity captured when the dialog was built.
                                SharePreferenceHelper.setPreference(itemView.getContext(), itemView.getContext().getString(R.string.share_currency_symbol), currencyText);

                                sendNotification(UPDATE_SETTING_ADAPTER);
                            }
                        })
                        .positiveText(settingsActivity.getString(R.string.button_choose))
                        .show();
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show currency symbol setting", exception)); }
        }

        // Reuses the adapter created by SHOW_ALL_SETTINGS; if that handler has not run,
        // settingsAdapter is null and the resulting exception is logged.
        if(notification.getName().equals(UPDATE_SETTING_ADAPTER)) {
            try {
                SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                ArrayList<IData> data = SettingsProxy.getInstance().getData(null);
                settingsActivity.settingsAdapter.updateData(data);
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't update setting adepter", exception)); }
        }

        // Yes stores the yes string, passes the DailyReminderReceiver component to
        // AlarmHelper.setEnableBoot and calls setAlarm. No stores the no string and calls
        // setDisableBoot and cancelAlarm. Both then reload the list.
        if(notification.getName().equals(SHOWING_DAILY_REMINDER_SETTING)) {
            try {
                final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                new MaterialDialog.Builder(settingsActivity)
                        .title(settingsActivity.getString(R.string.setting_show_daily_remainder))
                        .content(settingsActivity.getString(R.string.question_show_daily_reminder))
                        .positiveText(settingsActivity.getString(R.string.yes))
                        .negativeText(settingsActivity.getString(R.string.no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    SharePreferenceHelper.setPreference(settingsActivity, settingsActivity.getString(R.string.share_show_daily_reminder), settingsActivity.getString(R.string.yes));

                                    // The ComponentName points at DailyReminderReceiver inside
                                    // this app's package and is the argument AlarmHelper receives.
                                    ComponentName componentName = new ComponentName(settingsActivity, DailyReminderReceiver.class);
                                    AlarmHelper.setEnableBoot(settingsActivity, componentName);

                                    // Called only after the preference write, so any read of
                                    // share_show_daily_reminder made during it already sees the
                                    // yes value.
                                    AlarmHelper.setAlarm(settingsActivity);

                                    sendNotification(UPDATE_SETTING_ADAPTER);
                                } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select showing daily reminder setting", exception)); }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    SharePreferenceHelper.setPreference(settingsActivity, settingsActivity.getString(R.string.share_show_daily_reminder), settingsActivity.getString(R.string.no));

                                    ComponentName componentName = new ComponentName(settingsActivity, DailyReminderReceiver.class);
                                    AlarmHelper.setDisableBoot(settingsActivity, componentName);

                                    AlarmHelper.cancelAlarm(settingsActivity);

                                    sendNotification(UPDATE_SETTING_ADAPTER);
                                } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select not showing daily reminder setting", exception)); }
                            }
                        })
                        .show();
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show showing daily reminder setting", exception)); }
        }

        // Opens TimeDialogFragment preset from calendarTime, which the row click filled from the
        // row tag. The chosen time is then saved, setAlarm is called and the list is reloaded.
        if(notification.getName().equals(DAILY_REMINDER_SETTING)) {
            try {
                final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();

                // Final so the listener can use it; it uses the same pattern as the parse in the
                // row click handler.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                FragmentTransaction transaction = settingsActivity.getSupportFragmentManager().beginTransaction();
                // The fragment is kept on the activity in timeDialogFragment and receives the
                // activity, the listener, calendarTime as its starting time and the R.string.time
                // title.
                settingsActivity.timeDialogFragment = TimeDialogFragment.newInstance(settingsActivity, new TimeDialogFragmentListener() {
                    @Override
                    public void updateChangedTime(int hourOfDay, int minute, int second) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final SettingsActivity settingsActivity = (SettingsActivity) getViewComponent();
                        // Calendar.set takes year, month and day from the constants shown, and
                        // only hour, minute and second come from the picker.
                        settingsActivity.calendarTime.set(1, 2, 5, hourOfDay, minute, second);

                        // The whole date-time is formatted with the yyyy-MM-dd HH:mm:ss pattern
                        // and saved under share_daily_reminder before setAlarm runs.
                        SharePreferenceHelper.setPreference(settingsActivity, settingsActivity.getString(R.string.share_daily_reminder), dateFormat.format(settingsActivity.calendarTime.getTime()));

                        AlarmHelper.setAlarm(settingsActivity);

                        sendNotification(UPDATE_SETTING_ADAPTER);
                    }

                    // Left-pads values below 10 with one zero: 7 gives "07", while 12 stays "12".
                    private String pad(int value) {
                        if(value >= 10) { return String.valueOf(value); }
                        else { return "0" + String.valueOf(value); }
                    }
                }, settingsActivity.calendarTime, settingsActivity.getString(R.string.time));

                // The fragment manager records the dialog under the tag "TimeDialogFragment".
                settingsActivity.timeDialogFragment.show(transaction, "TimeDialogFragment");
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set time", exception)); }
        }
    }

    /** Mediator Interests **/
    @Override
    public String[] listNotificationInterests() {
        // The facade delivers only these names to handleNotification, so a name handled there but
        // missing here would never arrive.
        String[] listNotificationInterests =
        {
                SHOW_ALL_SETTINGS,
                SHOWING_CURRENCY_SYMBOL_SETTING,
                CURRENCY_SYMBOL_SETTING,
                UPDATE_SETTING_ADAPTER,
                SHOWING_DAILY_REMINDER_SETTING,
                DAILY_REMINDER_SETTING,
        };

        return listNotificationInterests;
    }
}
