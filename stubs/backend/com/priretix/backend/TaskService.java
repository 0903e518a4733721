// Part of the backend stand-in: TaskWallService.aspx, the task wall and the users' claimed tasks.
package com.priretix.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GetTasklist (the tasks of one state for the user, of one reward kind, sorted, paged from
 * index 0), GetTask (claims a task, errno 1, or refuses with errno 0), GetTaskdetail and
 * ApplyTaskFinish (stores the submission and puts the user's task under review). The seed's times
 * are offsets from the moment the backend starts.
 */
class TaskService {
    private static final String PAGE = "TaskWallService.aspx";
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One task as the seed writes it. State 0 means stopped; Stock is what is left to claim. */
    static class TaskItem {
        int Id;
        String Title = "";
        String Name = "";
        String PublicityPictures = "";
        int TaskKind;
        int RewardKind;
        int Quantity;
        int RewardQuantity;
        int Stock;
        int State;
        int TimeSpan;
        int createdHoursAgo;
        int endsInHours;
        int startsInSeconds;
        String TaskSummary = "";
        String TaskDescription = "";
        String ExchangeNote = "";
        String RewardDescription = "";
        String RewardSummary = "";
        transient LocalDateTime created;
        transient LocalDateTime start;
        transient LocalDateTime end;
    }

    /** A user's claim of a task: state 0 claimed, 1 under review, 2 completed. */
    static class UserTask {
        int UserTaskId;
        int userId;
        int taskId;
        int state;
        Map<String, Object> submission;
    }

    private final Backend mBackend;
    private final List<TaskItem> mTasks;
    private final List<UserTask> mUserTasks;

    TaskService(Backend backend) {
        mBackend = backend;
        JsonObject seed = backend.seed("task").getAsJsonObject();
        mTasks = Backend.GSON.fromJson(seed.get("tasks"), new TypeToken<List<TaskItem>>() {
        }.getType());
        mUserTasks = Backend.GSON.fromJson(seed.get("userTasks"), new TypeToken<List<UserTask>>() {
        }.getType());
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        for (TaskItem task : mTasks) {
            task.created = now.minusHours(task.createdHoursAgo);
            task.start = now.plusSeconds(task.startsInSeconds);
            task.end = now.plusHours(task.endsInHours);
        }
        backend.on(PAGE, "GetTasklist", this::getTaskList);
        backend.on(PAGE, "GetTask", this::getTask);
        backend.on(PAGE, "GetTaskdetail", this::getTaskDetail);
        backend.on(PAGE, "ApplyTaskFinish", this::applyTaskFinish);
    }

    private Object getTaskList(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.taskResult(1, "请先登录", null);
        }
        int kind = request.getInt("kind");
        int reward = request.getInt("reward");
        List<TaskItem> tasks = new ArrayList<>();
        for (TaskItem task : mTasks) {
            if (kindOf(task, userTask(user.id, task.Id)) == kind && (reward == 0 || task.RewardKind == reward)) {
                tasks.add(task);
            }
        }
        switch (request.getInt("sort")) {
            case 2:
                tasks.sort(Comparator.comparing((TaskItem task) -> task.end).thenComparingInt(task -> task.Id));
                break;
            case 3:
                tasks.sort(Comparator.comparingInt((TaskItem task) -> -task.Quantity).thenComparingInt(task -> task.Id));
                break;
            default:
                tasks.sort(Comparator.comparing((TaskItem task) -> task.created).reversed().thenComparingInt(task -> task.Id));
                break;
        }
        int size = request.getInt("pageSize");
        int from = Math.min(tasks.size(), request.getInt("pageIndex") * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (TaskItem task : tasks.subList(from, Math.min(tasks.size(), from + size))) {
            UserTask userTask = userTask(user.id, task.Id);
            Map<String, Object> item = common(task);
            item.put("ENDTIME", FORMAT.format(task.end));
            item.put("UserTaskId", userTask == null ? 0 : userTask.UserTaskId);
            item.put("UserTaskState", userTask == null ? -1 : userTask.state);
            item.put("TimeSpan", task.TimeSpan);
            item.put("RewardQuantity", task.RewardQuantity);
            item.put("State", task.State);
            page.add(item);
        }
        return Backend.taskResult(0, "", page);
    }

    private Object getTask(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        TaskItem task = task(request.getInt("Id"));
        String refusal = null;
        if (user == null) {
            refusal = "请先登录";
        } else if (task == null || task.State == 0 || kindOf(task, null) != 0) {
            refusal = "任务已停用";
        } else if (task.Stock <= 0) {
            refusal = "库存不足";
        } else if (userTask(user.id, task.Id) != null) {
            refusal = "已领取该任务";
        }
        if (refusal != null) {
            return Backend.taskResult(0, refusal, "");
        }
        UserTask userTask = new UserTask();
        userTask.UserTaskId = mUserTasks.stream().mapToInt(claim -> claim.UserTaskId).max().orElse(0) + 1;
        userTask.userId = user.id;
        userTask.taskId = task.Id;
        mUserTasks.add(userTask);
        task.Stock--;
        mBackend.log("GetTask: user " + user.id + " claimed task " + task.Id);
        return Backend.taskResult(1, "领取成功", String.valueOf(userTask.UserTaskId));
    }

    private Object getTaskDetail(Backend.Request request) {
        TaskItem task = task(request.getInt("Id"));
        if (task == null || task.TimeSpan != request.getInt("Timespan")) {
            return Backend.taskResult(1, "任务不存在", null);
        }
        Map<String, Object> detail = common(task);
        detail.put("TaskSummary", task.TaskSummary);
        detail.put("TaskDescription", task.TaskDescription);
        detail.put("ExchangeNote", task.ExchangeNote);
        detail.put("RewardDescription", task.RewardDescription);
        detail.put("RewardSummary", task.RewardSummary);
        return Backend.taskResult(0, "", Arrays.asList(detail));
    }

    private Object applyTaskFinish(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        UserTask userTask = null;
        for (UserTask claim : mUserTasks) {
            if (claim.UserTaskId == request.getInt("UserTaskId")) {
                userTask = claim;
            }
        }
        if (user == null || userTask == null || userTask.userId != user.id || userTask.taskId != request.getInt("Id")
                || userTask.state != 0) {
            return Backend.taskResult(1, "任务状态错误", "");
        }
        if (request.get("realname").isEmpty() || request.get("phone").isEmpty()) {
            return Backend.taskResult(1, "请填写姓名和联系电话", "");
        }
        List<String> pictures = new ArrayList<>();
        for (String picture : request.get("upload_file").split(",")) {
            if (!picture.isEmpty()) {
                pictures.add(picture);
            }
        }
        Map<String, Object> submission = new LinkedHashMap<>();
        for (String key : new String[]{"realname", "phone", "address", "payaccount", "weixinaccount"}) {
            submission.put(key, request.get(key));
        }
        submission.put("pictures", pictures);
        userTask.submission = submission;
        userTask.state = 1;
        mBackend.log("ApplyTaskFinish: user " + user.id + " task " + userTask.taskId + " " + submission.get("realname") + " "
                + submission.get("phone") + " pictures " + pictures.size());
        return Backend.taskResult(0, "提交成功", "");
    }

    /** The task state the list filters on: 0 open, 1 claimed or under review, 2 done, 3 ended, 4 opening soon. */
    private static int kindOf(TaskItem task, UserTask userTask) {
        LocalDateTime now = LocalDateTime.now();
        if (userTask != null) {
            return userTask.state == 2 ? 2 : 1;
        } else if (task.State == 0 || task.end.isBefore(now)) {
            return 3;
        } else if (task.start.isAfter(now)) {
            return 4;
        }
        return 0;
    }

    /** The keys Task and TaskDetail share. */
    private static Map<String, Object> common(TaskItem task) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Id", task.Id);
        item.put("Title", task.Title);
        item.put("Name", task.Name);
        item.put("PublicityPictures", task.PublicityPictures);
        item.put("CreateTime", FORMAT.format(task.created));
        item.put("NextStartTime", FORMAT.format(task.start));
        item.put("LeftSecond", Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), task.start)));
        item.put("TaskKind", task.TaskKind);
        item.put("RewardKind", task.RewardKind);
        item.put("Quantity", task.Quantity);
        return item;
    }

    private TaskItem task(int id) {
        for (TaskItem task : mTasks) {
            if (task.Id == id) {
                return task;
            }
        }
        return null;
    }

    private UserTask userTask(int userId, int taskId) {
        for (UserTask userTask : mUserTasks) {
            if (userTask.userId == userId && userTask.taskId == taskId) {
                return userTask;
            }
        }
        return null;
    }
}
