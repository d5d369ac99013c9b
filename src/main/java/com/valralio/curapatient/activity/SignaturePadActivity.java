/*
 * Collects a drawn signature on a pad labelled with today's date. On save, it copies the bitmap
 * into whichever static image views of other screens currently exist, sets an OK result and
 * closes. Clear empties the pad, and cancel closes without setting a result.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.FragmentConsentConfirmInfo;
import com.valralio.curapatient.fragments.FragmentRecImportQuestionaire;
import com.valralio.curapatient.fragments.testKitFlow.BottomSignaturePadFragment;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignaturePadActivity extends BaseActivity implements View.OnClickListener {
    TextView saveSignBtn,dateTV;
    ImageView clearSignImg;
    LinearLayout cancel_SignLL,saveSignLayout;
    SignaturePad signaturePad;
    Bitmap bitmap;
    String path;
    /**
     * Formats the date in dateTV as two-digit month, two-digit day and four-digit year, separated
     * by slashes.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pad);
        init();
    }

    public void init()
    {
        saveSignBtn = findViewById(R.id.saveSignBtn);
        saveSignBtn.setOnClickListener(this);
        signaturePad = findViewById(R.id.signaturePad);
        cancel_SignLL = findViewById(R.id.cancel_SignLL);
        cancel_SignLL.setOnClickListener(this);
        clearSignImg = findViewById(R.id.clearSignImg);
        clearSignImg.setOnClickListener(this);
        dateTV = findViewById(R.id.dateTV);
        saveSignLayout = findViewById(R.id.saveSignLayout);
        // The date is taken once, when the screen is built, not at save time.
        dateTV.setText(simpleDateFormat.format(new Date()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.saveSignBtn:
                try {
                    // Each target receives the bitmap only if its static view exists. The result
                    // extra is set only when something was drawn on the pad.
                    if(!signaturePad.isEmpty() && signaturePad.getSignatureBitmap() != null) {
                        if (FragmentRecImportQuestionaire.signIV != null) {
                            // Each target receives the result of its own getSignatureBitmap call.
                            FragmentRecImportQuestionaire.signIV.setImageBitmap(signaturePad.getSignatureBitmap());
                        }
                        if (FragmentConsentConfirmInfo.signImg != null) {
                            FragmentConsentConfirmInfo.signImg.setImageBitmap(signaturePad.getSignatureBitmap());
                        }
                        if (ActivityServiceAssessments.signImg_assessment != null) {
                            ActivityServiceAssessments.signImg_assessment.setImageBitmap(signaturePad.getSignatureBitmap());
                        }
                        if(BottomSignaturePadFragment.consentSignIV!=null)
                        {
                            BottomSignaturePadFragment.consentSignIV.setImageBitmap(signaturePad.getSignatureBitmap());
                        }

                        Intent returnIntent = new Intent();
                        // onSignatureDone is the only extra placed in the result intent.
                        returnIntent.putExtra("onSignatureDone", true);
                        setResult(RESULT_OK, returnIntent);
                    }
                        // The screen closes even when nothing was drawn. In that case no result
                        // is set.
                        finish();

                } catch (Exception e) {
                    // Any exception on the save path is only printed. The screen stays open
                    // because finish() is skipped.
                    signaturePad.getSignatureBitmap();
                    e.printStackTrace();
                }
                break;
            case R.id.clearSignImg:
                //clear signature pad view here
                signaturePad.clear();
                break;
            case R.id.cancel_SignLL:
                //finish activity
                finish();
                break;
        }
    }
}
