/*
 * Drives the app's main screen as a PureMVC mediator over a MainActivity held as its view
 * component. getInstance fetches the mediator, registering it on first use. It listens for six
 * notification names and handles each one by pulling data from a proxy or from string resources
 * and pushing it into the activity. The menu list and a current-month pie chart are filled from
 * MenuProxy, ReportProxy and MonthProxy, while the other notifications open an about dialog or
 * external links. Every handler catches its own exceptions and reports them as a LogCommand
 * notification.
 */
package com.evvatra.uang.view.mediator;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Month;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.ReportCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.MenuProxy;
import com.evvatra.uang.model.proxy.MonthProxy;
import com.evvatra.uang.model.proxy.ReportProxy;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.adapter.MenuAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class MainMediator extends Mediator {
    /**
     * Last mediator returned by getInstance; if a later lookup throws, this earlier value (or
     * null) is returned instead.
     */
    private static MainMediator mainMediator;
    public static final String NAME = "MainMediator";

    /**
     * Each name is NAME plus a suffix, e.g. SHOW_CHART is "MainMediator.ShowChart", and
     * handleNotification compares against these exact strings.
     */
    public static final String SHOW_ALL_MENU = NAME + ".ShowAllMenu";
    public static final String SHOW_CHART = NAME + ".ShowChart";
    public static final String SHOW_ABOUT = NAME + ".ShowAbout";
    public static final String SHOW_PLAY_STORE = NAME + ".ShowPlayStore";
    public static final String SHOW_FACEBOOK = NAME + ".ShowFacebook";
    public static final String SHOW_TWITTER = NAME + ".ShowTwitter";

    /**
     * Registers the mediator with the facade on first use and then retrieves it, so repeated calls
     * return the one registered instance. It is registered with a null view component, so the
     * handlers work only once a MainActivity has been set as the view component; until then the
     * first access to the activity fails into the log.
     */
    public static MainMediator getInstance() {
        try {
            if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
                ApplicationFacade.getInstance().registerMediator(new MainMediator(NAME, null));
            }
            mainMediator = (MainMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand",
                    LogFactory.newLogError(NAME, "Can't get stock", e));
        }
        return mainMediator;
    }

    public MainMediator(String mediatorName, Object viewComponent) {
        super(mediatorName, viewComponent);
    }

    @Override
    public String[] listNotificationInterests() {
        // Only these six names are delivered to handleNotification.
        String[] interests = new String[]{SHOW_ALL_MENU, SHOW_CHART, SHOW_ABOUT, SHOW_PLAY_STORE, SHOW_FACEBOOK, SHOW_TWITTER};
        return interests;
    }

    @Override
    public void handleNotification(INotification notification) {
        // The checks are separate ifs rather than else-ifs; because the names differ, at most one
        // branch runs per notification.
        if (notification.getName().equals(SHOW_ALL_MENU)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                MenuProxy proxy = MenuProxy.getInstance();
                ArrayList<IData> listData = null;

                // MenuProxy is queried with no criteria; when it returns an empty list, the list
                // view keeps whatever adapter and click listener it already had.
                listData = proxy.getData(null);
                if (listData.size() > 0) {
                    MenuAdapter adapter = new MenuAdapter(listData);
                    activity.lstData.setAdapter(adapter);
                    activity.lstData.setOnItemClickListener(activity.onItemClick);
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show all menu", e));
            }
        }

        if (notification.getName().equals(SHOW_CHART)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                // "MM" gives a zero-padded month such as "03" for March and "yyyy" a four-digit
                // year, both from the device clock in the default locale.
                SimpleDateFormat simpleDateMonth = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat simpleDateYear = new SimpleDateFormat("yyyy", Locale.getDefault());

                ReportCriteria criteria = new ReportCriteria();
                // Asks ReportProxy for the current-month report of today's month and year.
                criteria.setReportType("currentMonth");
                criteria.setMonth(simpleDateMonth.format(new Date()));
                criteria.setYear(simpleDateYear.format(new Date()));

                ArrayList<IData> listData = ReportProxy.getInstance().getData(criteria);

                ArrayList<Integer> colors = new ArrayList<Integer>();

                // slice colors: colorful, then pastel, then holo blue
                for (int c : ColorTemplate.COLORFUL_COLORS)
                    colors.add(c);

                for (int c : ColorTemplate.PASTEL_COLORS)
                    colors.add(c);

                colors.add(ColorTemplate.getHoloBlue());

                ArrayList<Entry> yVals = new ArrayList<Entry>();
                ArrayList<String> xVals = new ArrayList<>();
                // Each Movement becomes one slice: its value string is parsed as a float and
                // paired with index i, which ties it to the label at the same position in xVals. A
                // value that is not a number throws, so the whole chart is skipped and logged.
                for (int i = 0; i < listData.size(); i++) {
                    Movement data = (Movement) listData.get(i);
                    yVals.add(new Entry(Float.parseFloat(data.getValue()), i));
                    xVals.add(data.getName());
                }

                PieDataSet dataSet = new PieDataSet(yVals, "");
                dataSet.setSliceSpace(1);
                // Slices take their colors from this list in order.
                dataSet.setColors(colors);

                PieData data = new PieData(xVals, dataSet);

                MonthProxy monthProxy = MonthProxy.getInstance();
                ArrayList<IData> listMonth = monthProxy.getData(null);
                // "M" gives the month without padding, e.g. "3" for March, so subtracting 1 gives
                // list index 2; this relies on MonthProxy returning months in calendar order
                // starting with January.
                String currentMonth = new SimpleDateFormat("M").format(new Date());

                Month month = (Month) listMonth.get(Integer.parseInt(currentMonth) - 1);
                String label = month.getName() + " " + activity.getString(R.string.report);
                // The chart gets white as its color argument and a title made of the month name
                // followed by the report string.
                activity.setupChart(activity.chart, data, ContextCompat.getColor(activity, R.color.white), label);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show all menu", e));
            }
        }

        if (notification.getName().equals(SHOW_PLAY_STORE)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                // The link is the website_play string with the app's package name appended, so
                // that resource holds only the prefix.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.website_play) + activity.getPackageName())));
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand",
                        LogFactory.newLogError(NAME, "Can't show play store", e));
            }
        }

        if (notification.getName().equals(SHOW_FACEBOOK)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.website_facebook))));
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand",
                        LogFactory.newLogError(NAME, "Can't show facebook", e));
            }
        }

        if (notification.getName().equals(SHOW_TWITTER)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.website_twitter))));
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand",
                        LogFactory.newLogError(NAME, "Can't show twitter", e));
            }
        }

        if (notification.getName().equals(SHOW_ABOUT)) {
            try {
                MainActivity activity = (MainActivity) getViewComponent();
                // Shows a one-button dialog with the app name and description; no callback is
                // attached, so the positive button only dismisses it.
                new MaterialDialog.Builder(activity)
                        .title(activity.getString(R.string.app_name))
                        .content(activity.getString(R.string.app_description))
                        .positiveText(activity.getString(R.string.button_dismiss))
                        .show();
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show about", e));
            }
        }
    }
}
