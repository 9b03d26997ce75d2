/*
 * Screen for editing one income category. It builds the toolbar, finds the name field and its
 * error label, and starts a banner ad, but hands all data work to UpdateIncomeCategoryMediator
 * through string notifications. The activity registers itself with both ApplicationFacade and the
 * mediator, which gives them this instance and its public view fields. onPostResume registers
 * again and requests the category detail, and the two action-bar buttons send save and delete
 * notifications. Exceptions in these callbacks are sent as LogCommand notifications and are not
 * rethrown.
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
import com.evvatra.uang.view.mediator.UpdateIncomeCategoryMediator;

public class UpdateIncomeCategoryActivity extends AppCompatActivity {
    /**
     * Tag passed to LogFactory so that logged errors name this screen.
     */
    public static String NAME = "UpdateIncomeCategoryActivity";

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Public because the activity hands itself to the mediator. It is null until onCreate reaches
     * the findViewById call.
     */
    public EditText txtCategory;

    public Toolbar toolbar;
    /**
     * Label for showing a problem with the entered name. Assigned in onCreate with txtCategory.
     */
    public TextView txtCategoryError;

    public Admob admobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The catch only logs. Any step that throws skips the ones after it, so the toolbar, views
        // or ad can stay unset.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_update_income_category);
            
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            ApplicationFacade.getInstance().setActivity(this);
            UpdateIncomeCategoryMediator.getInstance().setViewComponent(this);

            toolbar = findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The up arrow just finishes the activity, returning to the screen below it on the
            // back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txtCategory = findViewById(R.id.txtName);
            txtCategoryError = findViewById(R.id.txtNameError);

            admobBanner = new Admob();
            admobBanner.showAdmob(this);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            // Registers again on every resume, because another screen may have called setActivity
            // while this one was hidden. The call in onCreate only covers the first showing.
            ApplicationFacade.getInstance().setActivity(this);
            // Sent on each resume rather than once in onCreate, so the detail request is repeated
            // every time the screen comes back.
            UpdateIncomeCategoryMediator.getInstance().sendNotification("UpdateIncomeCategoryMediator.ShowCategoryDetail");
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_update_income_category, menu);

            // Each item's action view is cast to Button. A different view type throws
            // ClassCastException, and the catch then ends the loop, leaving later items unstyled.
            for(int i = 0; i < menu.size(); i++){
                // Every action item is an icon-font button
                Button btnMenuItem = (Button) menu.getItem(i).getActionView();
                btnMenuItem.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                btnMenuItem.setTextSize(24);
                btnMenuItem.setTextColor(Color.WHITE);
                btnMenuItem.setBackgroundColor(Color.TRANSPARENT);

                // Items are told apart only by position: index 0 is save and index 1 is delete, so
                // reordering the menu resource swaps their actions. Any later index gets styling
                // but no text or listener.
                switch (i){
                    case 0:
                        btnMenuItem.setText(getString(R.string.md_content_save));
                        btnMenuItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UpdateIncomeCategoryMediator.getInstance().sendNotification("UpdateIncomeCategoryMediator.SaveCategoryDetail");
                            }
                        });
                        break;
                    case 1:
                        btnMenuItem.setText(getString(R.string.md_delete));
                        btnMenuItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UpdateIncomeCategoryMediator.getInstance().sendNotification("UpdateIncomeCategoryMediator.DeleteCategoryDetail");
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", e));
        }

        // Returns true even after a logged failure, so the menu is still shown.
        return true;
    }
}
