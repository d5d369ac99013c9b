/*
 * Asks for an email address and, on the done button, opens AddStaffMembersActivity with the typed
 * text in the "Email" extra. The back icon closes the screen.
 */
package com.valralio.curapatient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valralio.curapatient.R;

public class OnBoardMyStaffActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIVStaffActivity;
    EditText emailInput;
    Button doneEmailBtn;
    SharedPreferences sharedPreferences=null;
    /**
     *  Called when the activity is first created.
     * @param savedInstanceState   Bundle
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board_my_staff);
        init();
    }

    /**
     * Method which is used to Initialize the objects.
     * */
    public void init(){
        // Opens the private preferences file named "Email" and keeps it in the field.
        sharedPreferences= getSharedPreferences("Email", Context.MODE_PRIVATE);
        backIVStaffActivity = (ImageView)findViewById(R.id.backIVStaffActivity);
        backIVStaffActivity.setOnClickListener(this);
        emailInput = (EditText) findViewById(R.id.getEmailET);
        doneEmailBtn = (Button) findViewById(R.id.doneEmailBtn);
        doneEmailBtn.setOnClickListener(this);

    }
    /**
     * @param v
     *
     * Overridden method of View.OnClickListener interface
     * @see View.OnClickListener
     * */
    @Override
    public void onClick(View v) {
        Intent intent;


        switch (v.getId()){
            case R.id.backIVStaffActivity:
                finish();
                break;
            case R.id.doneEmailBtn:
                 intent = new Intent(OnBoardMyStaffActivity.this,
                        AddFamiliyMembersActivity.class);
                // The AddStaffMembersActivity intent is the one that gets the extra and is
                // started.
                intent = new Intent(OnBoardMyStaffActivity.this,AddStaffMembersActivity.class);
                // The text is sent as typed, with no check, so an empty field sends an empty
                // string.
                intent.putExtra("Email",emailInput.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
