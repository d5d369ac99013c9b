/*
 * Shows either a staff invitation email or a button to add a staff member, depending on whether an
 * "Email" extra came with the intent. With an email, the email card and send-invitation button
 * appear and the add button is hidden; without one, the reverse. Add opens OnBoardMyStaffActivity,
 * done opens AddFamiliyMembersActivity, and back finishes the screen.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valralio.curapatient.R;

public class AddStaffMembersActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBackStaffMember;
    Button addAStaffMember,doneBtnStaffMemebers;
    Button sendEmailInvitetionBtn;
    TextView EmailTV;
    CardView emailCardView;
    String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff_members);
        init();
    }
    public void init() {
        // getStringExtra returns null when the extra is absent. That null drives the visibility
        // choice below.
        email=getIntent().getStringExtra("Email");
        Log.e("Email","Email"+email);
        imgBackStaffMember = findViewById(R.id.imgBackStaffMember);
        imgBackStaffMember.setOnClickListener(this);
        addAStaffMember = findViewById(R.id.addAStaffMember);
        addAStaffMember.setOnClickListener(this);
        sendEmailInvitetionBtn = findViewById(R.id.sendEmailInvitetionBtn);
        sendEmailInvitetionBtn.setOnClickListener(this);
        EmailTV=findViewById(R.id.EmailTV);
        doneBtnStaffMemebers=findViewById(R.id.doneBtnStaffMemebers);
        doneBtnStaffMemebers.setOnClickListener(this);
        EmailTV.setText(email);
        emailCardView=findViewById(R.id.emailCardView);
        // No email means only the add button shows. An email means only the card and the
        // invitation button show.
        if (email==null) {
            emailCardView.setVisibility(View.GONE);
            sendEmailInvitetionBtn.setVisibility(View.GONE);
            addAStaffMember.setVisibility(View.VISIBLE);
        }
        else
        {
            emailCardView.setVisibility(View.VISIBLE);
            sendEmailInvitetionBtn.setVisibility(View.VISIBLE);
            addAStaffMember.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAStaffMember:
                startActivity(new Intent(AddStaffMembersActivity.this, OnBoardMyStaffActivity.class));
                break;
            case R.id.imgBackStaffMember:
                finish();
                break;
            case R.id.doneBtnStaffMemebers:
                // Unlike back, this opens AddFamiliyMembersActivity through a new intent and
                // leaves this screen on the stack beneath it.
                startActivity(new Intent(AddStaffMembersActivity.this, AddFamiliyMembersActivity.class));
                break;
            case R.id.sendEmailInvitetionBtn:
                break;
        }
    }
}
