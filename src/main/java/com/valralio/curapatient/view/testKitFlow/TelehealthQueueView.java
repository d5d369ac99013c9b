/*
 * Callbacks for the telehealth queue: joining hands back the task, checking hands back a raw
 * string, and deleting reports only success or failure.
 */
package com.valralio.curapatient.view.testKitFlow;

import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.view.ProgressView;

public interface TelehealthQueueView extends ProgressView {
    void joinQueueSuccess(Task task);

    void joinQueueFailed();

    void checkQueueSuccess(String response);

    void checkQueueFailed();

    void deleteTaskSuccess();

    void deleteTaskFailed();
}
