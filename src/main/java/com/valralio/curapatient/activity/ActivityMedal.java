/*
 * Builds the medal grid from the stored session. The names of the session's completed tasks are
 * collected first, then each fixed medal name is matched against them. Each Medal gets an id from
 * its position, an earned flag and a status string, and AdapterMedals renders the list.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterMedals;
import com.valralio.curapatient.model.Medal;
import com.valralio.curapatient.model.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Medal screen opened from the summary's medal row. A medal is earned when a completed task of the
 * stored session bears its name; the others show how to earn them.
 */
public class ActivityMedal extends BaseActivity {
    /**
     * Array order fixes the ids: the first name gets id 1 and the fifth gets id 5.
     */
    private static final String[] MEDALS = {"Initial Assessment", "Careplan Phase 1", "Self-Quarantined", "Daily Medications", "Education"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.my_medals);
        List<String> done = new ArrayList<>();
        for (Task task : sharedPreferenceController.getUserSession().getCompletedTaskList()) {
            done.add(task.getName());
        }
        List<Medal> medals = new ArrayList<>();
        for (int i = 0; i < MEDALS.length; i++) {
            Medal medal = new Medal();
            medal.setId(i + 1);
            medal.setMedalName(MEDALS[i]);
            // List.contains compares with String.equals, so the match is exact and case-sensitive,
            // and a medal name that no completed task carries stays unearned.
            medal.setStatus(done.contains(MEDALS[i]));
            medal.setCompleteStatus(getString(medal.isStatus() ? R.string.completed : R.string.earnThisMedal));
            medals.add(medal);
        }
        ((GridView) findViewById(R.id.gridView)).setAdapter(new AdapterMedals(this, medals));
    }
}
