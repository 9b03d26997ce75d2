/*
 * Builds the settings screen's rows as a list of Settings entries, each pairing a localized label
 * with its current value. Four values come from shared preferences, and a fallback is used
 * whenever the stored preference reads back empty: "yes" for both show flags, the default locale's
 * currency symbol, and AppConstants.DEFAULT_DAILY_REMAINDER for the reminder. Two more rows, for
 * income and expense categories, carry fixed description strings. Rows are added in a fixed order,
 * and on any failure the error is logged and the rows built so far are returned.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.controller.constant.AppConstants;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Settings;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.SharePreferenceHelper;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class SettingsData implements IList {

	public final static String NAME = "SettingsData";
	
	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		// The facade's current activity supplies both the string resources and the context for
		// preference reads; if none is set, the first getString call throws and an empty list is
		// returned.
		Activity a = ApplicationFacade.getInstance().getActivity();
		ArrayList<IData> settings = new ArrayList<IData>();
		
		try{
			
			
			// Reading with an empty default makes an unset preference and an empty one look the
			// same, and either case takes the "yes" fallback.
			if(SharePreferenceHelper.getPreference(a, a.getString(R.string.share_show_currency_symbol), "").equals("")){
				settings.add(new Settings(a.getString(R.string.setting_show_currency_symbol), a.getString(R.string.yes)));
			}else{
				settings.add(new Settings(a.getString(R.string.setting_show_currency_symbol), 
						SharePreferenceHelper.getPreference(a, a.getString(R.string.share_show_currency_symbol), a.getString(R.string.yes))));
			}
			
			if(SharePreferenceHelper.getPreference(a, a.getString(R.string.share_currency_symbol), "").equals("")){
				// Currency.getInstance throws IllegalArgumentException when the default locale has
				// no supported country, which ends the try block with only the first row added.
				settings.add(new Settings(a.getString(R.string.setting_currency_symbol), 
						Currency.getInstance(Locale.getDefault()).getSymbol()));
			}else{
				settings.add(new Settings(a.getString(R.string.setting_currency_symbol), 
						SharePreferenceHelper.getPreference(a, a.getString(R.string.share_currency_symbol), "")));
			}
			
			if(SharePreferenceHelper.getPreference(a, a.getString(R.string.share_show_daily_reminder), "").equals("")){
				settings.add(new Settings(a.getString(R.string.setting_show_daily_remainder), a.getString(R.string.yes)));
			}else{
				settings.add(new Settings(a.getString(R.string.setting_show_daily_remainder), 
						SharePreferenceHelper.getPreference(a, a.getString(R.string.share_show_daily_reminder), a.getString(R.string.yes))));
			}
			
			if(SharePreferenceHelper.getPreference(a, a.getString(R.string.share_daily_reminder), "").equals("")){
				settings.add(new Settings(a.getString(R.string.setting_daily_remainder), 
						AppConstants.DEFAULT_DAILY_REMAINDER));
			}else{
				settings.add(new Settings(a.getString(R.string.setting_daily_remainder),
						SharePreferenceHelper.getPreference(a, a.getString(R.string.share_daily_reminder),AppConstants.DEFAULT_DAILY_REMAINDER)));
			}
			
			// Category rows hold a description string rather than a stored preference value.
			settings.add(new Settings(a.getString(R.string.setting_income_category),a.getString(R.string.setting_income_category_description)));
			settings.add(new Settings(a.getString(R.string.setting_expense_category),a.getString(R.string.setting_expense_category_description)));
		
		}catch(Exception e){
			SettingsProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(SettingsData.NAME, "Can't get all data", e));
		}
		
		return settings;
	}

}
