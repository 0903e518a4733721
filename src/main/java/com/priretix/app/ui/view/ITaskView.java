/*
 * Contract shared by three task screens: detail, taking a task, a paged list and submission each
 * answer with failure text or a success callback.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import java.util.List;

/**
 * View of TaskFragment, TaskDetailActivity, TaskSubmitActivity.
 */
public interface ITaskView extends IBaseView {
    void getTaskDetailFailed(String msg);

    void getTaskDetailSucceed(TaskDetail taskDetail);

    /**
     * The only failure callback here that also carries an int error code.
     */
    void getTaskFailed(int errorcode, String msg);

    void getTaskListFailed(int pageIndex, String msg);

    void getTaskListSucceed(int pageIndex, List<Task> tasks);

    void getTaskSucceed();

    void submitTaskFailed(String msg);

    void submitTaskSucceed();
}
