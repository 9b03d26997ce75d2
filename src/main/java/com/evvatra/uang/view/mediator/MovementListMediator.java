/*
 * Runs the movement list screen as a PureMVC mediator over a MovementListActivity. It fills the
 * filter spinners for month, year, category type, category and sorting, and turns the current
 * spinner selections into a MovementCriteria. It then loads the matching movements into the list
 * and routes a tapped movement to the income or expense update screen. The month, year,
 * category-type and category lists get an "All" entry at position 0, so position 0 means "no
 * filter" for those spinners. The loaded lists are kept in fields because RESET_FILTER searches
 * monthList and yearList, so SHOW_MONTH and SHOW_YEAR must run first. It also opens and closes the
 * activity's drawer, and each handler logs its failures through a LogCommand notification.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.CategoryType;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Month;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.domain.Sorting;
import com.evvatra.uang.model.domain.Year;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.model.proxy.CategoryTypeProxy;
import com.evvatra.uang.model.proxy.MonthProxy;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.model.proxy.SortingProxy;
import com.evvatra.uang.model.proxy.YearProxy;
import com.evvatra.uang.view.component.ActivityFactory;
import com.evvatra.uang.view.component.MovementListActivity;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.adapter.CategoryTypeAdapter;
import com.evvatra.uang.view.component.adapter.MonthAdapter;
import com.evvatra.uang.view.component.adapter.MovementAdapter;
import com.evvatra.uang.view.component.adapter.SortingAdapter;
import com.evvatra.uang.view.component.adapter.YearAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class MovementListMediator extends Mediator {
    /**
     * Last instance returned by getInstance; it is kept when a later lookup fails.
     */
    private static MovementListMediator movementListMediator;
    public static final String NAME = "MovementListMediator";

    /**
     * SHOW_MOVEMENT_LIST applies the filters, and SHOW_DETAIL_MOVEMENT_LIST carries a
     * MovementCriteria body holding the tapped movement's id and type.
     */
    public static final String SHOW_MOVEMENT_LIST = NAME + ".ShowMovementList";
    public static final String SHOW_DETAIL_MOVEMENT_LIST = NAME + ".ShowDetailMovementList";

    public static final String SHOW_MONTH = NAME + ".ShowMonth";
    public static final String SHOW_YEAR = NAME + ".ShowYear";

    public static final String SHOW_CATEGORY_TYPE = NAME + ".ShowCategoryType";
    public static final String SHOW_CATEGORY = NAME + ".ShowCategory";

    public static final String SHOW_SORTING = NAME + ".ShowSorting";
    /**
     * RESET_FILTER moves the spinners back to the current month and year and to position 0
     * elsewhere, while OPEN_DRAWER and CLOSE_DRAWER act only when the drawer is in the opposite
     * state.
     */
    public static final String RESET_FILTER = NAME + ".ResetFilter";
    public static final String OPEN_DRAWER = NAME + ".OpenDrawer";
    public static final String CLOSE_DRAWER = NAME + ".CloseDrawer";

    /**
     * Backing lists for the spinners and the movement list, replaced each time the matching
     * notification runs; the filter lists include the prepended "All" entry, so their indices
     * match spinner positions.
     */
    private ArrayList<IData> categoryList;
    private ArrayList<IData> monthList;
    private ArrayList<IData> yearList;
    private ArrayList<IData> categoryTypeList;
    private ArrayList<IData> sortingList;
    private ArrayList<IData> movementList;

    /**
     * Lazily registers and then retrieves the single instance. It is registered with a null view
     * component, so the handlers rely on the activity being set as the view component before they
     * are notified.
     */
    public static MovementListMediator getInstance() {
        try {
            if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
                ApplicationFacade.getInstance().registerMediator(new MovementListMediator(NAME, null));
            }
            movementListMediator = (MovementListMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand",
                    LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return movementListMediator;
    }

    public MovementListMediator(String mediatorName, Object viewComponent) {
        super(mediatorName, viewComponent);
    }

    @Override
    public String[] listNotificationInterests() {
        String[] interests = new String[]{SHOW_MOVEMENT_LIST, SHOW_DETAIL_MOVEMENT_LIST,
                SHOW_MONTH, SHOW_YEAR, SHOW_CATEGORY_TYPE, SHOW_CATEGORY, SHOW_SORTING,
                RESET_FILTER, OPEN_DRAWER, CLOSE_DRAWER};
        return interests;
    }

    @Override
    public void handleNotification(INotification notification) {
        if (notification.getName().equals(SHOW_MOVEMENT_LIST)) {
            try {
                final MovementListActivity activity = (MovementListActivity) getViewComponent();
                // A fresh criteria is built on every run, so only the filters selected now apply
                // and the earlier criteria is discarded.
                activity.movementCriteria = new MovementCriteria();
                // Position 0 is the "All" entry prepended in SHOW_MONTH and leaves the month
                // unset; any other position passes that Month's value string.
                if (activity.spnrMonth.getSelectedItemPosition() != 0) {
                    String month = ((Month) activity.spnrMonth.getSelectedItem()).getValue();
                    activity.movementCriteria.setMonth(month);
                }
                // The year filter uses the Year's name, since Year entries here are built from a
                // name alone.
                if (activity.spnrYear.getSelectedItemPosition() != 0) {
                    String year = ((Year) activity.spnrYear.getSelectedItem()).getName();
                    activity.movementCriteria.setYear(year);
                }
                if (activity.spnrCategoryType.getSelectedItemPosition() != 0) {
                    String categoryType = ((CategoryType) activity.spnrCategoryType.getSelectedItem()).getValue();
                    activity.movementCriteria.setType(categoryType);
                }
                // The category is applied only when a category type is also chosen. This matches
                // SHOW_CATEGORY, which hides the category spinner while the type is at position 0,
                // so a leftover category selection is ignored then.
                if (activity.spnrCategoryType.getSelectedItemPosition() != 0 && activity.spnrCategory.getSelectedItemPosition() != 0) {
                    String category = ((Category) activity.spnrCategory.getSelectedItem()).getName();
                    activity.movementCriteria.setName(category);
                }
                // Sorting has no "All" entry and is always applied; with no selection,
                // getSelectedItem gives null, the call throws into the log below, and the list
                // stays as it was.
                String sorting = ((Sorting) activity.spnrSorting.getSelectedItem()).getValue();
                activity.movementCriteria.setSorting(sorting);

                //Show Movement List
                movementList = MovementProxy.getInstance().getData(activity.movementCriteria);
                activity.movementAdapter = new MovementAdapter(movementList);
                activity.lstMovement.setAdapter(activity.movementAdapter);
                activity.lstMovement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Each row stores the movement id as the tag of txtTitle and shows the
                            // type as its text; both are read back from the clicked view, not
                            // looked up in movementList by position.
                            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                            Integer movementId = Integer.parseInt(txtTitle.getTag().toString());
                            String type = txtTitle.getText().toString();

                            MovementCriteria movementCriteria = new MovementCriteria();
                            movementCriteria.setId(movementId);
                            movementCriteria.setType(type);

                            // The tap is routed through a notification, so the
                            // SHOW_DETAIL_MOVEMENT_LIST branch below does the screen switch.
                            MovementListMediator.getInstance().sendNotification(SHOW_DETAIL_MOVEMENT_LIST, movementCriteria);
                        } catch (Exception e) {
                            ApplicationFacade.getInstance().sendNotification("LogCommand",
                                    LogFactory.newLogError(NAME, "Can't select movement list item", e));
                        }
                    }
                });
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show movement list", e));
            }
            // This is sent outside the try, so the drawer closes after every refresh attempt, even
            // when building the list failed.
            sendNotification(CLOSE_DRAWER);
        }

        if (notification.getName().equals(SHOW_DETAIL_MOVEMENT_LIST)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();
                MovementCriteria movementCriteria = (MovementCriteria) notification.getBody();

                // The type string picks the target: "Pemasukan" goes to the income update screen,
                // "Pengeluaran" to the expense one, and any other value does nothing. The criteria
                // is handed to the target mediator before the activity is requested, so that
                // mediator already holds it when the new screen is asked for.
                if (movementCriteria.getType().equals("Pemasukan")) {
                    UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.SetCriteria", movementCriteria);
                    ActivityFactory.NewActivity("ActivityFactory.UpdateIncomeActivity");
                }

                if (movementCriteria.getType().equals("Pengeluaran")) {
                    UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.SetCriteria", movementCriteria);
                    ActivityFactory.NewActivity("ActivityFactory.updateExpenseActivity");
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show detail movement list", e));
            }
        }

        if (notification.getName().equals(SHOW_MONTH)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();

                monthList = MonthProxy.getInstance().getData(null);
                ArrayList<IData> tempMonth = new ArrayList<>();
                // Prepends an "All" entry with value "-1", so spinner position 0 means no month
                // filter; a month at proxy index k appears at spinner position k+1.
                tempMonth.add(new Month(activity.getString(R.string.all), "-1"));
                for (int i = 0; i < monthList.size(); i++) {
                    tempMonth.add(monthList.get(i));
                }
                monthList = tempMonth;

                activity.monthAdapter = new MonthAdapter(monthList);
                activity.spnrMonth.setAdapter(activity.monthAdapter);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show month", e));
            }
        }

        if (notification.getName().equals(SHOW_YEAR)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();

                yearList = YearProxy.getInstance().getData(null);
                ArrayList<IData> tempYear = new ArrayList<>();
                // Same "All" entry at position 0 for years; here a Year is built from the name
                // alone.
                tempYear.add(new Year(activity.getString(R.string.all)));
                for (int i = 0; i < yearList.size(); i++) {
                    tempYear.add(yearList.get(i));
                }
                yearList = tempYear;

                activity.yearAdapter = new YearAdapter(yearList);
                activity.spnrYear.setAdapter(activity.yearAdapter);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show year", e));
            }
        }

        if (notification.getName().equals(SHOW_CATEGORY_TYPE)) {
            try {
                final MovementListActivity activity = (MovementListActivity) getViewComponent();

                categoryTypeList = CategoryTypeProxy.getInstance().getData(null);
                ArrayList<IData> tempCategoryType = new ArrayList<>();
                // "All" takes position 0 with value "-1", so the proxy's first type sits at
                // position 1 and its second at position 2. SHOW_CATEGORY maps those two positions
                // to "Pemasukan" and "Pengeluaran".
                tempCategoryType.add(new CategoryType(activity.getString(R.string.all),"-1"));
                for (int i = 0; i < categoryTypeList.size(); i++) {
                    tempCategoryType.add(categoryTypeList.get(i));
                }
                categoryTypeList = tempCategoryType;

                activity.categoryTypeAdapter = new CategoryTypeAdapter(categoryTypeList);
                activity.spnrCategoryType.setAdapter(activity.categoryTypeAdapter);
                // Every selection on the type spinner re-runs SHOW_CATEGORY, so the category
                // spinner lists only categories of the chosen type.
                activity.spnrCategoryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            sendNotification(SHOW_CATEGORY);
                        } catch (Exception e) {
                            ApplicationFacade.getInstance().sendNotification("LogCommand",
                                    LogFactory.newLogError(NAME, "Can't change category", e));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show category type", e));
            }
        }

        if (notification.getName().equals(SHOW_CATEGORY)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();

                // The category spinner and its label are hidden while the type is "All", matching
                // SHOW_MOVEMENT_LIST, which ignores the category in that case.
                if (activity.spnrCategoryType.getSelectedItemPosition() == 0) {
                    activity.lblCategory.setVisibility(View.GONE);
                    activity.spnrCategory.setVisibility(View.GONE);
                } else {
                    activity.lblCategory.setVisibility(View.VISIBLE);
                    activity.spnrCategory.setVisibility(View.VISIBLE);
                }

                ArrayList<IData> temp = new ArrayList<>();
                // Positions 1 and 2 are fixed to the two type strings, so they must follow the
                // order of CategoryTypeProxy's list; the "All" category gets id -1 and the chosen
                // type.
                if (activity.spnrCategoryType.getSelectedItemPosition() == 1) {
                    categoryList = CategoryProxy.getInstance().getData(new CategoryCriteria("Pemasukan"));
                    temp.add(new Category(-1, activity.getString(R.string.all), "Pemasukan"));
                }
                if (activity.spnrCategoryType.getSelectedItemPosition() == 2) {
                    categoryList = CategoryProxy.getInstance().getData(new CategoryCriteria("Pengeluaran"));
                    temp.add(new Category(-1, activity.getString(R.string.all), "Pengeluaran"));
                }

                // At position 0 the category adapter is not rebuilt and keeps its previous entries
                // while hidden.
                if (activity.spnrCategoryType.getSelectedItemPosition() > 0) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        temp.add(categoryList.get(i));
                    }
                    categoryList = temp;

                    activity.categoryAdapter = new CategoryAdapter(categoryList);
                    activity.spnrCategory.setAdapter(activity.categoryAdapter);
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show category", e));
            }
        }

        if (notification.getName().equals(SHOW_SORTING)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();

                sortingList = SortingProxy.getInstance().getData(null);
                ArrayList<IData> tempSorting = new ArrayList<>();
                // Copies the proxy list into a new list with no "All" entry, so position 0 is the
                // first real sort option and SHOW_MOVEMENT_LIST always has one to apply.
                for (int i = 0; i < sortingList.size(); i++) {
                    tempSorting.add(sortingList.get(i));
                }
                sortingList = tempSorting;

                activity.sortingAdapter = new SortingAdapter(sortingList);
                activity.spnrSorting.setAdapter(activity.sortingAdapter);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show sorting", e));
            }
        }

        if (notification.getName().equals(RESET_FILTER)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();
                // Clearing the criteria drops the last applied filters; the movement list itself
                // is not reloaded here.
                activity.movementCriteria = null;

                // "MM" gives a zero-padded month such as "03", which is matched against each
                // Month's value; the "All" entry's "-1" never matches.
                SimpleDateFormat simpleDateMonth = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat simpleDateYear = new SimpleDateFormat("yyyy", Locale.getDefault());
                String month = simpleDateMonth.format(new Date());
                String year = simpleDateYear.format(new Date());

                // monthList and yearList come from SHOW_MONTH and SHOW_YEAR, and if they are not
                // loaded yet this throws and the reset is logged. When no entry matches, the
                // spinner keeps its current selection.
                for (int i = 0; i < monthList.size(); i++) {
                    if (((Month) monthList.get(i)).getValue().equals(month)) {
                        activity.spnrMonth.setSelection(i);
                        break;
                    }
                }

                for (int i = 0; i < yearList.size(); i++) {
                    if (((Year) yearList.get(i)).getName().equals(year)) {
                        activity.spnrYear.setSelection(i);
                        break;
                    }
                }

                // The remaining spinners go to position 0, which is "All" for type and category
                // and the first option for sorting.
                activity.spnrCategoryType.setSelection(0);
                activity.spnrCategory.setSelection(0);
                activity.spnrSorting.setSelection(0);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't reset filter", e));
            }
        }

        if (notification.getName().equals(OPEN_DRAWER)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();
                // Opens the drawer only when it is closed, so repeated OPEN_DRAWER notifications
                // have no further effect.
                if (!activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.openDrawer(GravityCompat.START);
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't open drawer", e));
            }
        }

        if (notification.getName().equals(CLOSE_DRAWER)) {
            try {
                MovementListActivity activity = (MovementListActivity) getViewComponent();
                // closeDrawers closes every drawer of the layout, but it is called only when the
                // start drawer is open.
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't close drawer", e));
            }
        }
    }
}
