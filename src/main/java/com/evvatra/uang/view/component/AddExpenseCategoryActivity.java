/*
 * Shows a form for typing a new expense category name and passes the save action to
 * AddExpenseCategoryMediator. onCreate inflates the layout and registers this instance with
 * ApplicationFacade and the mediator. It then makes the toolbar's back arrow close the screen,
 * finds the name field and its error label, and shows a banner ad. onCreateOptionsMenu turns the
 * toolbar actions into icon-font buttons, and the first one sends a notification by name to the
 * mediator. The fields are never read in this class.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.view.mediator.AddExpenseCategoryMediator;

public class AddExpenseCategoryActivity extends AppCompatActivity {
    /**
     * Tag passed to LogFactory.newLogError, so errors logged from here name this screen.
     */
    public static String NAME = "AddExpenseCategoryActivity";
    private FirebaseAnalytics firebaseAnalytics;
    public Toolbar toolbar;
    /**
     * Public, so any code holding this activity, such as the mediator given it in onCreate, can
     * reach the input and its error label. Both stay null until onCreate looks them up.
     */
    public EditText txtCategory;
    public TextView txtCategoryError;
    public Admob admobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_expense_category);

            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // This instance is handed to the facade and to the mediator singleton, which is the
            // same object the save button notifies later.
            ApplicationFacade.getInstance().setActivity(this);
            AddExpenseCategoryMediator.getInstance().setViewComponent(this);

            this.toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The back arrow only finishes the activity, so whatever was typed is dropped.
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            this.txtCategory = (EditText) this.findViewById(R.id.txtName);
            this.txtCategoryError = (TextView) this.findViewById(R.id.txtNameError);

            this.admobBanner = new Admob();
            this.admobBanner.showAdmob(this);
        } catch (Exception E) {
            // A failure anywhere above skips the rest of the setup and is sent as a LogCommand
            // notification instead of crashing. Fields assigned after the failing step stay null.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", E));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_add_expense_category, menu);

            for (int i = 0; i < menu.size(); i++) {
                // Every menu item must carry a Button action view. Otherwise the cast or the null
                // call throws, the catch logs it, and the later items are left unstyled.
                Button btn = ((Button) menu.getItem(i).getActionView());

                // The label is a string resource drawn in this typeface loaded from assets, so it
                // shows as a glyph of that font.
                btn.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                btn.setTextSize(24);
                btn.setTextColor(Color.WHITE);
                btn.setBackgroundColor(Color.TRANSPARENT);


                // Only the first item gets a label and a handler. Any further items in the menu
                // resource are styled but stay blank and do nothing.
                if (i == 0) {
                    btn.setText(this.getString(R.string.md_content_save));

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddExpenseCategoryMediator.getInstance().sendNotification("AddExpenseCategoryMediator.AddExpenseCategory");
                        }
                    });
                }
            }
        } catch (Exception E) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", E));
        }

        // Returns true even after a caught failure, so the menu is still shown.
        return true;
    }
}
