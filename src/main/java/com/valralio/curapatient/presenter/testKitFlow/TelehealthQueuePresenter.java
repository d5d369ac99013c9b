package com.valralio.curapatient.presenter.testKitFlow;

import com.valralio.curapatient.model.testKitFlow.TelehealthQueueModel;

/**
 * Queue lookup by task id, task removal by id, and joining the queue with a model.
 */
public interface TelehealthQueuePresenter {
    void checkQueue(String taskId);

    void deleteTask(String id);

    void joinQueue(TelehealthQueueModel telehealthQueueModel);
}
