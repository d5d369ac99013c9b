package com.valralio.curapatient.fragments.testKitFlow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.IOException;
import java.io.InputStream;

/**
 * Capture step of the test kit flow, shown in the activity's captureIVFrame. The camera is started
 * for the activity, which passes its onActivityResult on to this fragment. The photo is kept as
 * Base64 under the image path (ActivityAddTestResult shows and uploads it), and the activity then
 * asks the result questions.
 */
public class FragmentCaptureResult extends Fragment {
    View view;
    ImageView imgScanPhoto;
    Button cameraLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_capture_result, container, false);
        imgScanPhoto = view.findViewById(R.id.imgScanPhoto);
        cameraLayout = view.findViewById(R.id.cameraLayout);
        cameraLayout.setOnClickListener(v -> ImagePicker.with(getActivity()).cameraOnly().start());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                imgScanPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            String base64 = ImageUtils.convertToBase64EncodedString(imgScanPhoto);
            if (base64 != null) {
                new SharedPreferenceController(getActivity()).setImagePath(base64);
                ((ActivityAddTestKit) getActivity()).openAllStepsScreen();
            }
        }
    }
}
